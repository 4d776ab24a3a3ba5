/*
 * Binds deduction-zone product cards: the title, a struck-through original price, the price after
 * discountAmount is taken off, a plus-prefixed count passed through formatQuarelix, a per-unit
 * suffix from skuType, a fixed title tag and a Glide cover.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.utils.formatQuarelix
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean

class DeductionHeadAdapter
    : BaseQuickAdapter<DeductionZoneBean.DisCountProductList, BaseViewHolder>(R.layout.item_commodity_deduction) {
    override fun convert(helper: BaseViewHolder, item: DeductionZoneBean.DisCountProductList) {
        // The safe call yields null when productPrice is null, so formatMoney then receives null
        // for tv_price. With 50 and a discountAmount of 12, it receives 38.
        helper.setText(R.id.tv_title, item.productName)
            .setText(
                R.id.tv_original_price,
                ("¥" + formatMoney(item.productPrice))
            )
            .setText(
                R.id.tv_price,
                "¥" + formatMoney(item.productPrice?.minus(item.discountAmount))
            )
            .setText(R.id.tv_dk_yzb, "+" + formatQuarelix(item.discountCount))
            .setText(R.id.tv_unit, "/" + item.skuType)
        // A showDiscount of 1 shows the original price. Any other value makes it INVISIBLE, which
        // keeps its layout space so neighbouring views do not shift.
        if (item.showDiscount == 1) {
            helper.getView<TextView>(R.id.tv_original_price)
                .setVisibility(View.VISIBLE)
        } else {
            helper.getView<TextView>(R.id.tv_original_price)
                .setVisibility(View.INVISIBLE)
        }
        // This adds strike-through to the existing flags, whether or not the price is visible.
        helper.getView<TextView>(R.id.tv_original_price).run { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper.setVisible(R.id.tv_title_tag, true)
        helper.setText(R.id.tv_title_tag, "好物聚")
        Glide.with(context).load(item.productImg)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)
    }
}
