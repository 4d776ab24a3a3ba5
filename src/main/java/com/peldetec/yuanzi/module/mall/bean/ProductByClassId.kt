/*
 * Immutable data classes model one page of products: the wrapper holds a PageInfo, which carries
 * paging counters and flags beside the ListBean items for that page.
 */
package com.peldetec.yuanzi.module.mall.bean

data class ProductByClassId(
        val list: PageInfo
) {
    /**
     * The wrapper's property and this item list are both named list, so items are reached through
     * list.list.
     */
    data class PageInfo(
            val isFirstPage: Boolean,
            val isLastPage: Boolean,
            val lastPage: Int,
            val list: List<ListBean>,
            val pageNum: Int,
            val pageSize: Int,
            val pages: Int,
            val size: Int,
            val total: Int
    ) {
        /**
         * skuPrice and saleNum are Strings while yuanzibi is a Double.
         */
        data class ListBean(
                val buyNum: Int,
                val imgUrl: String,
                val mall: Int,
                val pictureUrl: String,
                val productLabelUrl: String,
                val product_id: Int,
                val product_name: String,
                val skuPrice: String,
                val skuType: String,
                val yuanli: String,
                val yuanzibi: Double,
                val labelCode: Int,
                val saleNum: String
        )
    }
}
