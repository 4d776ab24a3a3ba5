package com.peldetec.yuanzi.module.mall.bean

/** A page of products of the product list (fields come with its page). */
class CommodityNew
