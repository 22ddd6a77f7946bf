/*
 * Represents a request as Loading, as Success with content that may be null, or as Error wrapping
 * an ApiException; the helpers below count null content as not successful.
 */
package com.britelin.recoverymaster.net.base

sealed class ApiResult<out R> {

    data class Success<out T>(val content: T?) : ApiResult<T>()
    data class Error(val exception: ApiException) : ApiResult<Nothing>()
    object Loading : ApiResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Loading -> "Loading"
            is Error -> "Error[exception=$exception]"
            is Success<*> -> "Success[data=$content]"
        }
    }

}

/**
 * 请求成功 并且返回值不为null
 */
fun ApiResult<*>.isSuccess() =
    this is ApiResult.Success && this.content != null

/**
 * 如果请求未成功或返回内容为null 返回默认值
 */
fun <T> ApiResult<T?>.getOrDefault(defaultValue: T): T {
    // Error, Loading and a Success holding null content all return defaultValue.
    return (this as? ApiResult.Success<T?>)?.content ?: defaultValue
}
