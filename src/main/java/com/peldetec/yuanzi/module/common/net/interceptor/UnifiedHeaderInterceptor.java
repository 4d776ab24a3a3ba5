/*
 * Stamps every outgoing OkHttp request with a fixed set of app, device and version headers before
 * passing it down the chain. Values come from the app version name, Android build fields, a device
 * UUID and constants. The stored login token is added as accessToken only when it is non-empty. A
 * request tagged with a Domain-Name header of "near" gets a different appName and, when a near id
 * is stored, a userId header.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.vondear.rxtool.RxAppTool;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class UnifiedHeaderInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any earlier value with the same name, so headers a service method sets
        // under these names are overwritten.
        Request.Builder requestBuilder = request.newBuilder()
                .header("appVersion", String.valueOf(RxAppTool.getAppVersionName(BaseApplication.getContext())))
                .header("systemVersion", Build.VERSION.RELEASE)
                .header("deviceBrand", Build.BRAND)
                .header("appType", "android")
                .header("appName", "atosworld")
                .header("appNameNew", "Meta")
                .header("appNameNew2", "ttxc")
                .header("emgVersion", "3.8.1")
                .header("mallVersion", "2.2.6")
                .header("deviceToken", DeviceUuidFactory.getUuid(BaseApplication.getContext()));
        if (!TextUtils.isEmpty(PrefTool.getString(PrefTool.TOKEN))) {
            requestBuilder.header("accessToken", PrefTool.getString(PrefTool.TOKEN));
        }

        //near 域名的请求单独设置 appName 和 userId
        if (!request.headers("Domain-Name").isEmpty()) {
            // The isEmpty check above ensures the header exists, so requireNonNull cannot throw
            // here. header() returns the last value when several are present.
            if ((Objects.requireNonNull(request.header("Domain-Name"))).equals("near")) {
                // This overwrites the appName set above for near requests only.
                requestBuilder.header("appName", "gpsyzl");
                if (PrefTool.getString(PrefTool.NEARID) != null && !PrefTool.getString(PrefTool.NEARID).isEmpty())
                    requestBuilder.header("userId", PrefTool.getString(PrefTool.NEARID));
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
