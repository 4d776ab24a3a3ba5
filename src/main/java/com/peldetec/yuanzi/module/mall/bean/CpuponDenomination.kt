package com.peldetec.yuanzi.module.mall.bean

/** The coupon denomination the order's goods carry: the coins (元子币) it adds, shown on the order. */
class CpuponDenomination(@JvmField val count: Double)
