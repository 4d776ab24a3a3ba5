package com.peldetec.yuanzi.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers: sizes, repeated taps, the soft keyboard.
 */
public class ViewUtils {

    /** The interval of isFastDoubleClick() in ms. */
    private static final long DOUBLE_CLICK_INTERVAL = 1000;

    /** When the last tap that was let through happened (SystemClock.elapsedRealtime), -1 for none. */
    private static long lastClickTime = -1;

    /**
     * dp in pixels of the context's screen, rounded.
     */
    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_INTERVAL);
    }

    /**
     * Whether this tap comes less than interval ms after the last tap let through (by any caller);
     * such a tap is to be ignored. A tap let through starts a new interval. A tap at the same
     * instant as the last one is not counted as a repeat.
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = SystemClock.elapsedRealtime();
        long passed = time - lastClickTime;
        if (lastClickTime >= 0 && 0 < passed && passed < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Shows the soft keyboard for the view that has the focus in the context's screen.
     */
    public static void showSoftInput(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Hides the soft keyboard of the screen, as a confirm button does before it acts.
     */
    public static void clickSureBtnHideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
