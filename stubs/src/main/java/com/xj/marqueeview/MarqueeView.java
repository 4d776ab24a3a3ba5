package com.xj.marqueeview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.xj.marqueeview.base.MultiItemTypeAdapter;

/**
 * Replacement for xujun's MarqueeView (com.xj.marqueeview, not served here): a ViewAnimator (a
 * FrameLayout) that shows one adapter item at a time and, with more than one item, flips to the
 * next every 3 s on the main looper while attached, the new item sliding in from below. Setting
 * an adapter replaces the items, shows the first and starts flipping.
 */
public class MarqueeView extends ViewAnimator {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            mHandler.postDelayed(this, FLIP_INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Shows the adapter's items from the first one and starts flipping. */
    public void setAdapter(MultiItemTypeAdapter adapter) {
        mStarted = false;
        mHandler.removeCallbacks(mFlipRunnable);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createItemView(i, this));
        }
        startFlip();
    }

    /** Starts flipping, when there is more than one item to flip through. */
    public void startFlip() {
        if (!mStarted && getChildCount() > 1) {
            mStarted = true;
            if (isAttachedToWindow()) {
                mHandler.postDelayed(mFlipRunnable, FLIP_INTERVAL);
            }
        }
    }

    /** Whether it is flipping. */
    public boolean isStart() {
        return mStarted;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            mHandler.postDelayed(mFlipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFlipRunnable);
        super.onDetachedFromWindow();
    }
}
