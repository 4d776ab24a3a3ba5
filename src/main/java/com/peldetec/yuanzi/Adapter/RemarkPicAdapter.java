/*
 * Drives the picture strip of a review form. updata stores the picked addresses, and getItemCount
 * adds one item for the add tile. Each bind chooses by position between the add icon and a
 * Glide-loaded picture. A picture's delete icon calls the OnDelPic listener.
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
 * The pictures picked for a review, as Widget.PictureSelector's strip shows them: item 0 is the
 * add tile, item n the picture at index n - 1 with a delete icon, which reports the item's
 * position.
 */
public class RemarkPicAdapter extends BaseAdapter<String, RemarkPicAdapter.Holder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<String> pics;
    private OnDelPic onDelPic;

    public RemarkPicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updata(List<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list still gives one item, the add tile; three pictures give four items,
        // positions 0 to 3.
        return pics == null ? 1 : pics.size() + 1;
    }

    @Override
    public Holder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_remark_pic, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(Holder holder, int position) {
        if (position == 0) {
            holder.ivRemark.setImageResource(R.mipmap.pingjia_tianjia);
            holder.ivDel.setVisibility(View.GONE);
        } else {
            // Item n shows pics index n - 1 because item 0 is the add tile, e.g. item 2 shows the
            // second picture.
            Glide.with(context).load(pics.get(position - 1)).into(holder.ivRemark);
            holder.ivDel.setVisibility(View.VISIBLE);
        }
        // Set on every bind, the add tile included, where the icon is hidden. It reports the
        // position captured at bind time, which is one above the picture's index in pics.
        holder.ivDel.setOnClickListener(v -> {
            // With no listener set, a tap on the icon does nothing.
            if (onDelPic != null) {
                onDelPic.delPic(position);
            }
        });
    }

    public void setOnDelPicListener(OnDelPic onDelPic) {
        this.onDelPic = onDelPic;
    }

    public interface OnDelPic {
        void delPic(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivRemark;
        final ImageView ivDel;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivRemark = itemView.findViewById(R.id.iv_remark);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }
}
