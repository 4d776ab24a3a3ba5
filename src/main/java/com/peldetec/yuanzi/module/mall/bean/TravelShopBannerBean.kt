package com.peldetec.yuanzi.module.mall.bean

/** The travel shop's banners (fields come with the travel shop page). */
class TravelShopBannerBean
