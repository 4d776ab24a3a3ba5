package com.peldetec.yuanzi.module.mall.bean

/** The product classes of the special products (fields come with the special pages). */
class MallClassFirst
