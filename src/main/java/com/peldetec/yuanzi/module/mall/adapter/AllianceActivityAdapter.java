/*
 * Binds paged activity products to list rows. The item's numeric type chooses how price, coupon
 * and sales count are shown, and also gives a marketplace label for a styled tag line. convert
 * sets the price block first, either inline for coupon types or through switchShowActivity for the
 * rest; both paths may call showDeleteLine to strike out the original price. It then loads the
 * cover, shows any purchase limit, composes the tag text with rounded background spans and sets
 * the recommend picture. Visibility and text are written on every branch because recycled rows
 * otherwise keep the previous item's state.
 */
package com.peldetec.yuanzi.module.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldetec.yuanzi.module.common.utils.StringUtilsKt;
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan;
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView;
import com.peldetec.yuanzi.module.mall.R;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean;

/**
 * Implementing LoadMoreModule makes the library provide its load-more module for this adapter.
 */
public class AllianceActivityAdapter extends BaseQuickAdapter<ActivityPositionProductBean.PageBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * This is the context passed in, not the adapter's own getContext(). It serves Glide requests,
     * colors, dimensions and format strings.
     */
    private Context context;

    /**
     * Span for the first label in the tag line, created once and reused on every row. A second
     * range in the same string needs its own instance, see bss2.
     */
    private RoundBackgroundColorSpan bss;

    public AllianceActivityAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        int colorTrans = ContextCompat.getColor(context, R.color.color_D22E1B);
        int textRed = ContextCompat.getColor(context, R.color.color_D22E1B);
        int leftRightPadding = (int) context.getResources().getDimension(R.dimen.qb_px_24);
        bss = new RoundBackgroundColorSpan(colorTrans, textRed, leftRightPadding);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable ActivityPositionProductBean.PageBean.ListBean item) {
        String marketText = "";
        // Types 2, 3, 4 and 6 show the coupon and sold count and strike through the original
        // price. Types 1 and 5 and every other value hide those views and let switchShowActivity
        // decide the prices.
        switch (item.getType()) {
            //京东规则
            case 3: {
                marketText = "京东";
                // The coupon and sales views are made visible again because a recycled row may
                // have had them set gone by the types 1 and 5 or default branch.
                helper.setText(R.id.tv_original_price, "¥ " + StringUtilsKt.formatMoney(item.getPrice()))
                        .setText(R.id.tv_price, StringUtilsKt.formatMoney(item.getProductDiscountPrice()))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money, StringUtilsKt.formatMoney(item.getCouponValue()) + "元券")
                        .setText(R.id.lb_price, "¥ ")
                        .setText(R.id.tv_sold_num, "已售" + item.getProductSales());
                showDeleteLine(helper);
                break;
            }
            //拼多多规则
            case 2: {
                marketText = "拼多多";
                helper.setText(R.id.tv_original_price, "¥ " + StringUtilsKt.formatMoney(item.getPrice()))
                        .setText(R.id.tv_price, StringUtilsKt.formatMoney(item.getProductDiscountPrice()))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money, StringUtilsKt.formatMoney(item.getCouponValue()) + "元券")
                        .setText(R.id.lb_price, "¥ ")
                        .setText(R.id.tv_sold_num, "已售" + item.getProductSales());
                showDeleteLine(helper);
                break;
            }
            //淘宝规则
            case 4: {
                marketText = "淘宝";
                helper.setText(R.id.tv_original_price, "¥ " + StringUtilsKt.formatMoney(item.getPrice()))
                        .setText(R.id.tv_price, StringUtilsKt.formatMoney(item.getProductDiscountPrice()))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money, StringUtilsKt.formatMoney(item.getCouponValue()) + "元券")
                        .setText(R.id.lb_price, "¥ ")
                        .setText(R.id.tv_sold_num, "已售" + item.getProductSales());
                showDeleteLine(helper);
                break;
            }
            //唯品会规则
            case 6: {
                marketText = "唯品会";
                helper.setText(R.id.tv_original_price, "¥ " + StringUtilsKt.formatMoney(item.getPrice()))
                        .setText(R.id.tv_price, StringUtilsKt.formatMoney(item.getProductDiscountPrice()))
                        .setVisible(R.id.cv_ticket_money, true)
                        .setVisible(R.id.tv_ticket_money, true)
                        .setVisible(R.id.tv_sold_num, true)
                        .setText(R.id.tv_ticket_money, StringUtilsKt.formatMoney(item.getCouponValue()) + "元券")
                        .setText(R.id.lb_price, "¥ ")
                        .setText(R.id.tv_sold_num, "已售" + item.getProductSales());
                showDeleteLine(helper);
                break;
            }

            //好物聚
            case 1:
            case 5: {
                marketText = "好物聚";
                helper.setGone(R.id.cv_ticket_money, true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price, "¥ ");
                switchShowActivity(helper, item, 11);
                break;
            }
            default: {
                marketText = "其他";
                helper.setGone(R.id.cv_ticket_money, true)
                        .setGone(R.id.tv_ticket_money, true)
                        .setGone(R.id.tv_sold_num, true)
                        .setText(R.id.lb_price, "¥ ");
                switchShowActivity(helper, item, 12);
                break;
            }

        }

        // Glide cancels any earlier load on this view before starting the new one, so a recycled
        // row does not end up showing the previous item's cover.
        XCRoundRectImageView view = helper.getView(R.id.iv_cover);
        Glide.with(context)
                .load(item.getImg())
                .into(view);

        // A positive buyNum shows the limit count; for example, buyNum 3 puts "3" into
        // limited_time_num. Zero or less hides it. switchShowActivity shows a sold count only when
        // buyNum is exactly 0.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true)
                    .setText(R.id.tv_limit_num, String.format(context.getString(R.string.limited_time_num), String.valueOf(item.buyNum)));
        } else {
            helper.setGone(R.id.tv_limit_num, true);
        }

        int colorTrans = ContextCompat.getColor(context, R.color.color_D22E1B);
        int textRed = ContextCompat.getColor(context, R.color.color_D22E1B);
        int leftRightPadding = (int) context.getResources().getDimension(R.dimen.qb_px_24);
        // bss2 is built per row because calling setSpan with a span already in the text moves that
        // span instead of adding a second range. The recommend range therefore needs an instance
        // separate from bss.
        RoundBackgroundColorSpan bss2 = new RoundBackgroundColorSpan(colorTrans, textRed, leftRightPadding);
        SpannableString spannableString;
        // When a label URL is present, the tag is the market text followed by the recommend text,
        // each with its own span. Otherwise labelCode 1 gives only the recommend text and any
        // other value gives only the market text. The two trailing spaces are never spanned.
        // Example: with a 2-character marketText, bss covers 0 to 2 and bss2 covers 2 to 6 of 8
        // characters.
        if (!TextUtils.isEmpty(item.getProductLabelUrl())) {
            spannableString = new SpannableString(marketText + "廖望推荐" + "  ");
            spannableString.setSpan(bss, 0, marketText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(bss2, marketText.length(), marketText.length() + "廖望推荐".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            if (item.labelCode == 1) {
                spannableString = new SpannableString("廖望推荐" + "  ");
                spannableString.setSpan(bss, 0, "廖望推荐".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableString = new SpannableString(marketText + "  ");
                spannableString.setSpan(bss, 0, marketText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        helper.setText(R.id.tv_tag, spannableString);
        TextView tvTag = helper.getView(R.id.tv_tag);
        if (TextUtils.isEmpty(tvTag.getText())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name, item.getName());

        ImageView iv = helper.getView(R.id.iv_recommend);
        if (item.getPictureUrl() != null) {
            helper.setVisible(R.id.iv_recommend, true);
            Glide.with(context)
                    .load(item.getPictureUrl())
                    .into(iv);
        } else {
            helper.setGone(R.id.iv_recommend, true);
        }

        // labelCode 1 shows the recommend image and any other value hides it, before the next
        // check settles visibility by pictureUrl.
        if (item.labelCode == 1) {
            helper.setVisible(R.id.iv_recommend, true);
        } else {
            helper.setGone(R.id.iv_recommend, true);
        }

        // Because it runs last, this check decides the final state of iv_recommend whatever the
        // labelCode check above set. The view is visible with the picture when pictureUrl is
        // non-null and gone otherwise.
        if (item.getPictureUrl() != null) {
            helper.setVisible(R.id.iv_recommend, true);
            Glide.with(context)
                    .load(item.getPictureUrl())
                    .into(iv);
        } else {
            helper.setGone(R.id.iv_recommend, true);
        }

    }

    /**
     * Sets the price block for types without coupons. An activity counts when its price string is
     * non-empty and differs as text from the list price, so "9.9" against "9.90" counts. Example:
     * price "19.9" with activity price "9.9" shows a struck-through "¥ " plus formatted 19.9, and
     * 9.9 as the current price.
     */
    private void switchShowActivity(BaseViewHolder baseViewHolder, ActivityPositionProductBean.PageBean.ListBean
            activityListBean, int type) {
        //是否活动
        if (!TextUtils.isEmpty(activityListBean.getProductActivityPrice()) && !TextUtils.equals(activityListBean.getProductActivityPrice(), activityListBean.getPrice())) {
            baseViewHolder
                    .setText(R.id.tv_original_price, "¥ " + StringUtilsKt.formatMoney(activityListBean.getPrice()))
                    .setText(R.id.tv_price, StringUtilsKt.formatMoney(activityListBean.getProductActivityPrice()));

            showDeleteLine(baseViewHolder);
        } else {
            //已售
            baseViewHolder.setText(R.id.tv_original_price, "")
                    .setText(R.id.tv_price, StringUtilsKt.formatMoney(activityListBean.getPrice()));
            // A recycled row may still strike the slot through from an activity price.
            TextView tvOriginalPrice = baseViewHolder.getView(R.id.tv_original_price);
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // With no purchase limit (buyNum exactly 0) and a non-empty saleNum, the
            // original-price slot shows the sold count through sold_num. Otherwise the slot stays
            // blank.
            if (activityListBean.buyNum == 0 && !TextUtils.isEmpty(activityListBean.getSaleNum())) {
                baseViewHolder.setText(R.id.tv_original_price, String.format(context.getString(R.string.sold_num), activityListBean.getSaleNum()));
            } else {
                baseViewHolder.setText(R.id.tv_original_price, "");
            }
        }
    }

    /**
     * 显示删除线
     *
     * @param helper
     */
    private void showDeleteLine(BaseViewHolder helper) {
        // The flag is stored on the view, so it stays across rebinds until the non-activity path
        // of switchShowActivity clears it.
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        // Strike-through is added to the existing flags, so anti-aliasing stays.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


}
