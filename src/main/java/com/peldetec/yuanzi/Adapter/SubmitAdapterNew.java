/*
 * Renders the order's product rows from productList with the one sku set by updata. Each bind
 * reads price, stock and limit from that sku, caps the quantity picker, and builds a new gift list
 * scaled by the current quantity. Each ViewHolder keeps its bound Product, so the picker listener
 * it registers once writes new quantities into that product and rescales the gift counts in place.
 * showNotEnoughProducts shows or hides the shortage notice on every row by rebinding them all.
 */
package com.peldetec.yuanzi.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldetec.yuanzi.Bean.GiftBean;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.common.widget.Num;
import com.peldetec.yuanzi.view.MaxRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a one-product order (SubmitOrderActivityNew), one row per product with the chosen
 * SKU: picture, name, attribute values, price, the quantity picker (up to the stock and the user's
 * purchase limit), the limit, the shortage notice and the gifts for the quantity. A quantity
 * change goes into the product's customNumber and posts "SUBMIT", on which the order is priced
 * again.
 */
public class SubmitAdapterNew extends RecyclerView.Adapter<SubmitAdapterNew.ViewHolder> {
    private final Context context;
    /**
     * Replaced by reference in updata and returned as is by getProductList, so the caller and the
     * rows share one list.
     */
    private List<Product> productList = new ArrayList<>();
    /**
     * One sku serves every row. It must be non-null before any row binds, because onBindViewHolder
     * dereferences it.
     */
    private Product.SkuListBean sku;
    private boolean showNotEnough;

    public SubmitAdapterNew(Context context) {
        this.context = context;
    }

    public void updata(List<Product> productList, Product.SkuListBean sku) {
        this.productList = productList;
        this.sku = sku;
        notifyDataSetChanged();
    }

    public List<Product> getProductList() {
        return productList;
    }

    /** Shows or hides the notice that the goods are short (Tmall cannot supply them). */
    public void showNotEnoughProducts(boolean show) {
        showNotEnough = show;
        notifyDataSetChanged();
    }

