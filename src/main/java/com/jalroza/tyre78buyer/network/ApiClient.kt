package com.jalroza.tyre78buyer.network

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds one Retrofit ApiService for the address ServerConfig gives. It is rebuilt only when that
 * address changes; the OkHttp client is shared.
 */
object ApiClient {
    internal val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
    private var baseUrl: String? = null
    private var cached: ApiService? = null

    @Synchronized
    fun service(context: Context): ApiService {
        val url = ServerConfig.baseUrl(context)
        val current = cached
        if (current != null && url == baseUrl) return current
        return Retrofit.Builder()
            .baseUrl(url)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { cached = it; baseUrl = url }
    }
}
