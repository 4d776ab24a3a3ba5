package com.peldetec.yuanzi.module.mall.bean

/** How many of a time-limited product the user has bought (fields come with the product page). */
class LimitBuyNumByUser
