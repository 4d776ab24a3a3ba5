package com.peldetec.yuanzi.module.mall.bean

/** A page of an activity's own-brand products. */
data class OwnProductList(
        val productListMap: ProductListMapBean?
) {
    data class ProductListMapBean(
            val pages: Int,
            val list: List<ListBean>?
    ) {
        /**
         * One product: skuPrice is a money string; buyNum the limit per user (0: none, then saleNum
         * shows); labelCode 1 a recommended one.
         */
        data class ListBean(
                val productId: Int,
                val productName: String,
                val imgUrl: String,
                val skuPrice: String,
                val labelCode: Int,
                val buyNum: Int,
                val saleNum: String?,
                val productLabelUrl: String?,
                val pictureUrl: String?
        )
    }
}
