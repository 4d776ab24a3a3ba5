package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import static com.zhpan.bannerview.BaseBannerAdapter.MAX_VALUE;

/**
 * Replacement for zhpan's BannerViewPager 3.1.x (not served here): a FrameLayout holding a
 * ViewPager2 and, at the bottom centre, a plain row of dots. Set it up with the setters, then
 * {@link #create()} or {@link #create(List)} shows the data through the adapter;
 * {@link #refreshData(List)} replaces it later. With more than one item the pages loop endlessly
 * and advance every interval (default 3000 ms) on the main looper while the loop runs: it starts
 * on create, refresh, {@link #startLoop()} and when attached, and stops on {@link #stopLoop()},
 * on detach and while a finger is down. A tap on a page calls the page click listener with the
 * item's position; the page-change callback also gets item positions. Page styles, round corners
 * and indicator animations are not done.
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    private static final int DEFAULT_INTERVAL = 3000;

    private final ViewPager2 mViewPager;
    private final DotsView mIndicatorView;
    private final CompositePageTransformer mCompositePageTransformer = new CompositePageTransformer();
    private MarginPageTransformer mMarginPageTransformer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BaseBannerAdapter<T, VH> mBannerPagerAdapter;
    private OnPageClickListener mOnPageClickListener;
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;

    private int interval = DEFAULT_INTERVAL;
    private int pageMargin;
    /** Width of the neighbouring pages shown at each side; negative until set. */
    private int revealWidth = -1;
    private int indicatorVisibility = VISIBLE;
    private boolean isLooping;
    private int currentPosition;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBannerPagerAdapter.getListSize() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, interval);
            } else {
                isLooping = false;
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mBannerPagerAdapter.getListSize() > 0 && onPageChangeCallback != null) {
                onPageChangeCallback.onPageScrolled(mBannerPagerAdapter.getRealPosition(position),
                        positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int size = mBannerPagerAdapter.getListSize();
            if (size == 0) {
                return;
            }
            currentPosition = mBannerPagerAdapter.getRealPosition(position);
            // The ends of the looping range jump back to the same item in the middle.
            if (size > 1 && (position == 0 || position == MAX_VALUE - 1)) {
                resetCurrentItem(currentPosition);
            }
            mIndicatorView.setCurrent(currentPosition);
            if (onPageChangeCallback != null) {
                onPageChangeCallback.onPageSelected(currentPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeCallback != null) {
                onPageChangeCallback.onPageScrollStateChanged(state);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        mViewPager.setPageTransformer(mCompositePageTransformer);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorView = new DotsView(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        int dp10 = dp(10);
        indicatorParams.setMargins(dp10, dp10, dp10, dp10);
        addView(mIndicatorView, indicatorParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows {@code data} through the adapter (set before with {@link #setAdapter}) from its first
     * item, applying the settings made so far, and starts the loop.
     */
    public void create(List<T> data) {
        if (mBannerPagerAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        mBannerPagerAdapter.setData(data);
        mBannerPagerAdapter.setPageClickListener(mOnPageClickListener);
        if (revealWidth >= 0) {
            RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
            int padding = pageMargin + revealWidth;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);
        }
        mViewPager.setAdapter(mBannerPagerAdapter);
        resetCurrentItem(0);
        mViewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        updateIndicator();
        startLoop();
    }

    /** Creates the banner with no data yet; {@link #refreshData(List)} brings it. */
    public void create() {
        create(new ArrayList<T>());
    }

    /** Replaces the data (after a create) and keeps the current item position. */
    public void refreshData(List<T> list) {
        stopLoop();
        mBannerPagerAdapter.setData(list);
        mBannerPagerAdapter.notifyDataSetChanged();
        resetCurrentItem(currentPosition);
        updateIndicator();
        startLoop();
    }

    /** The banner's items. */
    public List<T> getData() {
        return mBannerPagerAdapter.getData();
    }

    /** Advances a page every interval while there is more than one item. */
    public void startLoop() {
        if (!isLooping && mBannerPagerAdapter != null && mBannerPagerAdapter.getListSize() > 1) {
            mHandler.postDelayed(mRunnable, interval);
            isLooping = true;
        }
    }

    public void stopLoop() {
        if (isLooping) {
            mHandler.removeCallbacks(mRunnable);
            isLooping = false;
        }
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.mBannerPagerAdapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return mBannerPagerAdapter;
    }

    /** Loop interval in milliseconds. */
    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Space between pages, in px. */
    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        if (mMarginPageTransformer != null) {
            mCompositePageTransformer.removeTransformer(mMarginPageTransformer);
        }
        mMarginPageTransformer = new MarginPageTransformer(pageMargin);
        mCompositePageTransformer.addTransformer(mMarginPageTransformer);
        return this;
    }

    /** Width in px of the neighbouring pages left visible at each side (applied on create). */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /**
     * No page style (scale or overlap) is done here, so there is no default page transformer to
     * remove; the page margin stays.
     */
    public void removeDefaultPageTransformer() {
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.mOnPageClickListener = onPageClickListener;
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.setPageClickListener(onPageClickListener);
        }
        return this;
    }

    /** The callback gets item positions, not the pager's looping positions. */
    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback onPageChangeCallback) {
        this.onPageChangeCallback = onPageChangeCallback;
    }

    /**
     * The dots do not animate, so every slide mode looks the same: the checked dot is drawn with
     * the checked radius and colour.
     */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    /** Dot radii in px. */
    public BannerViewPager<T, VH> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        mIndicatorView.normalRadius = normalRadius;
        mIndicatorView.checkedRadius = checkedRadius;
        mIndicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorView.normalColor = normalColor;
        mIndicatorView.checkedColor = checkedColor;
        mIndicatorView.invalidate();
        return this;
    }

    /** One of View.VISIBLE, INVISIBLE or GONE; applied on create and refresh. */
    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    private void resetCurrentItem(int item) {
        int size = mBannerPagerAdapter.getListSize();
        if (size > 1) {
            mViewPager.setCurrentItem(MAX_VALUE / 2 - (MAX_VALUE / 2) % size + item % size, false);
            currentPosition = item % size;
        } else {
            mViewPager.setCurrentItem(0, false);
            currentPosition = 0;
        }
    }

    private void updateIndicator() {
        mIndicatorView.setVisibility(indicatorVisibility);
        mIndicatorView.count = mBannerPagerAdapter.getListSize();
        mIndicatorView.setCurrent(currentPosition);
        mIndicatorView.requestLayout();
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Page click listener; {@code position} is the item's position in the data. */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /** A row of dots, one per item (none for a single item), the current one checked. */
    private static class DotsView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count;
        int current;
        int normalRadius;
        int checkedRadius;
        int normalColor = Color.parseColor("#8C18171C");
        int checkedColor = Color.parseColor("#8C6C6D72");

        DotsView(Context context) {
            super(context);
            normalRadius = checkedRadius = Math.round(4 * getResources().getDisplayMetrics().density);
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        private int gap() {
            return 2 * normalRadius;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (count <= 1) {
                setMeasuredDimension(0, 0);
                return;
            }
            int width = (count - 1) * 2 * normalRadius + 2 * checkedRadius + (count - 1) * gap();
            setMeasuredDimension(width, 2 * Math.max(normalRadius, checkedRadius));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            float cy = getHeight() / 2f;
            float x = 0;
            for (int i = 0; i < count; i++) {
                int radius = i == current ? checkedRadius : normalRadius;
                paint.setColor(i == current ? checkedColor : normalColor);
                canvas.drawCircle(x + radius, cy, radius, paint);
                x += 2 * radius + gap();
            }
        }
    }
}
