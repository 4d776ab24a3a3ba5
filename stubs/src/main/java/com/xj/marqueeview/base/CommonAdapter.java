package com.xj.marqueeview.base;

import android.content.Context;

import java.util.List;

/**
 * Replacement for the one-layout item adapter of xujun's MarqueeView (com.xj.marqueeview, not
 * served here): every item uses {@code layoutId}, filled in by {@link #convert}.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return mLayoutId;
    }

    @Override
    protected abstract void convert(ViewHolder holder, T item, int position);
}
