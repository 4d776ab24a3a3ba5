package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Plain stand-in for Umeng's utilities: the app's version code, as text.
 */
public final class UMUtils {

    private UMUtils() {
    }

    public static String getAppVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
