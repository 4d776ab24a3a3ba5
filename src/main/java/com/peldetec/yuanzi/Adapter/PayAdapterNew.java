/*
 * Shows the items of an order as rows of product name, attribute text, price, quantity and cover
 * image. A caller passes the item list to updata(), which stores it and redraws the list. The base
 * adapter then asks for the row count and has each row created and bound from the entry at the
 * same position. Until updata() is called the list has no rows.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;

import java.util.List;

public class PayAdapterNew extends BaseAdapter<String, PayAdapterNew.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * Rows are read straight from this reference; it stays null until updata() is called.
     */
    private List<OrderNew.OrderInfoBean.OrderItemsBean> orderList;

    private Context context;
    public PayAdapterNew(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row; passing null
     * empties the list.
     */
    public void updata(List<OrderNew.OrderInfoBean.OrderItemsBean> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list yet, zero rows are reported, so onBindDataViewHolder is never reached with
        // a null list.
        if (orderList == null) {
            return 0;
        } else {
            return orderList.size();
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pay_commodity, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Fills one row from the item at this position: a price of 12.5 shows as "¥12.5" and a product
     * count of 3 as "x3". The product and order-item parts of the item are read without null
     * checks.
     */
    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        holder.tvCommodityName.setText(orderList.get(position).getProduct().getProductName());
        holder.tvPrice.setText("¥" + orderList.get(position).getNewOrderItem().getSkuPrice());
        holder.tvNumber.setText("x" + orderList.get(position).getNewOrderItem().getProductNum());
        holder.tvAttr.setText(orderList.get(position).getNewOrderItem().getProductAttrValue());
        // The image is loaded with the adapter's stored context into the rounded cover view.
        Glide.with(context)
                .load(orderList.get(position).getProduct().getProductImg())
                .into(holder.ivCover);

    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(yuanzi.world.com.R.id.tv_attr)
        TextView tvAttr;
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
