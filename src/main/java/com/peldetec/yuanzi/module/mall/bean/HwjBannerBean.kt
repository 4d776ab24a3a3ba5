package com.peldetec.yuanzi.module.mall.bean

/**
 * Lays products out on banner pages.
 */
class HwjBannerBean {

    /** The products in pages of perPage (the last page may hold fewer). */
    fun getInviteBannerData(
            list: ArrayList<ShopProductListBean.ProductMapListBean>,
            perPage: Int
    ): List<ArrayList<ShopProductListBean.ProductMapListBean>> =
            list.chunked(perPage).map { ArrayList(it) }
}
