package com.peldetec.yuanzi.module.common.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The place for parameters that every request carries. The requests of this app carry theirs in
 * their own bodies and the headers, so it sends each request as it is.
 */
public class UnifiedRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
