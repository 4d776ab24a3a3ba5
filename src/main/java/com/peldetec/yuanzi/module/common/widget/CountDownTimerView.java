package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text that counts down to zero as hours:minutes:seconds and reports when it gets there.
 */
public class CountDownTimerView extends AppCompatTextView {
    private CountDownTimer timer;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts down millisInFuture, refreshing the text every intervalMs; a new count replaces a
     * running one.
     */
    public void startCountDown(long millisInFuture, long intervalMs, OnFinishListener listener) {
        finish();
        showTime(millisInFuture);
        timer = new CountDownTimer(millisInFuture, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                listener.onFinish();
            }
        };
        timer.start();
    }

    /** Stops the count without reporting it finished. */
    public void finish() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    /** Told when the count reaches zero. */
    public interface OnFinishListener {
        void onFinish();
    }
}
