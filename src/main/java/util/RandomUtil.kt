package util

object RandomUtil {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    fun randomString(n: Int): String = String(CharArray(n) { CHARS.random() })
}
