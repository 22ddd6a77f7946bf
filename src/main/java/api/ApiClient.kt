package api

import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    val orderApi: OrderApi by lazy {
        Retrofit.Builder()
            .baseUrl(MyApp.appContext.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OrderApi::class.java)
    }
}
