package com.peldetec.yuanzi.module.common.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetec.yuanzi.module.common.helper.ItemClickHelper;

import java.util.List;

/**
 * A list adapter whose rows report a click to the listener of setOnItemClick, unless the row sets
 * its own click listener when it is bound.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ItemClickHelper.OnItemClickListener onItemClickListener;

    public void setOnItemClick(ItemClickHelper.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Shows data as the rows; an adapter that keeps its rows overrides it to take them.
     */
    public void setData(List<T> data) {
        notifyDataSetChanged();
    }

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        onBindDataViewHolder(holder, position);
    }
}
