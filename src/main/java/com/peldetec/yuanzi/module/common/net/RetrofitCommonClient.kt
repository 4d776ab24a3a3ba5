package com.peldetec.yuanzi.module.common.net

/**
 * The common layer's service on the shared Retrofit client.
 */
object RetrofitCommonClient {
    val apiService: ApiService by lazy { BaseRetrofitClient.getInstance().createService(ApiService::class.java) }
}
