/*
 * Unit checks for the small helpers: device ids and how they depend on consent and storage, a
 * package's requested permissions, saving media through the provider from DeviceParts, click
 * debouncing, format and MIME type by file extension, dp and px rounding, and MD5 hex output. Each
 * test sets the stored state or the shadowed system values it depends on before calling the
 * helper.
 */
package com.britelin.recoverymaster

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.graphics.Bitmap.CompressFormat
import android.provider.Settings
import app.ads.AdCooldownPolicy
import app.ads.DebouncedClickListener
import app.ads.DeviceUuidUtils
import app.device.AppInfoUtil
import app.device.DeviceId
import app.device.PackageQuery
import app.media.getCompressFormat
import app.media.getMimeType
import app.media.saveStream
import com.britelin.recoverymaster.functions.Device
import com.lee.autoclicker.utils.kt.dp2px
import com.lee.autoclicker.utils.kt.px2dp
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.UuidCache

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun deviceUuidIsAStableStoredSha1() {
        AdCooldownPolicy.storage.clearAll()
        val id = DeviceUuidUtils.getOrCreateUuid(app)!!
        // A new id is 40 uppercase hex characters, the length of a SHA-1 digest in hex, and is
        // saved at once, so both getters return the same value.
        assertTrue(id, id.matches(Regex("[0-9A-F]{40}")))
        assertEquals(id, AdCooldownPolicy.getUuid())
        assertEquals(id, DeviceUuidUtils.getDeviceUuid(app))
        UuidCache.save("stored")
        // An id that is already stored takes precedence over making a new one.
        assertEquals("stored", DeviceUuidUtils.getOrCreateUuid(app))
    }

    @Test fun deviceIdHonoursConsent() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val prefs = app.getSharedPreferences(DeviceId.PREF_FILE_NAME, 0)
        prefs.edit().clear().commit()
        // The id is cached statically, so it is cleared before each case and again at the end,
        // keeping one case from leaking into another.
        DeviceId.deviceUuid = null
        AdCooldownPolicy.setAgreed(false)
        // Without consent no id is made and nothing is written to the preferences.
        assertNull(DeviceId(app).deviceUuid)
        assertFalse(prefs.contains(DeviceId.PREF_KEY))
        AdCooldownPolicy.setAgreed(true)
        val id = DeviceId(app).deviceUuid
        // With consent the id is the name-based UUID of the ANDROID_ID bytes, stored as text under
        // PREF_KEY.
        assertEquals(UUID.nameUUIDFromBytes("0123456789abcdef".toByteArray()), id)
        assertEquals(id.toString(), prefs.getString(DeviceId.PREF_KEY, null))
        DeviceId.deviceUuid = null
        // A device without an ANDROID_ID still gets a stored id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, null)
        prefs.edit().clear().commit()
        val other = DeviceId(app).deviceUuid
        assertNotNull(other)
        assertEquals(other.toString(), prefs.getString(DeviceId.PREF_KEY, null))
        DeviceId.deviceUuid = null
    }

    @Test fun requestedPermissionsKeepThoseWithoutAGroup() {
        val pm = shadowOf(app.packageManager)
        pm.addPermissionGroupInfo(PermissionGroupInfo().apply { name = "p.GROUP"; nonLocalizedLabel = "group" })
        pm.addPermissionInfo(PermissionInfo().apply { name = "p.FREE"; nonLocalizedLabel = "free"; nonLocalizedDescription = "d" })
        pm.addPermissionInfo(PermissionInfo().apply {
            name = "p.GROUPED"; group = "p.GROUP"; nonLocalizedLabel = "grouped"; nonLocalizedDescription = "d"
        })
        pm.installPackage(PackageInfo().apply {
            packageName = "other.app"; applicationInfo = ApplicationInfo().apply { packageName = "other.app" }
            requestedPermissions = arrayOf("p.FREE", "p.GROUPED")
        })
        val got = PackageQuery().getRequestedPermissions(app, "other.app").map { it.label to it.groupLabel }
        // A permission without a group comes back with a null group label, and the order follows
        // requestedPermissions.
        assertEquals(listOf("free" to null, "grouped" to "group"), got)
    }

    @Test fun savedUpperCaseMp4GoesToTheVideoCollection() {
        Device.setUp()
        try {
            val uri = "clip".byteInputStream().saveStream(app, "CLIP.MP4", "MyRecover")!!
            // The uppercase extension still selects the video collection, the second path segment
            // of the returned uri. FakeMediaStore then places the file under Device.recover from
            // its relative path and name.
            assertEquals("video", uri.pathSegments[1])
            assertEquals("clip", File(Device.recover, "CLIP.MP4").readText())
        } finally {
            // Removes the storage files again even when an assertion fails.
            Device.tearDown()
        }
    }

    @Test fun debouncedClickDropsClicksWithinTheInterval() {
        var clicks = 0
        val l = DebouncedClickListener(300) { clicks++ }
        l.onClick(null); l.onClick(null)
        // The second click comes within 300 ms, so it is dropped; after 350 ms the next click
        // counts.
        assertEquals(1, clicks)
        Thread.sleep(350)
        l.onClick(null)
        assertEquals(2, clicks)
    }

    @Test fun mediaFormatAndMimeFollowTheExtension() {
        // Extension case is ignored; webp maps to WEBP_LOSSLESS and anything else, such as gif,
        // falls back to PNG.
        mapOf("a.PNG" to CompressFormat.PNG, "a.jpg" to CompressFormat.JPEG, "a.Jpeg" to CompressFormat.JPEG,
            "a.webp" to CompressFormat.WEBP_LOSSLESS, "a.gif" to CompressFormat.PNG)
            .forEach { (n, f) -> assertEquals(n, f, n.getCompressFormat()) }
        // An extension with no mapping gives null.
        mapOf("a.png" to "image/png", "a.JPG" to "image/jpeg", "a.jpeg" to "image/jpeg", "a.webp" to "image/webp",
            "a.gif" to "image/gif", "a.MP4" to "video/mp4", "a.txt" to null)
            .forEach { (n, m) -> assertEquals(n, m, n.getMimeType()) }
    }

    @Config(qualifiers = "hdpi")
    @Test fun dpAndPxRoundToNearest() {
        // hdpi is density 1.5, and results round to the nearest integer, with halves going up.
        assertEquals(listOf(5, 8), listOf(app.dp2px(3), app.dp2px(5))) // 4.5, 7.5
        assertEquals(listOf(3, 3), listOf(app.px2dp(4), app.px2dp(5))) // 2.67, 3.33
    }

    @Test fun md5HexPadsSmallBytes() {
        val data = "a".toByteArray()
        val want = MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }
        // Guards the premise that the first digest byte is below 0x10, so md5Hex must keep two hex
        // digits per byte for the strings to match.
        assertTrue(want.startsWith("0"))
        assertEquals(want, AppInfoUtil.md5Hex(data))
    }
}
