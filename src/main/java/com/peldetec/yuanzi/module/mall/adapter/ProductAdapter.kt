/*
 * Binds each commodity entry of a paged list to an item_commodity_all row, with load-more support.
 * convert picks the tag text and the price layout from mallType: own-mall codes and unknown codes
 * show a regular or activity price through switchShowActivity, while codes 21 to 23 show a
 * struck-through original price, a discount price, the coupon value and the sales count. It then
 * builds tv_tag with the shared bss span and a per-row span, loads the images, and ends with a
 * purchase-limit and sold-count pass that can overwrite tv_original_price. showDeleteLine and
 * showNoLine set or clear the strike-through, which must be decided on every bind because recycled
 * rows keep their paint flags.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.utils.context as appContext
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.AllCommodity

/**
 *    商品列表适配器
 */
class ProductAdapter : BaseQuickAdapter<AllCommodity.PageInfoBean.ListBean, BaseViewHolder>,
    LoadMoreModule {

    constructor() : super(R.layout.item_commodity_all)

    override fun convert(helper: BaseViewHolder, item: AllCommodity.PageInfoBean.ListBean) {
        // bss is the shared span object from the common helper package; below it styles the
        // leading tag characters.
        val bss = com.peldetec.yuanzi.module.common.helper.bss
        Glide.with(context)
            .load(item.productLogo)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
        // The when yields the tag text, and each branch also fills the price views. Codes 11 and
        // 12 are handled the same way as the else branch, which differs only in the tag it
        // returns.
        val sign = when (item.mallType) {
            //APP显示“好物聚”
            11 -> {
                helper.setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")

                switchShowActivity(helper, item)
                "好物聚"
            }
            //APP显示“好物聚”
            12 -> {
                helper.setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)
                "好物聚"
            }
            //第三方拼多多APP显示“拼多多”
            21 -> {
                // Codes 21, 22 and 23 run the same chain. productPrice becomes the original price,
                // productDiscountPrice becomes the current price (or "0" when it is null), the
                // coupon card shows couponValue with the coupon suffix, and productSales fills the
                // sold view. Only the returned tag text differs between them.
                helper
                    .setText(R.id.tv_original_price, "¥ ${formatMoney(item.productPrice)}")
                    .setText(R.id.tv_price, "${formatMoney(item.productDiscountPrice ?: "0")}")
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, formatMoney(item.couponValue) + "元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                // This branch never goes through switchShowActivity, so it strikes the original
                // price here.
                showDeleteLine(helper)
                "拼多多"
            }
            //第三方京东APP显示“京东”
            22 -> {
                helper
                    .setText(R.id.tv_original_price, "¥ ${formatMoney(item.productPrice)}")
                    .setText(R.id.tv_price, "${formatMoney(item.productDiscountPrice ?: "0")}")
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, formatMoney(item.couponValue) + "元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
                "京东"
            }
            //第三方淘宝APP显示“淘宝”
            23 -> {
                helper
                    .setText(R.id.tv_original_price, "¥ ${formatMoney(item.productPrice)}")
                    .setText(R.id.tv_price, "${formatMoney(item.productDiscountPrice ?: "0")}")
                    .setVisible(R.id.cv_ticket_money, true)
                    .setVisible(R.id.tv_ticket_money, true)
                    .setVisible(R.id.tv_sold_num, true)
                    .setText(R.id.tv_ticket_money, formatMoney(item.couponValue) + "元券")
                    .setText(R.id.lb_price, "¥ ")
                    .setText(R.id.tv_sold_num, "已售${item.productSales}")
                showDeleteLine(helper)
                "淘宝"
            }
            else -> {
                helper.setVisible(R.id.cv_ticket_money, false)
                    .setVisible(R.id.tv_ticket_money, false)
                    .setVisible(R.id.tv_sold_num, false)
                    .setText(R.id.lb_price, "¥ ")
                switchShowActivity(helper, item)

                "其他"
            }
        }

        // Built anew on each bind from the row's context; it styles the recommendation text that
        // follows the mall tag.
        val span = RoundBackgroundColorSpan(
            ContextCompat.getColor(context, R.color.color_D22E1B), // 圆角Span的背景色
            ContextCompat.getColor(context, R.color.color_D22E1B), // 文字颜色
            context.resources.getDimension(R.dimen.qb_px_24).toInt() // 增加 Radius
        )
        // With a label URL, the tag is sign followed by the four-character recommendation text.
        // For a two-character sign, bss covers 0 to 2 and span covers 2 to 6, and the two trailing
        // spaces stay unstyled.
        val tagText = if (!TextUtils.isEmpty(item.productLabelUrl)) {
            SpannableString("$sign" + "廖望推荐" + "  ")
                .apply { setSpan(bss, 0, sign.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
                .apply { setSpan(span, sign.length, sign.length + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
        } else {
            // Without a label URL, a labelCode of 1 replaces the mall tag with the recommendation
            // text alone, styled with bss over its four characters; other codes keep only sign.
            if (item.labelCode == 1)
                SpannableString("廖望推荐"+"  ")
                    .apply { setSpan(bss, 0, "廖望推荐".length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
            else {
                SpannableString("$sign"+"  ")
                    .apply { setSpan(bss, 0, sign.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) }
            }
        }
        helper.setText(R.id.tv_tag, tagText)
        if (!TextUtils.isEmpty(helper.getView<TextView>(R.id.tv_tag).text)) {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }
        helper.setText(R.id.tv_name, item.productName)
        // A non-null pictureUrl shows and loads iv_recommend; a null one hides it, so a recycled
        // row does not show the previous item's picture.
        if (item.pictureUrl != null) {
            helper.setVisible(R.id.iv_recommend, true)
            Glide.with(context)
                .load(item.pictureUrl)
                .into(helper.getView<ImageView>(R.id.iv_recommend))
        } else
            helper.setGone(R.id.iv_recommend, true)
        // A positive buyNum shows the limit text. Otherwise, a non-empty saleNum replaces
        // tv_original_price with the sold count, and the limit view is hidden.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num, String.format(
                    appContext.getString(R.string.limited_time_num, "${item.buyNum}")
                )
            )


        } else {
            if (!TextUtils.isEmpty(item.saleNum)) {
                helper.setVisible(R.id.tv_original_price, true).setText(R.id.tv_original_price, "已售" + item.saleNum + "件")

            }
            helper.setGone(R.id.tv_limit_num, true)
        }


        val view = helper.getView<TextView>(R.id.tv_original_price)

        // This final pass decides tv_original_price after the when branch has run. With buyNum at
        // 0 or below and a sold count, the strike is removed and the sold text wins, even for
        // third-party rows: mallType 21 with buyNum 0 and saleNum "5" ends as an unstruck "已售5件".
        // With no sold count, the strike is added to whatever price text the branch left. With a
        // positive buyNum, the text is cleared.
        if (item.buyNum <= 0) {
            if (!TextUtils.isEmpty(item.saleNum))
            {
                view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                helper.setText(R.id.tv_original_price, "已售" + item.saleNum + "件")
            }

            else
                view.paintFlags =view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            helper.setText(R.id.tv_original_price, "")
        }

    }

    /**
     * 显示删除线
     */
    private fun showDeleteLine(helper: BaseViewHolder) {
        // Adds the strike-through bit with OR, so the view's other paint flags are kept.
        val view = helper.getView<TextView>(R.id.tv_original_price)
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }


    /**
     * Called from switchShowActivity's no-activity path, because a recycled row may still carry a
     * strike set for an earlier item.
     */
    private fun showNoLine(helper: BaseViewHolder) {
        val view = helper.getView<TextView>(R.id.tv_original_price)
        // Only the strike-through is cleared; anti-aliasing and the other flags stay.
        view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /**
     * 切换显示被活动价
     */
    private fun switchShowActivity(helper: BaseViewHolder, item: AllCommodity.PageInfoBean.ListBean) {
        // An activity price counts only when it is non-empty and differs from productPrice. For
        // example, productPrice "100" with activity price "80" gives a struck "¥ " plus the
        // formatted 100, and a current price of the formatted 80; equal values fall to the plain
        // branch.
        if (!TextUtils.isEmpty(item.productActivityPrice) && item.productActivityPrice != item.productPrice) {
            helper.setText(R.id.tv_original_price, "¥ " + formatMoney(item.productPrice))
                .setText(R.id.tv_price, formatMoney(item.productActivityPrice))
            showDeleteLine(helper)
        } else {
            // Without an activity price, the original-price view is emptied and productPrice
            // becomes the current price.
            helper.setText(R.id.tv_original_price, "")
                .setText(R.id.tv_price, formatMoney(item.productPrice))
            showNoLine(helper)
        }
    }
}
