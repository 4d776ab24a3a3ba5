package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement for the page holder of zhpan's BannerViewPager 3.1.x (not served here): a
 * RecyclerView holder for one banner page that shows one data item in {@link #bindData}.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * @param data     the page's item
     * @param position the item's position in the banner data (not the pager's looping position)
     * @param pageSize the number of items in the banner data
     */
    public abstract void bindData(T data, int position, int pageSize);
}
