package com.peldetec.yuanzi.module.mall.bean

/** A shop's qualifications (fields come with the shop pages). */
class ShopManagerAptitudeBean
