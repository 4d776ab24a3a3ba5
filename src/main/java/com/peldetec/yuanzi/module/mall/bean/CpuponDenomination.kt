package com.peldetec.yuanzi.module.mall.bean

/** The coupon denominations usable on an order (fields come with order submission). */
class CpuponDenomination
