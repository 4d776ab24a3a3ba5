/*
 * Shows a finished review's pictures without editing. updata stores the addresses and each bind
 * loads one with Glide into an item_remark_pic tile. The holder hides that tile's delete icon
 * once, when the view is created.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.List;

/**
 * A review's pictures (their addresses), one tile each; a tile's click reports its index.
 */
public class RemarkPicGetAdapter extends BaseAdapter<String, RemarkPicGetAdapter.Holder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<String> pics;

    public RemarkPicGetAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updata(List<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles. There is no add tile here, so item n is pics index n.
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Holder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_remark_pic, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(Holder holder, int position) {
        Glide.with(context).load(pics.get(position)).into(holder.ivRemark);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivRemark;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivRemark = itemView.findViewById(R.id.iv_remark);
            // The layout is shared with RemarkPicAdapter. Hiding the delete icon once per inflated
            // view keeps it hidden on every reuse, since no bind shows it again.
            itemView.findViewById(R.id.iv_del).setVisibility(View.GONE);
        }
    }
}
