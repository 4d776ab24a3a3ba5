package com.peldetec.yuanzi.module.mall.util;

import android.content.Context;

/**
 * Screen measures: the screen's height and dp to px.
 */
public class DeviceUtils {

    /** The screen's height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
