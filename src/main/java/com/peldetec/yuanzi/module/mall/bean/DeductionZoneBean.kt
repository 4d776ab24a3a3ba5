package com.peldetec.yuanzi.module.mall.bean

/**
 * The deduction zone (抵扣专区): goods whose price coins pay in part. The zone's page adds the
 * list field.
 */
class DeductionZoneBean {
    /**
     * One good: discountAmount is the money the coins take off productPrice, discountCount the
     * coins.
     */
    data class DisCountProductList(
            val productName: String,
            val productImg: String,
            val productPrice: Double?,
            val discountAmount: Double,
            val discountCount: Double,
            val skuType: String,
            val showDiscount: Int
    )
}
