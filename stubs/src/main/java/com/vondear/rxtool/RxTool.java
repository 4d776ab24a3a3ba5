package com.vondear.rxtool;

import android.content.Context;

/**
 * Replacement for RxTool's entry point (not served here): keeps the application context for the
 * other Rx* helpers.
 */
public final class RxTool {
    private static Context context;

    private RxTool() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
