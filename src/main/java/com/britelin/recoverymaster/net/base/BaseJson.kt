package com.britelin.recoverymaster.net.base

import java.io.Serializable

data class BaseJson<T>(
    val Header: Header,
    val Content: T
) : Serializable {

}
