package com.umeng.union;

import android.app.Application;

/**
 * Plain stand-in for Umeng's ad union SDK (an ad service, not rebuilt): init does nothing.
 */
public final class UMUnionSdk {

    private UMUnionSdk() {
    }

    public static void init(Application application) {
    }
}
