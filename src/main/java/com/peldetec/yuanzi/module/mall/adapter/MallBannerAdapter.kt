/*
 * Binds a banner in which each page is one BannerListBean. The page's view is the picture itself,
 * and Glide loads bannerImg into it.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.BannerList
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The pages of a mall home banner: each banner's picture (bannerImg) across the whole page.
 */
class MallBannerAdapter : BaseBannerAdapter<BannerList.BannerListBean, BaseViewHolder<BannerList.BannerListBean>>() {

    /**
     * item_mall_banner's root view must be an ImageView, because bindData casts itemView to one.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.item_mall_banner

    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<BannerList.BannerListBean> =
        object : BaseViewHolder<BannerList.BannerListBean>(itemView) {
            override fun bindData(data: BannerList.BannerListBean, position: Int, pageSize: Int) {
                // Glide is tied to the page view, so the load is cleared along with that view.
                Glide.with(itemView).load(data.bannerImg).into(itemView as ImageView)
            }
        }
}
