package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts that come with a product, one row each: the "赠品" tag (on every row, or the first
 * only), picture, name, and optionally the count (×showNum) and an arrow. With clicks enabled a
 * row opens the gift's product page. getList() is the list shown: change it and notify to update.
 */
public class CommodityGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<GiftBean> list = new ArrayList<>();
    private boolean showTag;
    private boolean onlyShowFirstTag;
    private boolean showArrow;
    private boolean enableClick;
    private boolean showNum;

    public CommodityGiftAdapter(Context context) {
        this.context = context;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void setOnlyShowFirstTag(boolean onlyShowFirstTag) {
        this.onlyShowFirstTag = onlyShowFirstTag;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }

    public void setData(List<GiftBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<GiftBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity_gift, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GiftBean gift = list.get(position);
        View row = holder.itemView;
        // A hidden tag keeps its room, so the rows stay aligned under the first one's tag.
        row.findViewById(R.id.tv_gift_tag).setVisibility(showTag && (position == 0 || !onlyShowFirstTag) ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context).load(gift.getProductImg()).placeholder(R.drawable.place_holder).into((ImageView) row.findViewById(R.id.iv_gift));
        ((TextView) row.findViewById(R.id.tv_gift_name)).setText(gift.getProductName());
        TextView num = row.findViewById(R.id.tv_gift_num);
        num.setVisibility(showNum ? View.VISIBLE : View.GONE);
        num.setText("×" + gift.getShowNum());
        row.findViewById(R.id.iv_gift_arrow).setVisibility(showArrow ? View.VISIBLE : View.GONE);
        if (enableClick) {
            row.setOnClickListener(v -> ARouter.getInstance().build("/mall/commodity").withInt("id", gift.getProductId()).navigation());
        } else {
            row.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
