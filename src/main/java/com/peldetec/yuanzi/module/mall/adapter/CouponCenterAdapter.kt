/*
 * Binds coupon-area product rows. The title gets a rounded, colored tag over its fixed prefix, and
 * the price shown is the product price minus the coupon amount, with the full price and coupon
 * amount beside it and the cover loaded by Glide. A new span and SpannableString are built on
 * every bind and stored in bss and ss, so these fields only hold the row bound last.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.CouponProduct

class CouponCenterAdapter :
    BaseQuickAdapter<CouponProduct.DataBean.ListBean, BaseViewHolder>(R.layout.item_coupont_area),
    LoadMoreModule {

    private lateinit var bss: RoundBackgroundColorSpan
    private lateinit var ss: SpannableString

    /**
     * For a productPrice of 100 and an amount of 20, tv_price shows formatMoney of 80,
     * tv_coupon_num shows 20 and tv_original_price shows ¥ followed by the formatted 100.
     */
    override fun convert(helper: BaseViewHolder, item: CouponProduct.DataBean.ListBean) {
        val roundRadius = context.resources
            .getDimension(R.dimen.qb_px_22).toInt()
        val textColor = ContextCompat
            .getColor(context, R.color.color_D22E1B)
        val backgroundColor = ContextCompat
            .getColor(context, R.color.color_D22E1B)
        bss = RoundBackgroundColorSpan(textColor, backgroundColor, roundRadius)
        ss = SpannableString("好物聚" + item.productName)
        // Offsets 0 to 3 cover exactly the three prefix characters, so the tag styles only the
        // prefix and the product name stays plain.
        ss.setSpan(
            bss,
            0,
            3,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        //title   price
        helper.setText(R.id.tv_name, ss)
            .setText(
                R.id.tv_price,
                formatMoney(item.productPrice - item.amount)
            )
            .setText(R.id.tv_coupon_num, item.amount.toString())
            .setText(
                R.id.tv_original_price,
                ("¥" + formatMoney(item.productPrice))
            )

        //cover
        Glide.with(context)
            .load(item.productLogo)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
    }
}
