package com.peldetec.yuanzi.module.mall.bean

/** A page of good shops, each with a few of its products. */
data class RecommendProductBean(
        val pages: Int,
        val list: List<ShopBean>?
) {
    data class ShopBean(
            val shopId: Int,
            val shopName: String,
            val shopLogo: String,
            val productList: List<ShopProductListBean.ProductMapListBean>?
    )
}
