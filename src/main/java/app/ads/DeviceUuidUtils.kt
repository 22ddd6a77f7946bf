/*
 * Builds a device identifier and caches it through UuidCache. getOrCreateUuid returns the cached
 * value when it is non-empty. Otherwise getDeviceUuid joins android_id, the serial and a
 * Build-derived UUID with '|', hashes the result with SHA-1 and hex-encodes it as 40 uppercase
 * characters. If every part is empty or hashing yields nothing, it uses a dash-free random UUID,
 * which differs on each call.
 */
package app.ads

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import storage.UuidCache
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object DeviceUuidUtils {
    const val TAG = "UUIDUtils"

    fun getOrCreateUuid(context: Context): String? {
        return if (!UuidCache.cachedDeviceUuid().isNullOrEmpty()) {
            Log.d(TAG, "deviceUUID 已经获取成功，直接返回，值为：" + UuidCache.cachedDeviceUuid())
            UuidCache.cachedDeviceUuid()
        } else {
            // Stores the freshly computed id and then reads it back, so the return value is
            // whatever the cache yields after saving.
            UuidCache.save(getDeviceUuid(context))
            UuidCache.cachedDeviceUuid()
        }
    }

    // 由 android_id、序列号和构建信息拼接后做 SHA-1；都取不到时退回随机 UUID
    fun getDeviceUuid(context: Context): String {
        val sb = StringBuilder()
        val androidId = if (!UuidCache.cachedId().isNullOrEmpty()) UuidCache.cachedId() else getAndroidId(context)
        if (!androidId.isNullOrEmpty()) {
            sb.append(androidId).append("|")
        }
        val serial = getSerial()
        if (serial.isNotEmpty()) {
            sb.append(serial).append("|")
        }
        val uuid = getBuildUuid()
        if (uuid.isNotEmpty()) {
            sb.append(uuid)
        }
        if (sb.isNotEmpty()) {
            try {
                val uuidSHA1 = bytesToHex(sha1(sb.toString()))
                if (uuidSHA1.isNotEmpty()) {
                    return uuidSHA1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val uuidRandom = UUID.randomUUID().toString()
        return uuidRandom.replace("-", "")
    }


    /**
     * 获取android_id的方法
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**获取设备的系统版的信息标识来生成ID
     */
    fun getBuildUuid(): String {
        return try {
            // Keeps only the last digit of each field's length; for example, a 12-character model
            // contributes 2.
            val board = Build.BOARD.length % 10
            val brand = Build.BRAND.length % 10
            val device = Build.DEVICE.length % 10
            val hardware = Build.HARDWARE.length % 10
            val id = Build.ID.length % 10
            val model = Build.MODEL.length % 10
            val product = Build.PRODUCT.length % 10
            val serial = Build.SERIAL
            val buildId = "3883756" + board + brand + device + hardware + id + model + product + (serial.length % 10)
            // The hash of buildId forms the high 64 bits and the serial's hash the low 64, each
            // sign-extended from Int to Long.
            UUID(buildId.hashCode().toLong(), serial.hashCode().toLong()).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @SuppressLint("HardwareIds")
    fun getSerial(): String {
        return try {
            Build.SERIAL
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns an empty array if the digest fails; bytesToHex then gives an empty string, and
     * getDeviceUuid falls back to a random UUID.
     */
    fun sha1(s: String): ByteArray {
        return try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA1")
            digest.reset()
            digest.update(s.toByteArray(charset("UTF-8")))
            digest.digest()
        } catch (e: Exception) {
            "".toByteArray()
        }
    }

    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather than
            // a sign-extended "ffffffff"; single digits get a leading zero, so 10 becomes "0a".
            var str: String = Integer.toHexString(b.toInt() and 0xFF)
            if (str.length == 1) {
                sb.append("0")
            }
            sb.append(str)
        }
        return sb.toString().uppercase(Locale.CHINA)
    }
}
