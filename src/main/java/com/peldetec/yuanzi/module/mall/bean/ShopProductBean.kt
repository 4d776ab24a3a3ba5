/*
 * Holds a shop's products as a nullable, mutable list; each product's name, picture and price may
 * be null.
 */
package com.peldetec.yuanzi.module.mall.bean

/** A page of a shop's products. */
data class ShopProductBean(
        val productMapList: MutableList<ProductMapListBean>?
) {
    data class ProductMapListBean(
            val productId: Int,
            val productName: String?,
            val productImg: String?,
            val productPrice: String?
    )
}
