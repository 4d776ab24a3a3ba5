package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

/**
 * The pictures at the top of the product page, one page each; with a video, the video comes first
 * (position 0) in a Jzvd player with its cover. A tap on a picture goes to the item click listener
 * with its adapter position; the video takes its own taps.
 */
public class BannerAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_IMAGE = 2;

    private final Context context;
    private List<String> imgs = new ArrayList<>();
    private boolean hasVideo;
    private String videoUrl;
    private String videoImgUrl;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void updata(List<String> imgs, boolean hasVideo, String videoUrl, String videoImgUrl) {
        this.imgs = imgs;
        this.hasVideo = hasVideo;
        this.videoUrl = videoUrl;
        this.videoImgUrl = videoImgUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imgs.size() + (hasVideo ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasVideo && position == 0 ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_VIDEO ? R.layout.item_banner_video : R.layout.item_banner_image;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    protected void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_VIDEO) {
            JzvdStd player = holder.itemView.findViewById(R.id.video_player);
            player.setUp(videoUrl, "");
            Glide.with(context).load(videoImgUrl).into(player.posterImageView);
            holder.itemView.setOnClickListener(null);
        } else {
            ImageView image = holder.itemView.findViewById(R.id.iv_banner);
            Glide.with(context).load(imgs.get(hasVideo ? position - 1 : position)).placeholder(R.drawable.place_holder).into(image);
        }
    }
}
