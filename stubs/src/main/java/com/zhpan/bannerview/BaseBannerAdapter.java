package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the page adapter of zhpan's BannerViewPager 3.1.x (not served here).
 * Subclasses give the page layout ({@link #getLayoutId}) and the holder
 * ({@link #createViewHolder(View, int)}); each page is bound through {@link #onBind}, which by
 * default hands the item to {@link BaseViewHolder#bindData}. With more than one item the adapter
 * reports {@link #MAX_VALUE} pages and maps each to the item at position % size, so the pager
 * can loop; a tap on a page calls the banner's page click listener with the item's position.
 */
public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    static final int MAX_VALUE = 500;

    protected List<T> mList = new ArrayList<>();

    private BannerViewPager.OnPageClickListener mPageClickListener;

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        final int realPosition = getRealPosition(position);
        holder.itemView.setOnClickListener(v -> {
            if (mPageClickListener != null) {
                mPageClickListener.onPageClick(realPosition);
            }
        });
        onBind(holder, mList.get(realPosition), realPosition, mList.size());
    }

    @Override
    public final int getItemCount() {
        return mList.size() > 1 ? MAX_VALUE : mList.size();
    }

    List<T> getData() {
        return mList;
    }

    void setData(List<T> list) {
        mList.clear();
        mList.addAll(list);
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }

    int getListSize() {
        return mList.size();
    }

    /** The data position shown at the pager position {@code position}. */
    int getRealPosition(int position) {
        return position % mList.size();
    }

    protected void onBind(VH holder, T data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract int getLayoutId(int viewType);
}
