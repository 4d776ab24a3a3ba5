package com.peldetec.yuanzi.module.mall.bean

/** A shop's products (fields come with the product page). */
class ShopProductBean
