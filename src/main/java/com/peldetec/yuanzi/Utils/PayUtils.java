/*
 * Answers whether an app package is installed by asking the package manager for its info. The two
 * public checks differ only in the package name they pass to the shared lookup.
 */
package com.peldetec.yuanzi.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the pay apps are installed on the device.
 */
public class PayUtils {
    public static final String WECHAT = "com.tencent.mm";
    public static final String ALIPAY = "com.eg.android.AlipayGphone";

    public static boolean checkAliPayInstalled(Context context) {
        return installed(context, ALIPAY);
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, WECHAT);
    }

    private static boolean installed(Context context, String packageName) {
        try {
            // Flag 0 asks for basic info only. The result is unused, because reaching the next
            // line is what proves the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The package manager reports an absent package by throwing this exception, so it
            // becomes false instead of propagating.
            return false;
        }
    }
}
