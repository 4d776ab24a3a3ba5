package com.peldetec.yuanzi.module.mall.bean

/**
 * An activity's page: its title, the header pictures with the rule text, the coin price, and a
 * page of its products.
 */
data class ActivityPositionProductBean(
        val title: String,
        val resHeadPics: List<ResHeadPicsBean>?,
        val quarelixToRmbPrice: Double,
        val page: PageBean?
) {
    /** A header picture, the rule button's picture and the rule text it shows. */
    data class ResHeadPicsBean(
            val bannerImg: String,
            val headButtonUrl: String?,
            val headPicContent: String?
    )

    data class PageBean(
            val pages: Int,
            val list: List<ListBean>?
    ) {
        /**
         * One product of the activity: type 1 and 5 the shop's own goods, 2 Pinduoduo, 3 JD, 4
         * Taobao, 6 Vipshop. Prices are money strings.
         */
        data class ListBean(
                val productId: String,
                val type: Int,
                val name: String,
                val img: String,
                val price: String,
                val productDiscountPrice: String?,
                val productActivityPrice: String?,
                val couponValue: String?,
                val productSales: String?,
                val saleNum: String?,
                val productLabelUrl: String?,
                val pictureUrl: String?,
                @JvmField val buyNum: Int,
                @JvmField val labelCode: Int
        )
    }
}
