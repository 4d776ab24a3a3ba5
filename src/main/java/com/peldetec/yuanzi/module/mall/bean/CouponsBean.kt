package com.peldetec.yuanzi.module.mall.bean

/** The shop coupons and the coupon settings (fields come with the coupon pages). */
class CouponsBean
