package com.peldetec.yuanzi.module.mall.bean

/**
 * The coupon of a coupon product (channel 9): its id and amount; and for the coupon centre a page
 * of the goods that coupons apply to.
 */
data class CouponProduct(
        val couponId: Int,
        val amount: Double?,
        val data: DataBean?
) {
    data class DataBean(
            val pages: Int,
            val list: List<ListBean>?
    ) {
        /** One good with the amount (whole yuan) of its coupon. */
        data class ListBean(
                val productId: Int,
                val productName: String,
                val productLogo: String,
                val productPrice: Double,
                val amount: Int
        )
    }
}
