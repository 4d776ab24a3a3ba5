/*
 * Binds the mixed product list, where item.type picks the price layout. Types 2, 3 and 4 show a
 * coupon badge, a sold count and a struck original price beside the discounted price. Types 1 and
 * 5, and any other value, hide those views and hand pricing to switchShowActivity. The same branch
 * picks the title prefix, which a labelCode of 1 then overrides before getProductName builds the
 * title. Cover, recommend badge and purchase-limit text are filled afterwards for every item.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.getProductName
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ProductDataVo

/**
 * 全部Adapter(三方)
 */
class MallListAdapter :
    BaseQuickAdapter<ProductDataVo, BaseViewHolder>(R.layout.item_commodity_all),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: ProductDataVo) {
        // Types 1 and 5 keep this default prefix; types 2, 3 and 4, and unknown types, replace it.
        var text = "好物聚"
        when (item.type) {
            1 -> {
                // The coupon card, coupon text and sold count are hidden explicitly because a
                // reused holder may still show them from a row of type 2, 3 or 4.
                helper.setGone(R.id.cv_ticket_money, true)
                    .setGone(R.id.tv_ticket_money, true)
                    .setGone(R.id.tv_sold_num, true)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item, 11)
            }

            2 -> {
                // Types 2, 3 and 4 bind the same views in the same way and differ only in this
                // prefix. The original price is the list price, tv_price is the discount price and
                // the badge shows the coupon value.
                text = "拼多多"
                helper.setText(
                    R.id.tv_original_price,
                    "¥ " + formatMoney(item.price)
                ).setText(
                    R.id.tv_price,
                    formatMoney(item.productDiscountPrice.toString())
                )
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(
                        R.id.tv_ticket_money,
                        formatMoney(item.couponValue) + "元券"
                    )
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售" + item.productSales)
                showDeleteLine(helper)
            }

            3 -> {
                text = "京东"
                helper.setText(
                    R.id.tv_original_price,
                    "¥ " + formatMoney(item.price)
                ).setText(
                    R.id.tv_price,
                    formatMoney(item.productDiscountPrice.toString())
                )
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(
                        R.id.tv_ticket_money,
                        formatMoney(item.couponValue) + "元券"
                    )
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售" + item.productSales)
                showDeleteLine(helper)
            }

            4 -> {
                text = "淘宝"
                helper.setText(
                    R.id.tv_original_price,
                    "¥ " + formatMoney(item.price)
                ).setText(
                    R.id.tv_price,
                    formatMoney(item.productDiscountPrice.toString())
                )
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(
                        R.id.tv_ticket_money,
                        formatMoney(item.couponValue) + "元券"
                    )
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售" + item.productSales)
                showDeleteLine(helper)
            }

            5 -> {
                helper.setGone(R.id.cv_ticket_money, true)
                    .setGone(R.id.tv_ticket_money, true)
                    .setGone(R.id.tv_sold_num, true)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item, 11)
            }

            else -> {
                // Any type outside 1 to 5 also hides the coupon views and uses activity pricing,
                // but gets its own prefix.
                text = "其他"
                helper.setGone(R.id.cv_ticket_money, true)
                    .setGone(R.id.tv_ticket_money, true)
                    .setGone(R.id.tv_sold_num, true)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item, 12)
            }
        }
        //recommend
        if (item.labelCode == 1) {
            helper.setVisible(R.id.iv_recommend, true)
            text = "廖望推荐"
        } else {
            helper.setGone(R.id.iv_recommend, true)
        }

        //title
        helper.setText(R.id.tv_name, getProductName(context, text, item.name))

        //cover
        Glide.with(context)
            .load(item.img)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)

        //limit
        if (item.buyNum > 0) {
            // A positive buyNum shows the formatted limit; zero or a negative value hides the view
            // entirely.
            helper.setVisible(R.id.tv_limit_num, true)
                .setText(
                    R.id.tv_limit_num,
                    String.format(
                        context.getString(
                            R.string.limited_time_num,
                            item.buyNum.toString()
                        )
                    )
                )
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }
    }

    /**
     * 切换显示活动价
     */
    private fun switchShowActivity(helper: BaseViewHolder, item: ProductDataVo, type: Int) {
        // Activity pricing applies only when productActivityPrice differs from price. With a price
        // of 99 and an activity price of 79, tv_original_price shows "¥ 99" struck through and
        // tv_price shows 79. When both are 99, the original price is blanked and tv_price shows
        // 99.
        if (item.productActivityPrice != item.price) {
            helper.setText(
                R.id.tv_original_price,
                "¥ " + formatMoney(item.price)
            ).setText(
                R.id.tv_price,
                formatMoney(item.productActivityPrice)
            )
            showDeleteLine(helper)
        } else {
            // Blanking the original price here stops a reused holder from showing another row's
            // struck price.
            helper.setText(
                R.id.tv_original_price,
                ""
            ).setText(
                R.id.tv_price,
                formatMoney(item.price)
            )
        }
    }

    /**
     * 展示删除线
     */
    private fun showDeleteLine(helper: BaseViewHolder) {
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags while adding the line
        // through the text.
        val view = helper.getView<TextView>(R.id.tv_original_price)
        view.setPaintFlags(view.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
    }

}
