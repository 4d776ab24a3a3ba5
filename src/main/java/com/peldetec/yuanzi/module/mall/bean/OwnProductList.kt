package com.peldetec.yuanzi.module.mall.bean

/** A page of own-brand products (fields come with the own-brand page). */
class OwnProductList
