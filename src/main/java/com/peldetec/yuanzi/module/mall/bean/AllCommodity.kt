package com.peldetec.yuanzi.module.mall.bean

/**
 * A page of a product feed (mall home, a home category): paging in pageInfo, products in
 * pageInfo.list.
 */
data class AllCommodity(
        val pageInfo: PageInfoBean
) {
    data class PageInfoBean(
            val pages: Int,
            val list: MutableList<ListBean>
    ) {
        /**
         * One product of any source: mallType 11/12 the shop's own goods, 21/22/23 union goods,
         * which carry the union mall's originItemId. Prices are money strings.
         */
        data class ListBean(
                val productId: Int,
                val productName: String,
                val originItemId: String?,
                val mallType: Int,
                val productLogo: String,
                val productPrice: String,
                val productDiscountPrice: String?,
                val productActivityPrice: String?,
                val couponValue: String?,
                val productSales: Int,
                val productLabelUrl: String?,
                val labelCode: Int,
                val pictureUrl: String?,
                val buyNum: Int,
                val saleNum: String?
        )
    }
}
