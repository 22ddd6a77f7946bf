package com.britelin.recoverymaster.net.base

/**
 * 请求成功 并且返回值不为null
 */
fun ApiResult<*>.isSuccess() =
    this is ApiResult.Success && this.content != null

/**
 * 如果请求未成功或返回内容为null 返回默认值
 */
fun <T> ApiResult<T?>.getOrDefault(defaultValue: T): T {
    // A Success with null content also falls back to defaultValue.
    return (this as? ApiResult.Success<T?>)?.content ?: defaultValue
}
