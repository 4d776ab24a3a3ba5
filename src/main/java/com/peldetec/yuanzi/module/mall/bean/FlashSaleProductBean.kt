package com.peldetec.yuanzi.module.mall.bean

/** The flash-sale (秒杀) products (fields come with the flash-sale page). */
class FlashSaleProductBean
