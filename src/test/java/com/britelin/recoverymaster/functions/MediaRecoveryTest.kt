/*
 * Drives the media-recovery screens under Robolectric, with Device.setUp and Device.tearDown run
 * around every test. Each test seeds device media or the recover folder, launches a screen, and
 * presses its rows and its recover button. It then checks the files copied into the recover
 * folder, the success notice or failure toast, and which screen opens next. Several screens copy
 * or scan on other threads, so tests poll with waitUntil or Device.until and idle the main looper
 * themselves, because work handed back to the UI thread lands only when the looper runs. Ad
 * handling is checked by finding each screen's ad listener by reflection and driving it with
 * LateAd.
 */
package com.britelin.recoverymaster.functions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import com.britelin.recoverymaster.databinding.ActivityRestorePhotoBinding
import com.britelin.recoverymaster.databinding.ActivityViewVideosBinding
import com.britelin.recoverymaster.functions.Device.app
import com.britelin.recoverymaster.functions.Device.recover
import com.britelin.recoverymaster.functions.chat.ChatRecord
import com.britelin.recoverymaster.functions.documents.MediaDocuments
import com.britelin.recoverymaster.functions.documents.ViewDocuments
import com.britelin.recoverymaster.functions.photo.PhotoAdapter
import com.britelin.recoverymaster.functions.photo.RestorePhoto
import com.britelin.recoverymaster.functions.picture.BigPicture
import com.britelin.recoverymaster.functions.picture.ViewPicture
import com.britelin.recoverymaster.functions.videos.MediaVideos
import com.britelin.recoverymaster.functions.videos.ViewVideos
import com.britelin.recoverymaster.waitUntil
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaRecoveryTest {
    /**
     * Image collection URI handed to Device.media. The tests expect screens to list rows in
     * descending order of Device.media's last argument: 30, 20, 10 puts a, b, c at rows 0, 1, 2.
     */
    private val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    @Before fun setUp() = Device.setUp()
    @After fun tearDown() = Device.tearDown()

    /**
     * Each pair becomes a string extra on an explicit intent, and setup() runs create through
     * resume and visible, so views and adapters exist before the test touches them.
     */
    private fun <T : Activity> launch(c: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(c, Intent(app, c).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    /** The success notice's text; its "立即查看" button must open [next]. */
    private fun notice(a: Activity, next: Class<*>): String {
        // The latest dialog must be the AlertDialog notice; if it is anything else, the cast
        // throws and fails the test.
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets anything the click posted run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(next.name, shadowOf(a).nextStartedActivity.component!!.className)
        return Device.lastDialogText()
    }

    /**
     * Keeps only plain files, so the file subfolder used by document recovery is not counted; if
     * dir is missing, listFiles returns null and the !! fails the test.
     */
    private fun recovered(dir: File = recover) = dir.listFiles()!!.filter { it.isFile }

    @Test fun restorePhotoRecoversLongPressedPhotosIntoMyRecoverAndATapOpensBigPicture() {
        val a = Device.media(images, "a.jpg", byteArrayOf(1, 2, 3), 30)
        val b = Device.media(images, "b.png", byteArrayOf(4), 20)
        val c = Device.media(images, "c.png", byteArrayOf(5, 6), 10)
        val act = launch(RestorePhoto::class.java)
        val v = Device.binding<ActivityRestorePhotoBinding>(act)
        // Rows 0 and 2 hold a (30) and c (10), so long-pressing them selects a.jpg and c.png.
        Device.row(v.photoRecyclerView, 0, 3).performLongClick()
        Device.row(v.photoRecyclerView, 2, 3).performLongClick()
        // The label counts every listed photo (3), not the two selected.
        assertEquals("照片3张", v.photoImageNumber.text.toString())
        v.photoRecoverButton.performClick()
        assertEquals(setOf("a.jpg", "c.png"), recovered().map { it.name }.toSet())
        // Copies must match byte for byte, so content is carried over unchanged.
        assertArrayEquals(a.readBytes(), File(recover, "a.jpg").readBytes())
        assertArrayEquals(c.readBytes(), File(recover, "c.png").readBytes())
        assertEquals("恢复成功,恢复的图片可以在相册或我的恢复里查看", notice(act, ViewPicture::class.java))
        // After recovery a plain tap opens the tapped photo: row 1 is b, whose path must arrive as
        // the pictureUri extra.
        Device.row(v.photoRecyclerView, 1, 3).performClick()
        val big = shadowOf(act).nextStartedActivity
        assertEquals(BigPicture::class.java.name, big.component!!.className)
        assertEquals(b.path, big.getStringExtra("pictureUri"))
    }

    @Test fun longPressTwiceUnselectsAndRecoverWithNothingSelectedDoesNothing() {
        Device.media(images, "a.jpg", byteArrayOf(1), 1)
        val act = launch(RestorePhoto::class.java)
        val v = Device.binding<ActivityRestorePhotoBinding>(act)
        Device.row(v.photoRecyclerView, 0, 1).performLongClick()
        // checkedStates maps a position to its checked flag; a long press toggles it, true after
        // the first press and false after the second.
        assertTrue((v.photoRecyclerView.adapter as PhotoAdapter).checkedStates[0]!!)
        Device.row(v.photoRecyclerView, 0, 1).performLongClick()
        assertFalse((v.photoRecyclerView.adapter as PhotoAdapter).checkedStates[0]!!)
        v.photoRecoverButton.performClick()
        // Runs anything the click posted, so the checks below see every effect of a recover with
        // nothing selected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(recovered().isEmpty())
        // Neither a success notice nor an ad appears for an empty selection.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
        assertNull(Device.ad(act))
    }

    @Test fun restorePhotoTellsOfAPhotoThatCouldNotBeRecovered() {
        val gone = Device.media(images, "a.jpg", byteArrayOf(1), 1)
        val act = launch(RestorePhoto::class.java)
        val v = Device.binding<ActivityRestorePhotoBinding>(act)
        Device.row(v.photoRecyclerView, 0, 1).performLongClick()
        // The grid already holds a row for this file, so the copy fails at recovery time.
        gone.delete() // removed from the device after the grid listed it
        v.photoRecoverButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A failed copy ends in a toast and not in the notice.
        assertEquals("恢复失败", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
    }

    /**
     * Native graphics make Bitmap encode and decode produce real images, so the PNG below is
     * decodable and the 3 raw bytes are not.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bigPictureTellsOfAFailedRestoreAndOffersNoSuccess() {
        val bad = File(Device.root, "Media/bad.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        val good = File(Device.root, "Media/p.png")
        // A real 4 by 3 PNG, so this picture loads and fails only at the save step.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, good.outputStream())
        recover.deleteRecursively()
        recover.writeText("") // DCIM/MyRecover can't be made a folder: nothing can be saved
        for (p in listOf(bad, good)) { // the picture can't be loaded; it loads but can't be saved
            // Uses the same extras as the save test; backButton carries the 立即恢复 label there, so
            // clicking it starts the restore.
            launch(BigPicture::class.java, "pictureUri" to p.path, "vipType" to "10").binding.backButton.performClick()
            waitUntil("the failure message") { ShadowToast.getTextOfLatestToast() == "恢复失败" }
            // The file name is the assertion message, which shows which of the two cases showed a
            // dialog.
            assertNull(p.name, ShadowDialog.getLatestDialog())
            // Reset so the next iteration's wait can see only its own toast.
            ShadowToast.reset()
        }
        // No media-scanner broadcast went out, so a failed save announces no file.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "android.intent.action.MEDIA_SCANNER_SCAN_FILE" })
    }

    /** An ad whose video is ready only once cached, as the ad SDK's usually is; counts its shows. */
    private class LateAd : TTFullScreenVideoAd() {
        /**
         * Set by the test between the load and cached callbacks, and read by isReady on every
         * call.
         */
        var ready = false
        var shows = 0
        private val manager: MediationBaseManager = object : MediationBaseManager() { override fun isReady() = ready }
        override fun getMediationManager() = manager
        /**
         * Counts the calls without showing anything, so the test can tell how many times a screen
         * asked to show.
         */
        override fun showFullScreenVideoAd(activity: Activity) { shows++ }
    }

    @Test fun screensShowTheirFullScreenAdOnceItsVideoIsCached() {
        Device.media(images, "a.jpg", byteArrayOf(1), 1)
        for (a in listOf(launch(ChatRecord::class.java), launch(ViewPicture::class.java), launch(RestorePhoto::class.java))) {
            // Idling the looper lets each screen request its ad first, so its listener field is
            // set before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)) // RestorePhoto loads its first ad after 8 s
            // Takes the first declared field typed as the full-screen ad listener; if the screen
            // has none, first throws and the test fails.
            val l = a.javaClass.declaredFields.first { it.type == TTAdNative.FullScreenVideoAdListener::class.java }
                .run { isAccessible = true; get(a) as TTAdNative.FullScreenVideoAdListener }
            val ad = LateAd()
            l.onFullScreenVideoAdLoad(ad)
            // The ad is not ready at load and becomes ready only before the cached callback, so
            // showing once means waiting for that callback.
            ad.ready = true
            l.onFullScreenVideoCached(ad)
            // Exactly one show; two would mean the screen showed the ad on both callbacks.
            assertEquals(a.javaClass.simpleName, 1, ad.shows)
        }
    }

    @Test fun viewPictureHandsTheListedPicturesToItsGridOnTheUiThread() {
        listOf("a.jpg", "b.png").forEach { File(recover, it).writeBytes(byteArrayOf(1)) }
        // Only create runs, and the main looper is never idled here.
        val a = Robolectric.buildActivity(ViewPicture::class.java, Intent(app, ViewPicture::class.java)).create().get()
        val grid = a.binding.recyclerView.adapter!!
        // Fifty checks 20 ms apart give about one second during which the grid must stay empty.
        repeat(50) { assertEquals(0, grid.itemCount); Thread.sleep(20) } // the listing thread's result waits for the main looper
        // Both files must finally reach the grid.
        Device.until { grid.itemCount == 2 }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bigPictureSavesTheImageIntoMyRecoverAndOffersViewPicture() {
        val src = File(Device.root, "Media/p.png").apply { parentFile!!.mkdirs() }
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, src.outputStream())
        // Passes the same extras as the failure test, with a path to a real PNG.
        val act = launch(BigPicture::class.java, "pictureUri" to src.path, "vipType" to "10")
        val button = act.binding.backButton
        // The label confirms that backButton acts as the recover button on this screen.
        assertEquals("立即恢复", button.text.toString())
        button.performClick()
        // The save runs asynchronously, so the test waits for the notice to appear.
        waitUntil("the notice") { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("恢复成功,恢复的图片可以在相册或我的恢复里查看", notice(act, ViewPicture::class.java))
        // The PNG source is saved under a .jpg name; the test polls until it is non-empty because
        // writing may end after the notice shows.
        Device.until { recovered().any { it.name.endsWith(".jpg") && it.length() > 0 } }
        val saved = BitmapFactory.decodeFile(recovered().single().path)
        // The saved image keeps the source size: 4 by 3 in, 4 by 3 out.
        assertEquals(4 to 3, saved.width to saved.height)
    }

    @Test fun mediaVideosCopiesTheTappedVideoIntoMyRecoverAndOffersViewVideos() {
        Device.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "new.mp4", byteArrayOf(9, 9), 2)
        // With the lower last argument, old.mp4 is row 1, which is the row tapped below.
        val old = Device.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "old.mp4", ByteArray(1_000_000) { it.toByte() }, 1)
        val act = launch(MediaVideos::class.java)
        val v = act.binding
        Device.row(v.videosRecyclerView, 1, 2).performClick()
        // Tapping a video leaves the count label empty.
        assertEquals("", v.videosNumber.text.toString())
        v.videosRecoverButton.performClick()
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog) // the copy runs off the main thread
        waitUntil("the notice") { ShadowDialog.getLatestDialog() is AlertDialog }
        val copy = recovered().single()
        assertTrue(copy.name.endsWith(".mp4"))
        // All 1,000,000 bytes must match.
        assertArrayEquals(old.readBytes(), copy.readBytes())
        assertEquals("恢复成功,恢复的视频可以在相册或我的恢复中查看！", notice(act, ViewVideos::class.java))
    }

    @Test fun mediaDocumentsListsDocumentsAndArchivesAndCopiesTheTappedOnesIntoMyRecoverFile() {
        val files = MediaStore.Files.getContentUri("external")
        // The files collection holds a.pdf, b.zip and c.txt, and d.jpg sits in the images
        // collection.
        val pdf = Device.media(files, "a.pdf", ByteArray(1_000_000) { it.toByte() }, 1)
        val zip = Device.media(files, "b.zip", byteArrayOf(3), 1)
        Device.media(files, "c.txt", byteArrayOf(4), 1)
        Device.media(images, "d.jpg", byteArrayOf(5), 1)
        val act = launch(MediaDocuments::class.java)
        val v = act.binding
        // Only the pdf and the zip are listed, so there are 2 rows and .txt and image files are
        // left out.
        Device.row(v.documentsRecyclerView, 0, 2).performClick()
        Device.row(v.documentsRecyclerView, 1, 2).performClick()
        assertEquals("文件2个", v.mediaDocumentsNumber.text.toString())
        v.mediaDocumentsRecoverButton.performClick()
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog) // the copies run off the main thread
        waitUntil("the notice") { ShadowDialog.getLatestDialog() is AlertDialog }
        // Documents are copied into a file subfolder of recover.
        val out = File(recover, "file")
        assertEquals(setOf("a.pdf", "b.zip"), recovered(out).map { it.name }.toSet())
        assertArrayEquals(pdf.readBytes(), File(out, "a.pdf").readBytes())
        assertArrayEquals(zip.readBytes(), File(out, "b.zip").readBytes())
        assertEquals("恢复成功,可以到我的恢复里查看", notice(act, ViewDocuments::class.java))
    }

    @Test fun videoAndDocumentCopiesThatFailShowAFailureMessageAndNoSuccessNotice() {
        Device.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", byteArrayOf(1), 1)
        Device.media(MediaStore.Files.getContentUri("external"), "d.pdf", byteArrayOf(2), 1)
        // With no recover folder, both the video copy and the document copy fail.
        recover.deleteRecursively() // no DCIM/MyRecover to copy into
        launch(MediaVideos::class.java).binding.run { Device.row(videosRecyclerView, 0, 1).performClick(); videosRecoverButton.performClick() }
        // Counting toasts (1, then 2) shows that each screen toasted once.
        waitUntil("the video's failure message") { ShadowToast.shownToastCount() == 1 }
        launch(MediaDocuments::class.java).binding.run { Device.row(documentsRecyclerView, 0, 1).performClick(); mediaDocumentsRecoverButton.performClick() }
        waitUntil("the document's failure message") { ShadowToast.shownToastCount() == 2 }
        assertEquals("恢复失败", ShadowToast.getTextOfLatestToast())
        // getShownDialogs covers every dialog shown in the test, so neither screen showed a
        // notice.
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
    }

    /** A scan thread that has finished has changed nothing the attached adapter reads: its rows arrive when the main looper runs. */
    @Test fun videoAndDocumentScansHandTheirRowsToTheAdapterOnTheMainThread() {
        Device.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", byteArrayOf(1), 1)
        Device.media(MediaStore.Files.getContentUri("external"), "d.pdf", byteArrayOf(2), 1)
        // This is the one row ViewVideos lists, read from the recover folder.
        File(recover, "r.mp4").writeBytes(byteArrayOf(3))
        // scanDone names the screen's private Handler field; a queued message with what 1 marks
        // the end of the scan thread.
        fun check(c: Class<out Activity>, scanDone: String, list: (Activity) -> RecyclerView) {
            // The main looper is not idled, so the queued message stays pending.
            val a = Robolectric.buildActivity(c, Intent(app, c)).create().get() // the main looper is not run
            val done = c.getDeclaredField(scanDone).run { isAccessible = true; get(a) as Handler }
            // Waits up to 500 × 20 ms, about 10 s, and stops sleeping once the message is queued.
            repeat(500) { if (!done.hasMessages(1)) Thread.sleep(20) }
            assertTrue("${c.simpleName}: scan thread done", done.hasMessages(1))
            // The count is still 0 while the message waits, so the scan thread did not touch the
            // adapter's data.
            assertEquals(c.simpleName, 0, list(a).adapter!!.itemCount)
            shadowOf(Looper.getMainLooper()).idle()
            // Each screen has one row: d.pdf, v.mp4 and r.mp4 in turn.
            assertEquals(c.simpleName, 1, list(a).adapter!!.itemCount)
        }
        check(MediaDocuments::class.java, "uiHandler") { (it as MediaDocuments).binding.documentsRecyclerView }
        check(MediaVideos::class.java, "handlerCountFiles") { (it as MediaVideos).binding.videosRecyclerView }
        check(ViewVideos::class.java, "handler") { Device.binding<ActivityViewVideosBinding>(it).videosRecyclerView }
    }

    @Test fun fullScreenAdsAreLoadedUnlessVipIsActive() {
        Device.media(images, "a.jpg", byteArrayOf(1), 1)
        Device.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", byteArrayOf(2), 1)
        Device.media(MediaStore.Files.getContentUri("external"), "d.pdf", byteArrayOf(3), 1)
        // With VIP off, ChatRecord must load an ad once the looper runs.
        Device.vip(false) // expired: ads again
        val expired = launch(ChatRecord::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(Device.ad(expired))
        Device.vip(true)
        val screens = listOf<Activity>(
            launch(ViewPicture::class.java), launch(ViewVideos::class.java), launch(ChatRecord::class.java),
            launch(RestorePhoto::class.java).also { val v = Device.binding<ActivityRestorePhotoBinding>(it)
                // Recovering on RestorePhoto, MediaVideos and MediaDocuments also covers the ad
                // loaded after a recovery.
                Device.row(v.photoRecyclerView, 0, 1).performLongClick(); v.photoRecoverButton.performClick() },
            launch(MediaVideos::class.java).also { Device.row(it.binding.videosRecyclerView, 0, 1).performClick(); it.binding.videosRecoverButton.performClick() },
            launch(MediaDocuments::class.java).also { Device.row(it.binding.documentsRecyclerView, 0, 1).performClick(); it.binding.mediaDocumentsRecoverButton.performClick() })
        // Nine seconds of looper time pass RestorePhoto's 8 s first-ad delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        // With VIP active, no screen holds an ad.
        screens.forEach { assertNull(it.javaClass.simpleName, Device.ad(it)) }
    }
}
