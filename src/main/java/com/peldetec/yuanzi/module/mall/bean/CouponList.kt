package com.peldetec.yuanzi.module.mall.bean

/** Coupons found for a query (fields come with the coupon pages). */
class CouponList
