/*
 * Gives tests a device-like storage layout: FakeMediaStore answers the "media" authority from an
 * in-memory SQLite table and keeps real files on disk, and Device sets that up together with
 * external storage, permissions and non-VIP state. Call setUp() before a test that saves or lists
 * media and tearDown() afterwards; tearDown removes all of /storage only when setUp found it
 * missing. The other helpers add gallery files with their rows, set VIP expiry, and poll the
 * looper until a screen's background scan shows results.
 */
package com.britelin.recoverymaster.functions

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.ZoneOffset

/** The device's media provider (authority "media"): rows in SQLite, files under external storage. */
class FakeMediaStore : ContentProvider() {
    /**
     * One table serves every collection, and media_type tells rows apart; the database lives in
     * memory and starts empty for each new provider.
     */
    private val db by lazy {
        SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, media_type INT, _data TEXT, _display_name TEXT, " +
                "relative_path TEXT, mime_type TEXT, date_added INT, date_modified INT, is_pending INT, _size INT)")
        }
    }

    override fun onCreate() = true
    /**
     * The second path segment picks the type, 1 for images and 3 for video. Example:
     * external/images/media gives 1; any other segment gives null and no type filter.
     */
    private fun type(uri: Uri) = mapOf("images" to 1, "video" to 3)[uri.pathSegments[1]]
    /**
     * Combines the type, a numeric last segment as _id, and the caller's selection with AND. When
     * all three are absent the result is null, which matches every row.
     */
    private fun where(uri: Uri, sel: String?) = listOfNotNull(type(uri)?.let { "media_type=$it" },
        uri.lastPathSegment!!.toLongOrNull()?.let { "_id=$it" }, sel?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }

    override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, sort: String?) =
        db.query("files", p, where(uri, sel), args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values).apply { put("media_type", type(uri)) }
        // When the caller gives no _data, the file path becomes relative_path/_display_name under
        // external storage, and its folders are created so the file can later be opened for
        // writing.
        if (!v.containsKey("_data")) v.put("_data", File(Environment.getExternalStorageDirectory(),
            v.getAsString("relative_path") + "/" + v.getAsString("_display_name")).apply { parentFile!!.mkdirs() }.path)
        return ContentUris.withAppendedId(uri, db.insert("files", null, v))
    }

    override fun update(uri: Uri, v: ContentValues?, sel: String?, args: Array<String>?) = db.update("files", v, where(uri, sel), args)
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) = db.delete("files", where(uri, sel), args)
    override fun getType(uri: Uri): String? = null
    /**
     * Opens the real file named in the row's _data with the requested mode; the uri must match a
     * row, or moveToFirst leaves no value to read.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = query(uri, arrayOf("_data"), null, null, null).use {
        it.moveToFirst()
        ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode))
    }
}

/** External storage as a device has it (/storage/emulated/0 with DCIM/MyRecover/file), the media provider and storage permissions. */
object Device {
    val root = File("/storage/emulated/0")
    val recover = File(root, "DCIM/MyRecover")
    private var madeStorage = false
    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    fun setUp() {
        // Remembers whether /storage was missing, so tearDown deletes the whole tree only if this
        // run created it.
        madeStorage = !File("/storage").exists()
        recover.deleteRecursively()
        File(recover, "file").mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(root.path))
        // Registers FakeMediaStore under the "media" authority, so the app's MediaStore calls
        // reach it.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Resets VIP status and expiry so each test starts as a non-VIP.
        AdCooldownPolicy.setVip(false)
        AdCooldownPolicy.setVipExpireTime(0)
    }

    fun tearDown() {
        // When /storage was already present, only the folders this helper writes are deleted.
        if (madeStorage) File("/storage").deleteRecursively() else listOf(recover, File(root, "Media")).forEach { it.deleteRecursively() }
    }

    /** A gallery file with [bytes] and its MediaStore row in [collection]. */
    fun media(collection: Uri, name: String, bytes: ByteArray, modified: Long): File {
        val f = File(root, "Media/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        // Inserts a row pointing at the written file, with the given modified time, into the given
        // collection.
        app.contentResolver.insert(collection, ContentValues().apply { put("_data", f.path); put("date_modified", modified) })
        return f
    }

    /** A VIP membership, [active] or already expired. */
    fun vip(active: Boolean) {
        AdCooldownPolicy.setVip(true)
        // Sets the expiry 3,600,000 ms (one hour) ahead for an active membership and 1 ms back
        // otherwise.
        AdCooldownPolicy.setVipExpireTime(LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli() + if (active) 3_600_000 else -1)
    }

    /** Runs posted work until [done] holds (screens scan on their own threads). */
    fun until(done: () -> Boolean) {
        // Tries 250 times with 20 ms pauses, about 5 s, and then fails with "timed out".
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        assertTrue("timed out", done())
    }

    /** The row view at [pos] once the screen's scan has listed [count] rows. */
    fun row(rv: RecyclerView, pos: Int, count: Int): View {
        until { rv.adapter!!.itemCount == count }
        Thread.sleep(100) // the scan thread's last posts follow its list filling
        shadowOf(Looper.getMainLooper()).idle()
        // Measures and lays out at 1080×1920, so the RecyclerView binds view holders that can be
        // found by position.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun lastDialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /** The screen's full-screen ad field (set once an ad has loaded). */
    fun ad(a: Activity) = a.javaClass.declaredFields.first { it.type == TTFullScreenVideoAd::class.java }.run { isAccessible = true; get(a) }

    /**
     * Reads the activity's private "binding" field reflectively and casts it to the requested
     * binding type.
     */
    inline fun <reified B> binding(a: Activity) = a.javaClass.getDeclaredField("binding").run { isAccessible = true; get(a) as B }
}
