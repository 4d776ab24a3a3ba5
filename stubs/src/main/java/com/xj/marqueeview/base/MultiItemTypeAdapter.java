package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Replacement for the item adapter of xujun's MarqueeView (com.xj.marqueeview, not served here):
 * makes the view of each item for {@link com.xj.marqueeview.MarqueeView}. A tap on an item's view
 * calls the item click listener with the item's position. Subclasses give the item layout and
 * fill it in ({@link CommonAdapter}); several item types are not done.
 */
public abstract class MultiItemTypeAdapter<T> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Inflates and fills in the view of the item at {@code position}. */
    public View createItemView(final int position, ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(position), parent, false);
        itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, v);
            }
        });
        convert(new ViewHolder(itemView), mDatas.get(position), position);
        return itemView;
    }

    protected abstract int getItemLayoutId(int position);

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
