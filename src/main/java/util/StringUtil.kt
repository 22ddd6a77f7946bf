package util

import java.net.URLEncoder
import java.security.MessageDigest

object StringUtil {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    fun getMD5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** key=value pairs sorted by key, joined by &; values URL-encoded (UTF-8) when encode is true. */
    fun toQueryString(map: Map<String, String>, encode: Boolean): String =
        map.toSortedMap().entries.joinToString("&") {
            it.key + "=" + if (encode) URLEncoder.encode(it.value, "UTF-8") else it.value
        }
}
