package com.peldetec.yuanzi.module.mall.bean

/**
 * A page of the deduction zone (抵扣专区): goods whose price coins pay in part.
 */
data class DeductionZoneBean(
        val pages: Int,
        val disCountProductList: List<DisCountProductList>?
) {
    /**
     * One good: discountAmount is the money the coins take off productPrice, discountCount the
     * coins.
     */
    data class DisCountProductList(
            val productId: Int,
            val productName: String,
            val productImg: String,
            val productPrice: Double?,
            val discountAmount: Double,
            val discountCount: Double,
            val skuType: String,
            val showDiscount: Int
    )
}
