/*
 * Runs a stored OrderApi call through the inherited makeApiCall and passes the outcome to a
 * callback.
 */
package com.britelin.recoverymaster.net.base

import api.OrderApi

class GenericRepository(private val apiCall: suspend OrderApi.() -> BaseResponse<*>) : BaseRepository() {

    fun <T : Any> executeApiCall(onResult: (Result<T>) -> Unit) {
        makeApiCall({ orderApi.apiCall() as BaseResponse<T> }, onResult)
    }
}
