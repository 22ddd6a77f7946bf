package com.britelin.recoverymaster.net.base

sealed class ApiResult<out R> {

    /**
     * Content may be null even on success, and isSuccess reports such a result as unsuccessful.
     */
    data class Success<out T>(val content: T?) : ApiResult<T>()
    data class Error(val exception: ApiException) : ApiResult<Nothing>()
    /**
     * Error and Loading use Nothing so, through covariance, they fit any ApiResult type.
     */
    object Loading : ApiResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Loading -> "Loading"
            is Error -> "Error[exception=$exception]"
            is Success<*> -> "Success[data=$content]"
        }
    }

}
