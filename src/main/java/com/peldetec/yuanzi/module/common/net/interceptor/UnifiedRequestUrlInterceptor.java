package com.peldetec.yuanzi.module.common.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The place for URL rules that every request follows. Domains are switched by RetrofitUrlManager
 * after it, so it sends each request's URL as it is.
 */
public class UnifiedRequestUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
