package com.peldetec.yuanzi.Utils;

import android.widget.Button;

import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils;

/**
 * The code-request countdown on a button, under the name the register page uses: the same as
 * CountDownTimerUtils.
 */
public class CountDownTimerUtil extends CountDownTimerUtils {

    public CountDownTimerUtil(Button button, String unit, long millisInFuture, long countDownInterval) {
        super(button, unit, millisInFuture, countDownInterval);
    }
}
