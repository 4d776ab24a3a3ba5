package com.peldetec.yuanzi.module.mall.bean

/** A festival activity's products (fields come with the festival page). */
class FestivalProductsBean
