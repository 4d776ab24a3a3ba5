/*
 * Binds each own-mall product entry to a row of the item_commodity_all layout in a load-more list.
 * convert writes the price, a red rounded tag in front of the product name, the cover image, the
 * purchase-limit text, an optional label image and the sold count into the row's views. The tag
 * style comes from a single companion-object span built from the application context and shared by
 * every row.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.showImageWithText
import com.peldetec.yuanzi.module.common.utils.context as appContext
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.common.widget.bottombar.UIUtils
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.OwnProductList

class OwnCommodityAdapter : BaseQuickAdapter<OwnProductList.ProductListMapBean.ListBean, BaseViewHolder>,
    LoadMoreModule {

    constructor() : super(R.layout.item_commodity_all)

    /**
     * Created once, when the companion is first used, so its colors and radius come from
     * appContext rather than from a row's context; the same span object is attached to every row's
     * text.
     */
    companion object {
///设置背景色
        var bss = RoundBackgroundColorSpan(
            UIUtils.getColor(appContext, R.color.color_D22E1B), // 圆角Span的背景色
            UIUtils.getColor(appContext, R.color.color_D22E1B), // 文字颜色
            appContext.resources.getDimension(R.dimen.qb_px_24).toInt() // 增加 Radius
        )
    }

    override fun convert(helper: BaseViewHolder, item: OwnProductList.ProductListMapBean.ListBean) {
        helper.setText(R.id.lb_price, "¥ ").setText(R.id.tv_price, "${item.skuPrice}")
        //缓存 为了给TextView设值 设置背景色
        val sign = if (item.labelCode == 1) {
            // A labelCode of 1 picks the recommendation tag and shows iv_recommend; any other
            // value picks the default tag and hides it. The pictureUrl check further down still
            // sets iv_recommend's final visibility.
            helper.setVisible(R.id.iv_recommend, true)
            "廖望推荐"
        } else {
            helper.setGone(R.id.iv_recommend, true)
            "好物聚"

        }
        val string = SpannableString(sign + item.productName)
        // The span covers only the tag characters, 0 until sign.length, for example 0 to 3 for a
        // three-character tag, so the product name keeps its normal style.
        string.setSpan(bss, 0, sign.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        helper.setText(R.id.tv_name, string)
            .setGone(R.id.cv_ticket_money,true)
        Glide.with(context)
            .load(item.imgUrl)
            .into(helper.getView<XCRoundRectImageView>(R.id.iv_cover))
        // A positive buyNum shows the per-item limit from the limited_time_num string; zero or a
        // negative value hides that view.
        if (item.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num, String.format(
                    context.getString(R.string.limited_time_num, "${item.buyNum}")
                )
            )
        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }
//        设置标签时需要自己增加空格占位,否则可能会和商品名称挤在一起
//        如果没有标签的话就走原来的设置逻辑
        if (item.productLabelUrl != null) {
            // The extra space after the tag is the one-character range, sign.length to sign.length
            // + 1, passed with productLabelUrl to showImageWithText; with a three-character tag
            // that range is 3 to 4.
            val string = SpannableString(sign + " " + item.productName)
//设置背景Span
            string.setSpan(bss, 0, sign.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            showImageWithText(
                string,
                item.productLabelUrl,
                sign.length,
                sign.length + 1,
                helper.getView(R.id.tv_name),
                R.dimen.sp_17
            )
        } else {
            // Without a label URL, the unspaced text built above is written again.
            helper.setText(R.id.tv_name, string)
        }
        // This runs after the labelCode branch, so a non-null pictureUrl shows and loads
        // iv_recommend and a null one hides it, whatever labelCode chose.
        if (item.pictureUrl != null) {
            helper.setVisible(R.id.iv_recommend, true)
            Glide.with(context)
                .load(item.pictureUrl)
                .into(helper.getView<ImageView>(R.id.iv_recommend))
        } else
            helper.setGone(R.id.iv_recommend, true)
        // The sold count appears only when buyNum is exactly 0 and saleNum is non-empty; for
        // example, saleNum "12" gives "已售12件". Otherwise the text is cleared, so a recycled row
        // keeps no old value.
        if (item.buyNum == 0 && !TextUtils.isEmpty(item.saleNum)) {
            helper.setText(R.id.tv_original_price, "已售" + item.saleNum + "件")

        } else {
            helper.setText(R.id.tv_original_price, "")
        }
    }
}
