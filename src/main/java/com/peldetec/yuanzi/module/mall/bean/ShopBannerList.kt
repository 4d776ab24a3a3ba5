package com.peldetec.yuanzi.module.mall.bean

/** The shop banners (fields come with the shop pages). */
class ShopBannerList
