package com.peldetec.yuanzi.module.mall.bean

/** A shop's details (fields come with the product page). */
class ShopInfoBean
