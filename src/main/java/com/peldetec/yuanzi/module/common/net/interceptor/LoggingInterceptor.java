/*
 * An OkHttp interceptor that writes each request and reply to the debug log at the chosen level.
 * At NONE it passes the request on without logging anything.
 */
package com.peldetec.yuanzi.module.common.net.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its reply: BASIC the request line and the status, HEADERS also the
 * request's headers, BODY also both bodies.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";
    /**
     * Reply bodies are logged only up to 1 MiB.
     */
    private static final long MAX_BODY = 1024 * 1024;

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // Relies on enum order, so both HEADERS and BODY log the headers.
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(TAG, request.headers().toString());
        }
        if (level == Level.BODY && request.body() != null) {
            // Writes the request body into a separate buffer used only for logging.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.d(TAG, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url());
        if (level == Level.BODY) {
            // peekBody reads a copy of at most MAX_BODY bytes. The reply's own body stays unread
            // for the caller.
            ResponseBody body = response.peekBody(MAX_BODY);
            Log.d(TAG, body.string());
        }
        return response;
    }
}
