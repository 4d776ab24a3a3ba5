package com.peldetec.yuanzi.module.mall.bean

/** A page of products of a class or special area (fields come with the special pages). */
class ProductByClass
