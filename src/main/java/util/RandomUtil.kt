package util

object RandomUtil {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    fun randomString(length: Int): String = String(CharArray(length) { CHARS.random() })
}
