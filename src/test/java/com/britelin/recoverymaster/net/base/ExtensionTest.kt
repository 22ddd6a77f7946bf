/*
 * Checks the network helpers: requestAsFlow and requestAsResult turn a BaseJson reply or a thrown
 * exception into ApiResult, and BaseBodyMap.putSign signs a parameter map.
 */
package com.britelin.recoverymaster.net.base

import androidx.test.core.app.ApplicationProvider
import app.ads.DeviceUuidUtils
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ExtensionTest {
    /**
     * Header code 0 is success; code 7 with a message becomes an error carrying that code and
     * message.
     */
    private fun ok(): BaseJson<String?> = BaseJson(Header("ok", 0), "c")
    private fun bad(): BaseJson<String?> = BaseJson(Header("签名错误", 7), null)

    private fun assertError(r: ApiResult<*>, code: Int, msg: String?) {
        val e = (r as ApiResult.Error).exception
        assertEquals(code, e.code); assertEquals(msg, e.message)
    }

    @Test fun wrappersMapStatusAndFailures() = runBlocking {
        val io = IOException("offline")
        // The code handleException gives an IOException, so the test does not fix its value.
        val failed = ApiException.handleException(io).code
        // The flow emits Loading before Success; for errors only the last emission is checked.
        assertEquals(listOf(ApiResult.Loading, ApiResult.Success("c")), requestAsFlow { ok() }.toList())
        assertError(requestAsFlow { bad() }.toList().last(), 7, "签名错误")
        assertError(requestAsFlow<String> { throw io }.toList().last(), failed, "offline")
        assertEquals(ApiResult.Success("c"), requestAsResult { ok() })
        assertError(requestAsResult { bad() }, 7, "签名错误")
        assertError(requestAsResult<String> { throw io }, failed, "offline")
    }

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test fun putSignLeavesOutSignContentKeywordAndEmptyValues() {
        val uuid = DeviceUuidUtils.getOrCreateUuid(ApplicationProvider.getApplicationContext())
        // The key is characters 3 to 7 of the MD5 hex of the device uuid with the salt string
        // appended.
        val key = md5(uuid + "SIGN_SALT_PLACEHOLDER").substring(3, 8)
        val body = BaseBodyMap()
        // sign, content, keyword and the empty sid are left out. The rest are sorted as a, b, pid
        // and joined as key=value with & after keyValue=key, leaving x y's space as it is. The
        // string is hashed and uppercased, and the result is stored under sign.
        val sign = body.putSign(mapOf("pid" to "111", "b" to "2", "a" to "x y", "sign" to "S", "content" to "C", "keyword" to "K", "sid" to ""))
        assertEquals(md5("keyValue=$key&a=x y&b=2&pid=111").uppercase(), sign)
        assertEquals(sign, body["sign"])
    }
}
