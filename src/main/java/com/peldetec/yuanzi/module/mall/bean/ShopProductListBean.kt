package com.peldetec.yuanzi.module.mall.bean

/** A page of shop or activity products (fields come with their pages). */
class ShopProductListBean
