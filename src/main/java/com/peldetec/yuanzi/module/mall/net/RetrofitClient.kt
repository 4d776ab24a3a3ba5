package com.peldetec.yuanzi.module.mall.net

import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient

/**
 * The mall's service on the shared Retrofit client.
 */
object RetrofitClient {
    val apiService: ApiService by lazy { BaseRetrofitClient.getInstance().createService(ApiService::class.java) }
}
