/*
 * Serializable response wrapper pairing a typed data payload with message, tip, version and
 * request-id strings.
 */
package com.britelin.recoverymaster.net.base

import java.io.Serializable

data class BaseResponse<T>(
    val msg:String,
    val data:T, val tip: String,
    val version: String,
    val request_id: String
) : Serializable
