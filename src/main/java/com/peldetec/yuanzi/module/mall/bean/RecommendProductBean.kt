package com.peldetec.yuanzi.module.mall.bean

/** Recommended shops with their products (fields come with the good-shop pages). */
class RecommendProductBean
