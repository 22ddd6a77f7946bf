/*
 * Turns a suspend call that returns BaseJson into ApiResult, either as a Flow that emits Loading
 * and then one outcome, or as a single returned value.
 */
package com.britelin.recoverymaster.net.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 函数扩展 封装统一 flow 异常处理
 */
fun <T : Any> requestAsFlow(block: suspend () -> BaseJson<T?>): Flow<ApiResult<T>> {
    return flow {
        emit(ApiResult.Loading)
        val response = block()
        // Only status 0 counts as success; any other status becomes an Error carrying the header's
        // msg and status.
        if (response.header.status == 0) {
            emit(ApiResult.Success(response.content))
        } else {
            emit(ApiResult.Error(ApiException(Throwable(response.header.msg), response.header.status)))
        }
    }.catch { throwable ->
        emit(ApiResult.Error(ApiException.handleException(throwable)))
    }
}

/**
 * 函数扩展 封装统一异常处理 返回 Result
 */
suspend fun <T> requestAsResult(block: suspend () -> BaseJson<T?>): ApiResult<T> {
    return try {
        val response = block()
        if (response.header.status == 0) {
            ApiResult.Success(response.content)
        } else {
            ApiResult.Error(ApiException(Throwable(response.header.msg), response.header.status))
        }
    } catch (e: Exception) {
        // Thrown exceptions, unlike non-zero statuses, are mapped through
        // ApiException.handleException.
        ApiResult.Error(ApiException.handleException(e))
    }
}
