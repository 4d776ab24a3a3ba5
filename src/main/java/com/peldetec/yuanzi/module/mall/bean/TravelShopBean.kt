package com.peldetec.yuanzi.module.mall.bean

/** The travel shop's titles (fields come with the travel shop page). */
class TravelShopBean
