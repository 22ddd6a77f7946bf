/*
 * Exercises the restore screens that read a granted document tree. setUp fills a temporary folder
 * with files of each kind plus decoys and registers every document URI's bytes with the shadow
 * ContentResolver. It also installs TreeProvider under the external-storage documents authority,
 * so tree queries list that folder. Tests either persist the grant first with grant() or answer
 * the screen's ACTION_OPEN_DOCUMENT_TREE request, and wait for the scan through scanned(). They
 * then check row counts, the copies under external storage, and the success dialog.
 */
package com.britelin.recoverymaster.functions

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdCooldownPolicy
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.waitUntil
import com.britelin.recoverymaster.functions.documents.RestoreDocuments
import com.britelin.recoverymaster.functions.documents.ViewDocuments
import com.britelin.recoverymaster.functions.picture.RestorePicture
import com.britelin.recoverymaster.functions.picture.ViewPicture
import com.britelin.recoverymaster.functions.videos.RestoreVideos
import com.britelin.recoverymaster.functions.videos.ViewVideos
import com.britelin.recoverymaster.functions.voices.RestoreVoices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * The tree root's document id: child ids append /name to it, and TreeProvider strips it to find
 * the path under root.
 */
private const val TREE_ID = "primary:Android/data/com.tencent.mm/MicroMsg"
private const val H = "0123456789abcdef0123456789abcdef"
/**
 * Files each restore screen should list; names differ in case, as P3.JPG does.
 */
private val PICTURES = listOf("$H/image2/3f/p1.jpg", "$H/image2/7c/P3.JPG", "$H/image2/7c/p2.png")
private val VIDEOS = listOf("$H/video/v1.mp4", "Download/m2.mp4")
private val DOCUMENTS = listOf("Download/d1.pdf", "Download/d3.zip", "Download/sub/d2.docx")
/**
 * The voice rule the tests expect: .amr files under voice2 at any depth, or at the tree root.
 */
private val VOICES = listOf("$H/voice2/ab/cd/s1.amr", "$H/voice2/s2.amr", "top.amr")
/**
 * Decoys include a wrong extension, or a listed extension in a folder the rule leaves out, such as
 * voice instead of voice2, or Download.
 */
private val OTHERS = listOf("notes.txt", "$H/image2/7c/x.amr", "$H/video/thumb.dat", "$H/voice/old.amr",
    "$H/voice2/ab/cd/s5.mp3", "Download/s3.amr")

/** The device's external-storage documents provider: serves the folder root as the WeChat tree, children by name (bytes: see setUp). */
class TreeProvider : ContentProvider() {
    // Set right after setupContentProvider returns and before any query.
    lateinit var root: File
    private fun file(id: String) = File(root, id.removePrefix(TREE_ID))
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        // Refuses every query unless WECHAT_TREE is among the persisted permissions, so a grant
        // that is not taken persistably lists nothing.
        if (context!!.contentResolver.persistedUriPermissions.none { it.uri.toString() == WECHAT_TREE }) throw SecurityException("Permission Denial")
        // Segment 3 of a tree document URI (tree, tree id, document, document id) is the document
        // id.
        val id = uri.pathSegments[3]
        // A fifth segment marks a children query, which returns one row per child in name order;
        // otherwise the document itself is returned.
        val ids = if (uri.pathSegments.size > 4) file(id).list()!!.sorted().map { "$id/$it" } else listOf(id)
        return MatrixCursor(projection).apply {
            for (i in ids) addRow(projection!!.map<String, Any> {
                when (it) {
                    Document.COLUMN_DOCUMENT_ID -> i
                    Document.COLUMN_DISPLAY_NAME -> file(i).name
                    // Every file reports the same generic type, so the type cannot tell one kind
                    // of file from another.
                    Document.COLUMN_MIME_TYPE -> if (file(i).isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                    Document.COLUMN_SIZE -> file(i).length()
                    Document.COLUMN_LAST_MODIFIED -> file(i).lastModified()
                    else -> 0
                }
            }.toTypedArray())
        }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class WeChatScreensTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val tree = Uri.parse(WECHAT_TREE)

    @Before fun setUp() {
        val root = tmp.newFolder("MicroMsg")
        for (p in PICTURES + VIDEOS + DOCUMENTS + VOICES + OTHERS) {
            // Each file's content names its own path, so a copy can be traced to its source.
            val f = File(root, p).apply { parentFile!!.mkdirs(); writeText("bytes of $p") }
            // the documents' bytes (a provider's openFile would need java.io opened to Robolectric on this JVM)
            shadowOf(app.contentResolver).registerInputStreamSupplier(DocumentsContract.buildDocumentUriUsingTree(tree, "$TREE_ID/$p")) { f.inputStream() }
        }
        // This is the platform's external-storage documents authority, so URIs built from the tree
        // reach TreeProvider.
        Robolectric.setupContentProvider(TreeProvider::class.java, "com.android.externalstorage.documents").root = root
        // Recovered files land under this fresh folder.
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("sdcard").toPath())
        AdCooldownPolicy.setVip(false)
    }

    /**
     * Persists the grant that TreeProvider.query checks.
     */
    private fun grant() = app.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * Each call advances the main looper by 20 ms.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Waits (bounded) for the scan thread, whose end dismisses the scan dialog. */
    private fun scanned() {
        // Up to 200 rounds of 20 ms looper time and a 50 ms sleep, about 14 s. It returns once a
        // latest dialog exists and is no longer showing; a null dialog keeps waiting.
        repeat(200) { idle(); if (ShadowDialog.getLatestDialog()?.isShowing == false) return; Thread.sleep(50) }
    }

