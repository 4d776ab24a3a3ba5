/*
 * Shows a product's spec choice as a bottom popup and turns the user's picks into one SKU.
 * onCreate builds one row per attribute with a clickable view per value. Each click updates the
 * chosen map and calls showChoice, which re-matches the SKU, refreshes price, stock and the
 * quantity bound, and stores the match in sku. confirm and onDismiss read only that stored sku, so
 * showChoice must run after every change to the chosen map.
 */
package com.peldetec.yuanzi.Dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;
import com.peldetec.yuanzi.module.common.widget.Num;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The spec sheet of a product: one row of values per attribute, the chosen SKU's price and stock,
 * the quantity (up to the stock and the purchase limit) and the confirm button, which buys
 * (isMakeGroup) or adds to the cart. On closing it tells the cancel listener what is chosen: ""
 * and the SKU when every attribute has a value, else the names of the attributes still to choose.
 */
public class ProductSkuDialog extends BottomPopupView {
    /**
     * Its SKU list, attribute list and product bean are dereferenced without null checks
     * throughout.
     */
    private final Product product;
    private final boolean isMakeGroup;
    /**
     * Only shown: a positive amount adds an after-coupon price and never changes what is bought.
     */
    private final double couponAmount;
    private final Callback callback;
    /**
     * Optional; onDismiss skips it when null.
     */
    private OnCancelListener onCancelListener;
    /** The chosen value of each attribute, by attrId. */
    private final Map<Integer, String> chosen = new LinkedHashMap<>();
    /**
     * Every value view of every row, so showChoice can re-mark the selection; each view holds its
     * attrId as its tag.
     */
    private final List<TextView> valueViews = new ArrayList<>();
    /**
     * The SKU matching the current choice, or null while any attribute is unchosen or no SKU
     * matches; only showChoice sets it.
     */
    private Product.SkuListBean sku;
    private TextView tvPrice;
    private TextView tvStock;
    private TextView tvSelected;
    /**
     * Quantity picker; each showChoice resets its maximum.
     */
    private Num num;

    public ProductSkuDialog(@NonNull Context context, Product product, boolean isMakeGroup, double couponAmount, Callback callback) {
        super(context);
        this.product = product;
        this.isMakeGroup = isMakeGroup;
        this.couponAmount = couponAmount;
        this.callback = callback;
    }

