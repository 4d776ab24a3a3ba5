package com.mob;

import android.content.Context;

/**
 * Plain stand-in for MobSDK (a vendor sharing and sign-in service that can't be had here): init
 * does nothing.
 */
public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context ctx) {
    }
}
