package com.peldetec.yuanzi.module.mall.bean

/**
 * One product of a mixed list: type 1 the shop's own goods, 2 Pinduoduo goods, others other
 * sources. Prices are money strings.
 */
data class ProductDataVo(
        val type: Int,
        val name: String,
        val img: String,
        val price: String?,
        val productDiscountPrice: String?,
        val productActivityPrice: String?,
        val couponValue: String?,
        val productSales: Int,
        val labelCode: Int,
        val buyNum: Int
)
