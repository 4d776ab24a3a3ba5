/*
 * Binds one banner page, the list of products given to bindData, into a horizontal row of cells,
 * each showing a picture, a name and a ¥ price. The row is rebuilt from nothing on every bind. A
 * tap reports the product's index within this page's list and its id to the BannerClick passed in.
 */
package com.peldetec.yuanzi.module.mall.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.zhpan.bannerview.BaseViewHolder

/**
 * One page of 好物聚's earn-coins banner: its products side by side (picture, name, price); a tap
 * on one reports its place on the page and its product id.
 */
class HwjViewHolder(itemView: View, private val click: BannerClick) :
    BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>(itemView) {

    interface BannerClick {
        fun onBannerClick(position: Int, id: Long)
    }

    override fun bindData(data: ArrayList<ShopProductListBean.ProductMapListBean>, position: Int, pageSize: Int) {
        // The page layout's root view must be a LinearLayout, or this cast throws.
        val row = itemView as LinearLayout
        // The holder is reused for other pages, so the old cells must go first, or cells from
        // earlier binds would pile up in the row.
        row.removeAllViews()
        data.forEachIndexed { index, product ->
            val cell = LayoutInflater.from(row.context).inflate(R.layout.item_hwj_product, row, false)
            Glide.with(cell).load(product.productImg).into(cell.findViewById<ImageView>(R.id.iv_product))
            cell.findViewById<TextView>(R.id.tv_product_name).text = product.productName
            cell.findViewById<TextView>(R.id.tv_product_price).text = "¥" + formatMoney(product.productPrice)
            // The index counts within this page only. For example, the second cell of any page
            // reports 1.
            cell.setOnClickListener { click.onBannerClick(index, product.productId) }
            row.addView(cell)
        }
    }
}
