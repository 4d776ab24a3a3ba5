package com.peldetec.yuanzi.module.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The wait before a verification code may be asked for again, shown on the button that asks for
 * it: disabled and showing the seconds left with the unit ("59秒"), then back to its own text.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final Button button;
    private final String unit;
    private final CharSequence text;

    public CountDownTimerUtils(Button button, String unit, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.unit = unit;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + unit);
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
