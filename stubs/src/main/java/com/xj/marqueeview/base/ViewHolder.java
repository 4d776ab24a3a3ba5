package com.xj.marqueeview.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Replacement for the item holder of xujun's MarqueeView (com.xj.marqueeview, not served here):
 * looks up the views of one marquee item by id, caching them.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        mConvertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
