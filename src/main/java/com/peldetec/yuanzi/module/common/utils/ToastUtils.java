/*
 * showToast(msg) passes LENGTH_SHORT on to showToast(msg, duration), which makes and shows the
 * toast; centerToast builds a short toast of its own and moves it to the screen's centre.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.peldetec.yuanzi.module.common.base.BaseApplication;

/**
 * Toasts from anywhere, on the application context. An empty message shows nothing.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(String msg, int duration) {
        // isEmpty is true for null as well, so null never reaches makeText.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.getContext(), msg, duration).show();
        }
    }

    public static void centerToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
