package com.peldetec.yuanzi.module.mall.bean

/** The special products (fields come with the special pages). */
class SpecialProductBean
