package com.peldetec.yuanzi.module.mall.bean

/** The items of a shop special area (fields come with the special pages). */
class ShopSpecialBean
