/*
 * Feeds a RecyclerView with the description picture addresses: updata swaps the list and redraws,
 * and each bind loads one address through Glide into the row's root view.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's description: its detail pictures, full width, one under another.
 */
public class CommodityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<String> pictures = new ArrayList<>();

    public CommodityDetailAdapter(Context context) {
        this.context = context;
    }

    public void updata(List<String> productDescriptionList) {
        // A null list becomes an empty one, so getItemCount and binding never touch null. A given
        // list is kept by reference, not copied.
        pictures = productDescriptionList == null ? new ArrayList<>() : productDescriptionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity_detail, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast needs item_commodity_detail's root view to be an ImageView. The placeholder
        // shows until Glide's load completes.
        Glide.with(context).load(pictures.get(position)).placeholder(R.drawable.place_holder).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }
}
