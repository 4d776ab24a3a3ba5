package com.peldetec.yuanzi.module.mall.mallcart.databean

/** The cart's contents by shop (fields come with the cart). */
class ShopCartBeanKt
