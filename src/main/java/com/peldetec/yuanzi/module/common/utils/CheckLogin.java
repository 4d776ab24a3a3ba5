package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Whether a user is signed in: a token is stored. The context form opens the sign-in screen when
 * nobody is.
 */
public class CheckLogin {

    /** The sign-in screen that isLogined(Context) opens. */
    public static final String LOGIN_ACTIVITY = "com.peldetec.yuanzi.LoginActivity";

    public static boolean isLogined() {
        return !TextUtils.isEmpty(PrefTool.getString(PrefTool.TOKEN));
    }

    public static boolean isLogined(Context context) {
        if (isLogined()) {
            return true;
        }
        if (context != null) {
            Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
        return false;
    }
}
