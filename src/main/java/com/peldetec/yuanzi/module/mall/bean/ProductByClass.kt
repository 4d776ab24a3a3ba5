package com.peldetec.yuanzi.module.mall.bean

/** A page of products of a class or special area item. */
data class ProductByClass(
        val pages: Int,
        val list: List<ShopProductListBean.ProductMapListBean>?
)
