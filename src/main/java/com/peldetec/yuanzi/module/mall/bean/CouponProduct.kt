package com.peldetec.yuanzi.module.mall.bean

/** The coupons of a product and the goods a coupon applies to (fields come with the coupon pages). */
class CouponProduct