    public boolean isShowNotEnoughProducts() {
        return showNotEnough;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_submit_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = productList.get(position);
        Product.SkuListBean.SkuBean skuBean = sku.getSku();
        // Must be refreshed on every bind: the picker listener, set once per holder, writes
        // quantities into whichever product is stored here.
        holder.product = product;
        if (product.getProductImgs() != null && product.getProductImgs().size() > 0) {
            Glide.with(context).load(product.getProductImgs().get(0).getProductImgUrl()).into(holder.ivCover);
        }
        holder.tvCommodityName.setText(product.getProduct().getProductName());
        List<String> values = new ArrayList<>();
        // Attribute value names are joined with 、, so values red and XL give red、XL. With no map
        // list the text is empty.
        if (sku.getAttr_valueMapList() != null) {
            for (Product.SkuListBean.AttrValueMapBean value : sku.getAttr_valueMapList()) {
                values.add(value.getValue().getAttrValueName());
            }
        }
        holder.tvAttr.setText(TextUtils.join("、", values));
        // A non-empty activity price wins over the sku price; sku price 99 with activity price
        // 79.9 shows 79.90.
        String price = TextUtils.isEmpty(skuBean.getSkuActivityPrice()) ? skuBean.getSkuPrice() : skuBean.getSkuActivityPrice();
        // Two decimals with half-down rounding: 12.345 shows 12.34 and 12.346 shows 12.35. A price
        // string that is not a decimal number makes the BigDecimal constructor throw.
        holder.tvPrice.setText("" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_DOWN));
        // The ceiling starts at stock. With isLimit 1 it drops to quotaNumber when isQuota is 1,
        // else to buyNum. Stock 10, isQuota 0 and buyNum 3 give 3.
        int max = skuBean.getSkuStock();
        if (skuBean.getIsLimit() == 1) {
            max = Math.min(max, skuBean.isQuota == 1 ? skuBean.quotaNumber : skuBean.getBuyNum());
            holder.tvLimitNum.setVisibility(View.VISIBLE);
            holder.tvLimitNum.setText(String.format(context.getString(R.string.limited_time_num), skuBean.getBuyNum() + ""));
        } else {
            holder.tvLimitNum.setVisibility(View.GONE);
        }
        // Math.max keeps the ceiling at least 1, so zero stock still lets the picker hold a
        // quantity of 1.
        holder.npNumber.setMaxValue(Math.max(1, max));
        holder.npNumber.setNum(product.getProduct().getCustomNumber());
        holder.notEnoughShortage.setVisibility(showNotEnough ? View.VISIBLE : View.GONE);
        // Gifts show only when the send info exists with isSend 1 and a non-empty minor list.
        // Otherwise the gift view is hidden over whatever a recycled row last showed.
        if (product.getSendProductInfo() != null && product.getSendProductInfo().getIsSend() == 1
                && product.getSendProductInfo().getProductMinors() != null
                && product.getSendProductInfo().getProductMinors().size() > 0) {
            CommodityGiftAdapter adapter = new CommodityGiftAdapter(context);
            adapter.setShowTag(true);
            adapter.setOnlyShowFirstTag(true);
            adapter.setShowNum(true);
            for (GiftBean gift : product.getSendProductInfo().getProductMinors()) {
                // Each count is the gift's per-unit sendNum times the chosen quantity: sendNum 2
                // and quantity 3 show ×6. The GiftBeans are the product's own objects, changed in
                // place.
                gift.setShowNum(gift.getSendNum() * product.getProduct().getCustomNumber());
            }
            adapter.setData(product.getSendProductInfo().getProductMinors());
            holder.giftView.setLayoutManager(new LinearLayoutManager(context));
            holder.giftView.setAdapter(adapter);
            holder.giftView.setVisibility(View.VISIBLE);
        } else {
            holder.giftView.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final XCRoundRectImageView ivCover;
        final TextView tvCommodityName;
        final TextView tvPrice;
        final TextView tvAttr;
        final Num npNumber;
        final TextView tvLimitNum;
        final TextView notEnoughShortage;
        final MaxRecyclerView giftView;
        Product product;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(yuanzi.world.com.R.id.iv_cover);
            tvCommodityName = itemView.findViewById(R.id.tv_commodity_name);
            tvPrice = itemView.findViewById(yuanzi.world.com.R.id.tv_price);
            tvAttr = itemView.findViewById(yuanzi.world.com.R.id.tv_attr);
            npNumber = itemView.findViewById(yuanzi.world.com.R.id.num);
            tvLimitNum = itemView.findViewById(R.id.tv_limit_num);
            notEnoughShortage = itemView.findViewById(R.id.not_enough_shortage);
            giftView = itemView.findViewById(R.id.gift_view);
            // Registered once per holder; it acts on the product stored by the latest bind.
            npNumber.setOnTextChangedListener(new Num.OnTextChangedListener() {
                @Override
                public void onTextChanged(String num) {
                    // Posts the plain String "SUBMIT" to the default EventBus, so a subscriber
                    // must take a String event to receive it.
                    EventBus.getDefault().post("SUBMIT");
                }

                @Override
                public void onNumChange(int newNum) {
                    // Stores the quantity in the bound product, where the next bind and the
                    // repricing read it.
                    product.getProduct().setCustomNumber(newNum);
                    // The gift view holds an adapter only after some bind built a gift list for
                    // this holder.
                    if (giftView.getAdapter() != null) {
                        // getList returns the product's own GiftBeans, so the counts change in
                        // place: quantity 4 with sendNum 2 makes ×8, and the notify redraws them.
                        for (GiftBean gift : ((CommodityGiftAdapter) giftView.getAdapter()).getList()) {
                            gift.setShowNum(gift.getSendNum() * newNum);
                        }
                        giftView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
