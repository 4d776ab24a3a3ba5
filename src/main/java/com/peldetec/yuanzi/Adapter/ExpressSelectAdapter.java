/*
 * Lists an order's items so one can be chosen for its logistics. upData stores the list by
 * reference and redraws. Each bind fills a held ViewHolder's four views from one
 * OrderItem.ListBean. The listener given to setOnExpressClickListener receives the tapped row's
 * position.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.R;

import java.util.List;

/**
 * The items of one order to pick for their logistics: cover, name, attributes, quantity and
 * 查看物流; a tap reports the row's position.
 */
public class ExpressSelectAdapter extends RecyclerView.Adapter<ExpressSelectAdapter.ViewHolder> {

    public interface OnExpressClick {
        void onClick(int position);
    }

    private final Context context;
    /**
     * Null until upData runs; getItemCount counts null as zero rows, so nothing binds before data
     * arrives.
     */
    private List<OrderItem.ListBean> list;
    private OnExpressClick onExpressClick;

    public ExpressSelectAdapter(Context context) {
        this.context = context;
    }

    public void upData(List<OrderItem.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnExpressClickListener(OnExpressClick onExpressClick) {
        // The field is read when a row is tapped, not when it binds, so a listener set after
        // binding still receives taps.
        this.onExpressClick = onExpressClick;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_express_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderItem.ListBean item = list.get(position);
        Glide.with(context).load(item.getProductImg()).into(holder.ivCover);
        holder.tvName.setText(item.getProductName());
        holder.tvAttr.setText(item.getProductAttrValue());
        // The quantity shows after a lowercase x, e.g. a product count of 2 reads x2.
        holder.tvNumber.setText("x" + item.getProductNum());
        // getAdapterPosition is read at tap time instead of capturing position, so the reported
        // index follows the row if items move after it was bound.
        holder.itemView.setOnClickListener(v -> onExpressClick.onClick(holder.getAdapterPosition()));
    }

    /**
     * Looks the four views up once per inflated row, so every later bind reuses them without
     * searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvAttr;
        final TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAttr = itemView.findViewById(R.id.tv_attr);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
