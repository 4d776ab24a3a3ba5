package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Plain stand-in for the X5 web core (a renderer that downloads native code, not rebuilt): it
 * reports that X5 did not load, so web pages use the system WebView.
 */
public final class QbSdk {

    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