    private fun launch(screen: Class<out Activity>) = Robolectric.buildActivity(screen, Intent(app, screen)).setup().get()

    /** Lists the kind, checks all but the last, recovers them into folder and offers viewer. */
    private fun recoverJob(screen: Class<out Activity>, kind: List<String>, ids: IntArray, count: String, folder: String, viewer: Class<*>) {
        grant()
        val act = launch(screen)
        scanned()
        val list = act.findViewById<RecyclerView>(ids[0])
        // Every file of the kind is listed, decoys are not, and the label shows the count.
        assertEquals(kind.size, list.adapter!!.itemCount)
        assertEquals(count, act.findViewById<TextView>(ids[1]).text.toString())
        // Taps rows 0 to n-2, so the last row stays unchecked and must not be copied.
        for (i in 0 until kind.size - 1) { list.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); idle() }
        act.findViewById<TextView>(ids[2]).performClick()
        idle()
        val dir = File(Environment.getExternalStorageDirectory(), folder)
        val picked = kind.dropLast(1)
        // Paths are flattened into folder by name, so files from different subfolders sit side by
        // side.
        assertEquals(picked.map { File(it).name }.toSet(), dir.listFiles()!!.filter { it.isFile }.map { it.name }.toSet())
        for (p in picked) assertEquals("bytes of $p", File(dir, File(p).name).readText())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("恢复成功,可以到我的恢复里查看", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(viewer.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test fun restorePictureListsAndRecoversImages() =
        recoverJob(RestorePicture::class.java, PICTURES, intArrayOf(R.id.T0, R.id.R, R.id.S0), "图片3张", "DCIM/MyRecover", ViewPicture::class.java)

    @Test fun restoreVideosListsAndRecoversMp4() =
        recoverJob(RestoreVideos::class.java, VIDEOS, intArrayOf(R.id.c2, R.id.u0, R.id.v0), "视频2个", "DCIM/MyRecover", ViewVideos::class.java)

    @Test fun restoreDocumentsListsAndRecoversDocumentsAndArchives() =
        recoverJob(RestoreDocuments::class.java, DOCUMENTS, intArrayOf(R.id.C, R.id.A, R.id.B), "文件3个", "DCIM/MyRecover/file", ViewDocuments::class.java)

    @Test fun restoreVoicesListsAmrOnlyFromTheFoldersItsRuleNames() {
        grant()
        val act = launch(RestoreVoices::class.java)
        scanned()
        val list = act.findViewById<RecyclerView>(R.id.i2)
        val names = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.f2).text.toString() }
        assertEquals(VOICES.map { File(it).name }, names.sorted())
        assertEquals("文件3个", act.findViewById<TextView>(R.id.g2).text.toString())
        // The grant is already persisted, so no tree request was started.
        assertNull(shadowOf(act).nextStartedActivity)
        // Row order is not fixed, so the row is found by name.
        list.findViewHolderForAdapterPosition(names.indexOf("s2.amr"))!!.itemView.performClick()
        act.findViewById<TextView>(R.id.h2).performClick()
        // Voices go to recover at the storage root, and the folder is read right after the click
        // with no idle.
        val recovered = File(Environment.getExternalStorageDirectory(), "recover").listFiles()!!
        assertEquals(listOf("s2.amr"), recovered.map { it.name })
        assertEquals("bytes of $H/voice2/s2.amr", recovered[0].readText())
    }

    @Test fun restoreVoicesScansAgainWhenTheGrantComesAfterItsWaitAndListsOnTheUiThread() {
        val act = launch(RestoreVoices::class.java)
        val asked = shadowOf(act).nextStartedActivityForResult
        // Without the grant the screen asks for the tree and still scans after its wait, finding
        // 文件0个.
        scanned() // the scan after the two-second wait, still without the grant
        assertEquals("文件0个", act.findViewById<TextView>(R.id.g2).text.toString())
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        val list = act.findViewById<RecyclerView>(R.id.i2).adapter!!
        // About a second of sleeps without idling, during which the rescan's rows must not reach
        // the adapter.
        repeat(50) { assertEquals(0, list.itemCount); Thread.sleep(20) } // the new scan's result waits for the main looper
        waitUntil("the rescan") { list.itemCount == 3 }
        assertEquals("文件3个", act.findViewById<TextView>(R.id.g2).text.toString())
    }

    /**
     * With no grant, each screen starts ACTION_OPEN_DOCUMENT_TREE; answering with the tree must
     * make it persist a read grant and list n rows.
     */
    @Test fun withoutTheGrantEachScreenAsksForTheTreeThenScansThePickedOne() {
        for ((screen, list, n) in listOf(Triple(RestorePicture::class.java, R.id.T0, 3), Triple(RestoreVideos::class.java, R.id.c2, 2),
                Triple(RestoreDocuments::class.java, R.id.C, 3), Triple(RestoreVoices::class.java, R.id.i2, 3))) {
            val act = launch(screen)
            val asked = shadowOf(act).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, asked.intent.action)
            shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            scanned()
            assertEquals(screen.simpleName, n, act.findViewById<RecyclerView>(list).adapter!!.itemCount)
            assertTrue(app.contentResolver.persistedUriPermissions.any { it.uri == tree && it.isReadPermission })
            // Released so the next screen starts without the grant.
            app.contentResolver.releasePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
