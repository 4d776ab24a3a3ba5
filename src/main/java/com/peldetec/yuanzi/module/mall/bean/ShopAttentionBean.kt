package com.peldetec.yuanzi.module.mall.bean

/** The result of following a shop (fields come with the product page). */
class ShopAttentionBean