    /**
     * May be set at any time before the popup closes; it is read only in onDismiss.
     */
    public void setOnCancleListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_product_sku;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The header image is the product's first picture; with no pictures the view keeps its
        // layout look.
        if (product.getProductImgs() != null && product.getProductImgs().size() > 0) {
            Glide.with(getContext()).load(product.getProductImgs().get(0).getProductImgUrl())
                    .placeholder(R.drawable.place_holder).into((ImageView) findViewById(R.id.iv_sku_img));
        }
        tvPrice = findViewById(R.id.tv_sku_price);
        tvStock = findViewById(R.id.tv_sku_stock);
        tvSelected = findViewById(R.id.tv_sku_selected);
        num = findViewById(R.id.num);
        // A single SKU is chosen from the start.
        if (product.getSkuList().size() == 1 && product.getSkuList().get(0).getAttr_valueMapList() != null) {
            // Filling the map here lets the showChoice at the end of onCreate match the sole SKU
            // at once.
            for (Product.SkuListBean.AttrValueMapBean value : product.getSkuList().get(0).getAttr_valueMapList()) {
                chosen.put(value.getValue().getAttrId(), value.getValue().getAttrValueName());
            }
        }
        LinearLayout attrs = findViewById(R.id.ll_sku_attrs);
        for (Product.AttrListBean attr : product.getAttrList()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_sku_attr, attrs, false);
            ((TextView) row.findViewById(R.id.tv_attr_name)).setText(attr.getAttr().getAttrName());
            LinearLayout values = row.findViewById(R.id.ll_attr_values);
            for (String name : valuesOf(attr.getAttr().getAttrId())) {
                TextView value = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_sku_value, values, false);
                value.setText(name);
                // The tag carries the attribute id, so the shared click code and showChoice know
                // which map key the view belongs to.
                value.setTag(attr.getAttr().getAttrId());
                value.setOnClickListener(v -> {
                    int attrId = (int) v.getTag();
                    // Tapping the chosen value again clears it; any other value replaces the
                    // attribute's earlier choice. E.g. with {1="Red"}, tapping Red gives {},
                    // tapping Blue gives {1="Blue"}.
                    if (name.equals(chosen.get(attrId))) {
                        chosen.remove(attrId);
                    } else {
                        chosen.put(attrId, name);
                    }
                    showChoice();
                });
                values.addView(value);
                valueViews.add(value);
            }
            attrs.addView(row);
        }
        TextView confirm = findViewById(R.id.bt_sku_confirm);
        confirm.setText(isMakeGroup ? R.string.buy_now : R.string.add_to_cart);
        confirm.setOnClickListener(v -> confirm());
        findViewById(R.id.iv_sku_close).setOnClickListener(v -> dismiss());
        // The first render, so price, stock and bound reflect the preselection or the
        // nothing-chosen state.
        showChoice();
    }

    /** The values of an attribute that the SKUs have, in the SKUs' order. */
    private List<String> valuesOf(int attrId) {
        List<String> names = new ArrayList<>();
        for (Product.SkuListBean skuBean : product.getSkuList()) {
            for (Product.SkuListBean.AttrValueMapBean value : skuBean.getAttr_valueMapList()) {
                // Keeps the first occurrence only: SKUs Red/S, Red/M and Blue/S give this
                // attribute's values as [Red, Blue].
                if (value.getValue().getAttrId() == attrId && !names.contains(value.getValue().getAttrValueName())) {
                    names.add(value.getValue().getAttrValueName());
                }
            }
        }
        return names;
    }

    /** Finds the SKU of the chosen values and shows it: values, price, stock and quantity bound. */
    private void showChoice() {
        for (TextView value : valueViews) {
            // A view is marked when its text equals the value chosen for its attribute.
            value.setSelected(value.getText().toString().equals(chosen.get((int) value.getTag())));
        }
        sku = null;
        // The search runs only when every attribute has a value; otherwise sku stays null.
        if (missing().isEmpty()) {
            for (Product.SkuListBean skuBean : product.getSkuList()) {
                boolean all = true;
                for (Product.SkuListBean.AttrValueMapBean value : skuBean.getAttr_valueMapList()) {
                    // all stays true only if every value of this SKU equals the choice for its
                    // attribute; if several SKUs match, the last one in the list wins.
                    all &= value.getValue().getAttrValueName().equals(chosen.get(value.getValue().getAttrId()));
                }
                if (all) {
                    sku = skuBean;
                }
            }
        }
        double price;
        int stock;
        if (sku != null) {
            Product.SkuListBean.SkuBean skuBean = sku.getSku();
            // The activity price is used when it is set and differs, as text, from the original
            // price; otherwise the sale price minus the discount. E.g. activity "89.00" with
            // original "99.00" gives 89.0, and an empty activity price with skuPrice "100" and
            // discount 5 gives 95.0. parseDouble throws on text that is not a number.
            if (!TextUtils.isEmpty(skuBean.getSkuActivityPrice()) && !skuBean.getSkuActivityPrice().equals(skuBean.getSkuOriginalPrice())) {
                price = Double.parseDouble(skuBean.getSkuActivityPrice());
            } else {
                price = Double.parseDouble(skuBean.getSkuPrice()) - skuBean.getDiscountAmount();
            }
            stock = skuBean.getSkuStock();
            tvSelected.setText(getContext().getString(R.string.sku_chosen, TextUtils.join("、", chosen.values())));
        } else {
            Product.ProductBean bean = product.getProduct();
            // With no SKU matched, the product-level price follows the same rule, with 0 meaning
            // no activity price.
            price = bean.getProductActivityPrice() != 0 ? bean.getProductActivityPrice() : bean.getProductPrice() - bean.getDiscountAmount();
            stock = 0;
            // The stock shown is the sum over all SKUs, e.g. 3, 0 and 5 give 8.
            for (Product.SkuListBean skuBean : product.getSkuList()) {
                stock += skuBean.getSku().getSkuStock();
            }
            tvSelected.setText(getContext().getString(R.string.sku_to_choose, TextUtils.join("、", missing())));
        }
        String text = "¥" + StringUtilsKt.formatMoney(price);
        // E.g. price 95.0 and coupon 10 show the price text followed by the after-coupon text for
        // 85.0; the difference is not held above 0.
        if (couponAmount > 0) {
            text += getContext().getString(R.string.sku_after_coupon, StringUtilsKt.formatMoney(price - couponAmount));
        }
        tvPrice.setText(text);
        tvStock.setText(getContext().getString(R.string.sku_stock, stock));
        int limit = product.getProduct().getBuyNum();
        // With a limit above 0 the maximum is the smaller of limit and stock, otherwise the stock,
        // and never below 1. E.g. limit 3 and stock 10 give 3, limit 0 and stock 10 give 10, and
        // stock 0 gives 1.
        num.setMaxValue(Math.max(1, limit > 0 ? Math.min(limit, stock) : stock));
        // The current number is pulled down to the stock (at least 1) when above it, e.g. 7 with
        // stock 4 becomes 4; this check uses the stock, not the limit.
        if (num.getNum() > Math.max(1, stock)) {
            num.setNum(Math.max(1, stock));
        }
    }

    /** The names of the attributes that have no value chosen. */
    private List<String> missing() {
        List<String> names = new ArrayList<>();
        // Kept in attribute-list order, so the joined text follows the rows on screen.
        for (Product.AttrListBean attr : product.getAttrList()) {
            if (!chosen.containsKey(attr.getAttr().getAttrId())) {
                names.add(attr.getAttr().getAttrName());
            }
        }
        return names;
    }

    /**
     * An unmatched choice shows the missing attributes and a matched SKU without stock is refused;
     * only past both checks is the callback told and the popup closed.
     */
    private void confirm() {
        if (sku == null) {
            ToastUtils.showToast(getContext().getString(R.string.sku_to_choose, TextUtils.join("、", missing())));
        } else if (sku.getSku().getSkuStock() <= 0) {
            ToastUtils.showToast(getContext().getString(R.string.sku_sold_out));
        } else {
            if (isMakeGroup) {
                callback.onBuy(sku, num.getNum());
            } else {
                // Adding to the cart from here always passes confirmed as true.
                callback.onAddCart(sku, num.getNum(), true);
            }
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs on every close, including the one after confirm, so the listener also hears about a
        // confirmed SKU.
        if (onCancelListener != null) {
            if (sku != null) {
                onCancelListener.onCancel("", sku, sku.getSku().getSkuStock());
            } else {
                // With no SKU the stock passed is 0, whatever summed stock the sheet showed.
                onCancelListener.onCancel(TextUtils.join("、", missing()), null, 0);
            }
        }
    }

    /** Told what the user confirms: buy the SKU, or add it to the cart (confirmed true to add). */
    public interface Callback {
        void onBuy(Product.SkuListBean sku, int num);

        void onAddCart(Product.SkuListBean sku, int num, boolean confirmed);
    }

    /**
     * Told on closing: "" with the chosen SKU and its stock, or the attributes still to choose
     * (joined by "、") with no SKU.
     */
    public interface OnCancelListener {
        void onCancel(String specstr, Product.SkuListBean sku, int stock);
    }
}
