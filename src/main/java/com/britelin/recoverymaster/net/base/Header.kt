/*
 * Holds a response header's message and status; status 0 means success.
 */
package com.britelin.recoverymaster.net.base

import java.io.Serializable

data class Header(val msg: String, val status: Int) : Serializable
