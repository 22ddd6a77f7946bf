package api

import com.britelin.recoverymaster.net.base.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OrderApi {
    @FormUrlEncoded
    @POST("order/submit")
    suspend fun submitOrder(@FieldMap body: Map<String, String>): BaseResponse<Map<String, Any>>

    @FormUrlEncoded
    @POST("order/query")
    suspend fun queryOrder(@Field("order_id") orderId: String): BaseResponse<Map<*, *>>

    @FormUrlEncoded
    @POST("feedback/submit")
    suspend fun submitFeedback(@FieldMap body: Map<String, String>): BaseResponse<Map<String, Any>>
}
