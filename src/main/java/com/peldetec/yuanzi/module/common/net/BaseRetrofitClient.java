/*
 * Builds one shared Retrofit instance and hands out typed service proxies from it. The private
 * constructor takes its base URL from OnlineConfig and builds an OkHttpClient with five
 * interceptors and fixed timeouts. It then wraps that client in Retrofit with main-thread
 * callbacks, RxJava2 call adapters and Gson conversion. getInstance creates the instance lazily
 * under double-checked locking, so all createService calls share one client and one base URL.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.net.interceptor.LoggingInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.TimeCalibrationInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedHeaderInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedRequestInterceptor;
import com.peldetec.yuanzi.module.common.net.interceptor.UnifiedRequestUrlInterceptor;

import android.os.Handler;
import android.os.Looper;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;


public class BaseRetrofitClient {
    /**
     * volatile lets the unlocked read in getInstance see a fully built instance created on another
     * thread.
     */
    private static volatile BaseRetrofitClient baseRetrofitClient;
    private Retrofit retrofit;
    private INetConfig config;

    /**
     * config must be set first because initRetrofit reads its base URL. That URL is read only
     * once, here, so later changes to BaseApplication.isUseUrl never reach this client.
     */
    private BaseRetrofitClient() {
        //设置baseUrl的地址
        config = new OnlineConfig();
        //创建retrofit
        retrofit = initRetrofit(
                //配置网络超时
                initOkHttp());
    }

    public static BaseRetrofitClient getInstance() {
        if (null == baseRetrofitClient) {
            synchronized (BaseRetrofitClient.class) {
                // Checked again under the lock so that two threads which both saw null still build
                // only one client.
                if (null == baseRetrofitClient) {
                    baseRetrofitClient = new BaseRetrofitClient();
                }
            }
        }
        return baseRetrofitClient;
    }

    public <T> T createService(Class<T> service) {
        return (retrofit.create(service));
    }

    private Retrofit initRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(config.getBaseUrl())
                // Call replies on the main thread, as Retrofit does by itself only on Android's VM
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                //支持RxJava平台
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //转换器
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 初始化OKHttp
     */
    public OkHttpClient initOkHttp() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        //统一请求头
        httpClient.addInterceptor(new UnifiedHeaderInterceptor());
        // OkHttp runs application interceptors in the order they are added. The header interceptor
        // therefore acts first, and the logger, added last, sees the request after all four have
        // changed it.
        httpClient.addInterceptor(new TimeCalibrationInterceptor());
        httpClient.addInterceptor(new UnifiedRequestInterceptor());
        //请求url
        httpClient.addInterceptor(new UnifiedRequestUrlInterceptor());

        //set timeout
        httpClient.
                connectTimeout(15, TimeUnit.SECONDS).
                writeTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS);

        // Connects directly and ignores any system proxy setting.
        httpClient.proxy(Proxy.NO_PROXY);
        httpClient.addInterceptor(new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY));

        // The returned client comes from the builder after RetrofitUrlManagerHelper's with step,
        // not from a plain httpClient.build().
        return RetrofitUrlManagerHelper.INSTANCE.setDomain().with(httpClient).build();
    }


}
