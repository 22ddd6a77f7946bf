package com.britelin.recoverymaster.net.base

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/** A failed request: code is the server status, the HTTP code, or one of the constants below. */
class ApiException(throwable: Throwable, val code: Int) : Exception(throwable.message, throwable) {
    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val TIMEOUT_ERROR = 1003

        fun handleException(throwable: Throwable): ApiException = when (throwable) {
            is ApiException -> throwable
            is HttpException -> ApiException(throwable, throwable.code())
            is SocketTimeoutException -> ApiException(throwable, TIMEOUT_ERROR)
            is JsonParseException, is MalformedJsonException -> ApiException(throwable, PARSE_ERROR)
            is IOException -> ApiException(throwable, NETWORK_ERROR)
            else -> ApiException(throwable, UNKNOWN)
        }
    }
}
