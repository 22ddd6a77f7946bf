/*
 * Checks the screens that list recovered files, and the chat-record step guide. For each list
 * screen, check launches it on an empty folder to see its empty-state text. It then writes files
 * and launches it again, expecting rows, a cleared text, and a tap that opens a FileProvider
 * content URI in a viewer. rvId picks each screen's RecyclerView id.
 */
package com.britelin.recoverymaster.functions

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.ActivityChatRecordBinding
import com.britelin.recoverymaster.functions.Device.app
import com.britelin.recoverymaster.functions.Device.recover
import com.britelin.recoverymaster.functions.chat.ChatRecord
import com.britelin.recoverymaster.functions.chat.OkRecord
import com.britelin.recoverymaster.functions.documents.ViewDocuments
import com.britelin.recoverymaster.functions.picture.ViewPicture
import com.britelin.recoverymaster.functions.videos.ViewVideos
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecoveredListsTest {
    @Before fun setUp() = Device.setUp()
    @After fun tearDown() = Device.tearDown()

    private fun <T : Activity> launch(c: Class<T>): T = Robolectric.buildActivity(c, Intent(app, c)).setup().get()

    /**
     * Opens [c] on an empty folder (empty-state text [empty] in view [textId]), then with [files] written into [dir]:
     * [shown] rows, no text, and a tap on the first row opens it in a viewer as [type] through the FileProvider.
     */
    private fun check(c: Class<out Activity>, textId: Int, empty: String, dir: File, files: List<String>, shown: Int, type: String) {
        val first = launch(c)
        // Polls until the empty-state text appears, since the listing may finish after setup.
        Device.until { first.findViewById<TextView>(textId).text.toString() == empty }
        // Each file gets distinct content (its index, then 7), so the bytes the viewer opens
        // identify the file.
        files.forEachIndexed { i, n -> File(dir, n).writeBytes(byteArrayOf(i.toByte(), 7)) }
        // A fresh launch, because the first instance listed the folder while it was empty.
        val a = launch(c)
        // The row count is shown, so non-matching files such as note.txt or c.jpg must not be
        // listed.
        val row = Device.row(a.findViewById<RecyclerView>(rvId(a)), 0, shown)
        assertEquals("", a.findViewById<TextView>(textId).text.toString())
        row.performClick()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(type, view.type)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.britelin.recoverymaster.fileprovider", view.data!!.authority)
        // The viewer must be granted read access to the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver maps the FileProvider URI back to the file.
        val opened = app.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() }
        // Any listed file may be at row 0, so the check accepts the one whose bytes match and
        // whose name ends the URI path.
        assertTrue(files.any { File(dir, it).readBytes().contentEquals(opened) && view.data!!.path!!.endsWith("/$it") })
    }

    /**
     * Screens missing from the map use R.id.C, which is ViewDocuments' list.
     */
    private fun rvId(a: Activity) = mapOf<Class<*>, Int>(ViewPicture::class.java to R.id.T0, ViewVideos::class.java to R.id.c2)[a.javaClass] ?: R.id.C

    @Test fun viewPictureListsRecoveredImagesAndOpensOneInAViewer() =
        check(ViewPicture::class.java, R.id.b, "暂无恢复的图片", recover, listOf("a.jpg", "b.jpg", "note.txt"), 2, "image/jpeg")

    @Test fun viewVideosListsRecoveredVideosAndOpensOneInAViewer() =
        check(ViewVideos::class.java, R.id.c, "暂无恢复的视频", recover, listOf("a.mp4", "b.mp4", "c.jpg"), 2, "video/mp4")

    @Test fun viewDocumentsListsRecoveredFilesAndOpensOneInAViewer() =
        check(ViewDocuments::class.java, R.id.a, "暂无恢复的文档", File(recover, "file"), listOf("a.pdf", "b.pdf"), 2, "application/pdf")

    /**
     * There are six steps. The guide starts at step 1 with back disabled, and five nexts reach
     * step 6 with its image and the 完成 label. Back returns to step 5 and restores 下一步. Two nexts
     * then pass step 6, finish the screen and start OkRecord.
     */
    @Test fun chatRecordWalksSixStepsBackAndForthThenOpensOkRecord() {
        val a = Robolectric.buildActivity(ChatRecord::class.java, Intent(app, ChatRecord::class.java)).setup().get()
        val v = Device.binding<ActivityChatRecordBinding>(a)
        val (back, next, text) = Triple(v.chatButton1, v.chatButton2, v.chatText)
        assertTrue(text.text.startsWith("1.") && !back.isEnabled)
        repeat(5) { next.performClick() }
        assertTrue(text.text.startsWith("6.电脑微信重新登录"))
        // createdFromResId shows which resource the step image was loaded from.
        assertEquals(R.mipmap.q, shadowOf(v.chatImage.drawable).createdFromResId)
        assertEquals("完成", next.text.toString())
        back.performClick()
        assertTrue(text.text.startsWith("5.") && next.text.toString() == "下一步")
        next.performClick(); next.performClick()
        assertTrue(a.isFinishing)
        val ok = shadowOf(a).nextStartedActivity
        assertEquals(OkRecord::class.java.name, ok.component!!.className)
        // The intent ChatRecord started is fed straight into OkRecord.
        val done = Robolectric.buildActivity(OkRecord::class.java, ok).setup().get()
        assertEquals("已完成全部步骤", done.findViewById<TextView>(R.id.j1).text.toString())
    }
}
