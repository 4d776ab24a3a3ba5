package com.peldetec.yuanzi.module.mall.bean

/** The followed shops with their products (fields come with the followed-shops page). */
class ShopAttentionListBean
