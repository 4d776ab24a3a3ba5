package com.peldetec.yuanzi.module.mall.bean

/** The purchase limits of the goods being ordered (fields come with order submission). */
class LimitBuyNumForSubmit
