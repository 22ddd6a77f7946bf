/*
 * Gives subclasses a shared orderApi and a callback helper. The helper runs a suspend API call on
 * the IO dispatcher and passes its data, or any thrown Exception, to onResult on the main thread.
 */
package com.britelin.recoverymaster.net.base

import api.ApiClient
import api.OrderApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseRepository {

    val orderApi: OrderApi = ApiClient.orderApi

    // 异步请求
    fun <T : Any> makeApiCall(call: suspend () -> BaseResponse<T>, onResult: (Result<T>) -> Unit) {
        // Each request starts in a new standalone scope, so it is not tied to any caller's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = call()
                withContext(Dispatchers.Main) {
                    // Only data reaches the caller; msg, tip, version and request_id are
                    // discarded.
                    onResult(Result.success(response.data))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(Result.failure(e))
                }
            }
        }
    }
}
