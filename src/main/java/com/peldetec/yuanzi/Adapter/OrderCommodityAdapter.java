/*
 * Shows up to three products of one order in a RecyclerView, using one of two row layouts. A
 * caller passes the order and a cover size to updata, which replaces the item list and redraws.
 * getItemViewType then picks the multi layout when the order has more than one item. That layout
 * holds only a square cover. Otherwise it picks the single layout, with cover, name, quantity,
 * price and attribute. onBindDataViewHolder reads the order type to choose the name prefix
 * (ziying1 or haowuju, drawn with a rounded span) and which bean supplies quantity and price.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.base.BaseAdapter;
import com.peldetec.yuanzi.module.common.helper.SpannableHelperKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.util.DeviceUtils;

import java.util.List;

public class OrderCommodityAdapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
    private OrderListNew.OrderInfoListBean.ListBean orderInfo;
    private List<OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean> orderItemsList;
    /**
     * Overwritten on every getItemViewType call. The initial 2 matches the single layout.
     */
    private int viewType = 2;
    /**
     * Holds the cover URL of the most recently bound row. Each bind overwrites it before loading
     * the image.
     */
    private String productImg;
    /**
     * Side length in pixels for multi-layout covers. It stays 0 until updata supplies a value.
     */
    private int imageWidth = 0;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One span instance is shared by the name prefix of every row. It is built from color_D22E1B,
     * passed twice, and the qb_px_22 dimension.
     */
    private RoundBackgroundColorSpan roundSpan;

    public OrderCommodityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        roundSpan = new RoundBackgroundColorSpan(context.getResources().getColor(R.color.color_D22E1B), context.getResources().getColor(R.color.color_D22E1B), (int) context.getResources().getDimension(R.dimen.qb_px_22));
    }

    /**
     * Must run before rows can appear: until then orderItemsList is null and getItemCount returns
     * 0. A null order throws here. notifyDataSetChanged rebinds visible rows with the new width.
     */
    public void updata(OrderListNew.OrderInfoListBean.ListBean orderInfo, int imageWidth) {
        this.orderInfo = orderInfo;
        this.orderItemsList = orderInfo.getOrderItems();
        this.imageWidth = imageWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size, so every row of one order shares a layout. Two or
        // more items make every row type 1 (multi); zero or one item gives type 2 (single).
        if (orderItemsList != null && orderItemsList.size() > 1) {
            viewType = 1;
        } else {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (orderItemsList == null)
            return count;
        // Caps the rows at three. An order with 5 items shows items 0 to 2 only, and an empty list
        // gives 0 rows.
        count = orderItemsList.size() <= 3 ? orderItemsList.size() : 3;
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int type) {
        // Any type other than 1 gets the single layout, which matches 2, the only other value
        // getItemViewType returns.
        if (type == 1) {
            View view = inflater.inflate(R.layout.item_order_multi_list, viewGroup, false);
            MultiHolder holder = new MultiHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_order_single, viewGroup, false);
            SingleHolder holder = new SingleHolder(view);
            return holder;
        }
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A row whose product is null is skipped entirely, so a recycled holder keeps what its
        // previous bind put in the views.
        if (orderItemsList.get(position).getProduct() != null) {
            productImg = orderItemsList.get(position).getProduct().getProductImg();
            // Order type 1 reads quantity from getOrderItem and shows the whole order amount as
            // price. Any other type reads quantity, SKU price and attribute from getNewOrderItem.
            if (orderInfo.getTransactionOrder().getOrderType() == 1) {
                OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean.OrderItem orderItem = orderItemsList.get(position).getOrderItem();
                //自营
                SpannableString spannableName = new SpannableString(context.getString(R.string.ziying1) + orderItemsList.get(position).getProduct().getProductName());
                // The span covers the first two characters of the combined text, where the ziying1
                // prefix sits.
                spannableName.setSpan(roundSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // In this branch the attribute line is hidden, and quantity is a bare number
                // without the "x" used in the other branch.
                if (viewHolder instanceof SingleHolder) {
                    ((SingleHolder) viewHolder).tvAttr.setVisibility(View.GONE);
                    Glide.with(context).load(productImg).into(((SingleHolder) viewHolder).ivCover);
                    ((SingleHolder) viewHolder).tvName.setText(spannableName);
                    ((SingleHolder) viewHolder).tvNumber.setText(String.valueOf(orderItem.getProductNum()));
                    ((SingleHolder) viewHolder).tvPrice.setText("¥" + orderInfo.getTransactionOrder().getOrderAmount());
                    // With a label URL, showImageWithText receives the plain product name, a fixed
                    // text, the URL and tvName. Without one, the prefixed spannable is set on
                    // tvName.
                    if (orderItemsList.get(position).getProduct().getProductLabelUrl() != null) {
                        SpannableHelperKt.showImageWithText(orderItemsList.get(position).getProduct().getProductName(), "好物聚", orderItemsList.get(position).getProduct().getProductLabelUrl(), ((SingleHolder) viewHolder).tvName, R.dimen.sp_14);
                    } else {
                        ((SingleHolder) viewHolder).tvName.setText(spannableName);
                    }
                } else if (viewHolder instanceof MultiHolder) {
                    // The cast requires the cover's layout params to be LinearLayout params. Width
                    // and height both take imageWidth, so covers are square, and 0 by 0 if updata
                    // passed 0.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((MultiHolder) viewHolder).ivCover.getLayoutParams();
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageWidth;
                    // The last shown row gets no right margin and the others get 10 dp via dip2px.
                    // For a 5-item order getItemCount is 3, so position 2 is last, and positions 0
                    // and 1 get the gap.
                    if (position == getItemCount() - 1) {
                        layoutParams.rightMargin = DeviceUtils.dip2px(context, 0);
                    } else {
                        layoutParams.rightMargin = DeviceUtils.dip2px(context, 10);
                    }
                    ((MultiHolder) viewHolder).ivCover.setLayoutParams(layoutParams);
                    Glide.with(context).load(productImg).into(((MultiHolder) viewHolder).ivCover);
                }
            } else {
                // newOrderItem supplies quantity, SKU price, attribute and auction id here, and
                // must be non-null when the row uses the single layout.
                OrderListNew.OrderInfoListBean.ListBean.OrderItemsBean.NewOrderItemBean newOrderItem = orderItemsList.get(position).getNewOrderItem();
                SpannableString spannableName = new SpannableString(context.getString(R.string.haowuju) + orderItemsList.get(position).getProduct().getProductName());
                // Here the span covers the first three characters, where the haowuju prefix sits.
                spannableName.setSpan(roundSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //非自营
                if (viewHolder instanceof SingleHolder) {
                    Glide.with(context).load(productImg).into(((SingleHolder) viewHolder).ivCover);
                    ((SingleHolder) viewHolder).tvName.setText(spannableName);
                    ((SingleHolder) viewHolder).tvNumber.setText("x" + newOrderItem.getProductNum());
                    ((SingleHolder) viewHolder).tvPrice.setText("¥" + newOrderItem.getSkuPrice());
                    ((SingleHolder) viewHolder).tvAttr.setVisibility(View.VISIBLE);
                    ((SingleHolder) viewHolder).tvAttr.setText(newOrderItem.getProductAttrValue());
                    if (orderItemsList.get(position).getProduct().getProductLabelUrl() != null) {
                        SpannableHelperKt.showImageWithText(orderItemsList.get(position).getProduct().getProductName(), "好物聚", orderItemsList.get(position).getProduct().getProductLabelUrl(), ((SingleHolder) viewHolder).tvName, R.dimen.sp_14);
                    } else {
                        ((SingleHolder) viewHolder).tvName.setText(spannableName);
                    }
                    // A non-zero auction id calls showImageWithText with the plain name, the
                    // ic_jingpai_lab image and positions 0 and 1. This call runs after the label
                    // step, so it is the last thing applied to tvName.
                    if (newOrderItem.getAuctionId() != 0) {
                        SpannableHelperKt.showImageWithText(new SpannableString(orderItemsList.get(position).getProduct().getProductName()), R.mipmap.ic_jingpai_lab, 0, 1, ((SingleHolder) viewHolder).tvName, R.dimen.sp_14);
                    }
                } else {
                    // Same square sizing and last-row margin rule as the multi branch for order
                    // type 1.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((MultiHolder) viewHolder).ivCover.getLayoutParams();
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageWidth;
                    if (position == getItemCount() - 1) {
                        layoutParams.rightMargin = DeviceUtils.dip2px(context, 0);
                    } else {
                        layoutParams.rightMargin = DeviceUtils.dip2px(context, 10);
                    }
                    ((MultiHolder) viewHolder).ivCover.setLayoutParams(layoutParams);
                    Glide.with(context).load(productImg).into(((MultiHolder) viewHolder).ivCover);
                }
            }
        }
    }

    /**
     * Most view ids come from yuanzi.world.com.R, but tv_number comes from com.peldetec.yuanzi.R. The
     * generated binding mirrors this split.
     */
    class SingleHolder extends RecyclerView.ViewHolder {
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover;
        @BindView(yuanzi.world.com.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(yuanzi.world.com.R.id.tv_price)
        TextView tvPrice;
        @BindView(yuanzi.world.com.R.id.tv_attr)
        TextView tvAttr;

        public SingleHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor gives every holder its views before onBindDataViewHolder
            // casts and uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the cover. The multi layout shows no name, quantity or price.
     */
    class MultiHolder extends RecyclerView.ViewHolder {
        @BindView(yuanzi.world.com.R.id.iv_cover)
        XCRoundRectImageView ivCover;

        public MultiHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
