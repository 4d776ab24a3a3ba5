package com.peldetec.yuanzi.module.common.net.interceptor;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Calibrates the app's clock to the server's: keeps the difference between the Date of each reply
 * and this device's time.
 */
public class TimeCalibrationInterceptor implements Interceptor {
    private static volatile long offset;

    /** The server's time now, as far as the last reply tells. */
    public static long serverTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date date = response.headers().getDate("Date");
        if (date != null) {
            offset = date.getTime() - System.currentTimeMillis();
        }
        return response;
    }
}
