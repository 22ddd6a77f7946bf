/*
 * Generic envelope that maps the JSON keys "Header" and "Content" to a header and a typed body.
 */
package com.britelin.recoverymaster.net.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseJson<T>(
    @SerializedName("Header") val header: Header,
    @SerializedName("Content") val content: T
) : Serializable {

}
