package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

/**
 * Replacement for KLog (not served here): logs to android.util.Log when init turned it on.
 */
public final class KLog {
    private static final String DEFAULT_TAG = "KLog";
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (showLog) {
            Log.e(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }
}
