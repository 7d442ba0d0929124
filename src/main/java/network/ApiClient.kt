/*
 * Builds and caches one Retrofit ApiService per base URL, adding the current user's token header
 * to each request.
 */
package network

import com.galtavex.cqqcd.global.GlobalInstance
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    /**
     * The backend's address is the setting cqqcd.apiBaseUrl; a service is made again when the
     * setting changes.
     */
    object Holder {
        /**
         * Base URL paired with the service built for it; null until the first call.
         */
        private var service: Pair<String, ApiService>? = null

        @Synchronized
        fun apiService(): ApiService {
            val baseUrl = System.getProperty("cqqcd.apiBaseUrl", "https://api.cqqcd.example/")
            service?.let { if (it.first == baseUrl) return it.second }
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val token = GlobalInstance.currentUser()?.token
                chain.proceed(chain.request().newBuilder().apply { token?.let { header("token", it) } }.build())
            }.build()
            return Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiService::class.java).also { service = baseUrl to it }
        }
    }
}
