package com.peldetec.yuanzi.module.mall.bean

/** A page of a festival activity's goods (the activity reply read for its products only). */
data class FestivalProductsBean(
        val page: PageBean?
) {
    data class PageBean(
            val pages: Int,
            val list: List<ListBean>?
    ) {
        /** One good: price and the activity's price (if any) are money strings. */
        data class ListBean(
                val productId: String,
                val name: String,
                val img: String,
                val price: String,
                val productActivityPrice: String?
        )
    }
}
