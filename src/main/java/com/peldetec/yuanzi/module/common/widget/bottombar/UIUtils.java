package com.peldetec.yuanzi.module.common.widget.bottombar;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Resource helpers for views.
 */
public class UIUtils {

    /** The colour of a colour resource. */
    public static int getColor(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
