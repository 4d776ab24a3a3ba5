package com.peldetec.yuanzi.module.mall.bean

/** The shop coupons on offer, each with whether the signed-in user has claimed it. */
data class CouponsBean(
        val coupons: List<CouponBean>?
) {
    /** One coupon: amount in whole yuan off, valid until endTime; received 1 once claimed. */
    data class CouponBean(
            val couponId: Int,
            val couponName: String,
            val amount: Int,
            val endTime: String,
            val received: Int
    )
}
