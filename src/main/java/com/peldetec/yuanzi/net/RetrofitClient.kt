package com.peldetec.yuanzi.net

import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient

/**
 * The app's service on the shared Retrofit client: `RetrofitClient.apiService` or
 * `RetrofitClient.getApiService()` from Kotlin, `RetrofitClient.INSTANCE.getApiService()` from Java.
 */
object RetrofitClient {
    @get:JvmName("apiService")
    val apiService: ApiService by lazy { BaseRetrofitClient.getInstance().createService(ApiService::class.java) }

    fun getApiService(): ApiService = apiService
}
