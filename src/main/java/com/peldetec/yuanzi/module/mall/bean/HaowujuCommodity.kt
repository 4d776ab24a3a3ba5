package com.peldetec.yuanzi.module.mall.bean

/**
 * A page of 好物聚 products: paging and the products in product.
 */
data class HaowujuCommodity(
        val product: ProductBeanX
) {
    data class ProductBeanX(
            val pages: Int,
            val list: MutableList<ListBean>
    ) {
        /** One product with its pictures and SKUs. */
        data class ListBean(
                val product: ProductBean,
                val productImgs: List<ProductImgsBean>,
                val skuList: List<SkuListBean>?
        ) {
            /** labelCode 1 marks a recommended product; productPrice is a money string. */
            data class ProductBean(
                    val productId: Int,
                    val productName: String,
                    val productPrice: String,
                    val labelCode: Int,
                    val buyNum: Int,
                    val saleNum: String?,
                    val productLabelUrl: String?,
                    val pictureUrl: String?
            )

            data class ProductImgsBean(
                    val productImg: String
            )

            data class SkuListBean(
                    val sku: SkuBean
            ) {
                /** skuType is the unit the price is for. */
                data class SkuBean(
                        val skuType: String
                )
            }
        }
    }
}
