package com.peldetec.yuanzi.module.mall.bean

/**
 * The daily good-shop entrance: its entries, and the two good-shop special areas that home icons
 * 13/5 and 13/6 open.
 */
data class DailyGoodShopEntranceBean(
        val list: List<ListBean>,
        val product1: Product1Bean?,
        val product2: Product2Bean?
) {
    /** One entry of the entrance; the home page reads only how many there are. */
    class ListBean

    data class Product1Bean(
            val specialAreatName: String,
            val specialAreatId: Int
    )

    data class Product2Bean(
            val specialAreatName: String,
            val specialAreatId: Int
    )
}
