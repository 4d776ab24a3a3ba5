package com.peldetec.yuanzi.module.mall.bean

/**
 * A list of shop or activity products.
 */
data class ShopProductListBean(
        val productMapList: List<ProductMapListBean>?
) {
    /** One product: its picture, name and price (a money string). */
    data class ProductMapListBean(
            val productId: Long,
            val productName: String,
            val productImg: String,
            val productPrice: String
    )
}
