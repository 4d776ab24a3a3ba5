/*
 * Binds the pages of a banner in which each page is a list of products. HwjViewHolder lays the
 * products out on the page and sends product taps to click.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.view.View
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean
import com.peldetec.yuanzi.module.mall.viewholder.HwjViewHolder
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The pages of 好物聚's earn-coins banner, a few products on each; taps go to click.
 */
class HwjBannerAdapter(private val click: HwjViewHolder.BannerClick) :
    BaseBannerAdapter<ArrayList<ShopProductListBean.ProductMapListBean>, BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>>>() {

    /**
     * Every page inflates item_hwj_banner, whatever the view type.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.item_hwj_banner

    /**
     * Each holder gets the same click, so a tap on any page reaches one handler.
     */
    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<ArrayList<ShopProductListBean.ProductMapListBean>> =
        HwjViewHolder(itemView, click)
}
