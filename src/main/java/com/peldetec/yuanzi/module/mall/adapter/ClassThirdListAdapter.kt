/*
 * Binds paged product rows for item_third_class: it loads the cover with Glide, falling back to
 * load_failed if the load fails, and fills the title, price and recommend badge. It then shows
 * either a purchase-limit line or a sold count. Each call rewrites every view that varies by row,
 * because the holder is reused across rows and must not keep an earlier row's text or visibility.
 * LoadMoreModule lets the hosting list attach paging.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.getProductName
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ProductByClassId

class ClassThirdListAdapter :
    BaseQuickAdapter<ProductByClassId.PageInfo.ListBean, BaseViewHolder>(R.layout.item_third_class),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: ProductByClassId.PageInfo.ListBean) {
        //cover
        Glide.with(context)
            .load(item.imgUrl)
            .error(R.drawable.load_failed)
            .into(helper.getView<View>(R.id.iv_cover) as XCRoundRectImageView)

        //title   price
        var text = "好物聚"
        // A labelCode of 1 swaps the title prefix passed to getProductName for the recommend
        // label; any other value keeps the default prefix.
        if (item.labelCode == 1) {
            text = "廖望推荐"
        }
        helper.setText(
            R.id.tv_name, getProductName(
                context,
                text,
                item.product_name
            )
        )
            .setText(R.id.tv_price, item.skuPrice)

        //recommend
        if (item.labelCode == 1) {
            helper.setVisible(R.id.iv_recommend, true)
        } else {
            helper.setGone(R.id.iv_recommend, true)
        }

        //limit num
        if (item.buyNum > 0) {
            // A positive buyNum shows the limit text and blanks the sold count, so only one of the
            // two counts is ever shown for a row.
            helper.setText(R.id.tv_sale_num, "").setVisible(R.id.tv_limit_num, true)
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

            // TextUtils.isEmpty is true for null as well as empty, so a missing saleNum clears the
            // field instead of being formatted into sold_num.
            if (!TextUtils.isEmpty(item.saleNum)) {
                val num = String.format(
                    context.getString(R.string.sold_num, item.saleNum)
                )
                helper.setText(R.id.tv_sale_num, num)
            } else {
                helper.setText(R.id.tv_sale_num, "")
            }
        }
    }
}
