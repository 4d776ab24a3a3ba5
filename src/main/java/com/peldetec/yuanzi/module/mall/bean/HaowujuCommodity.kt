package com.peldetec.yuanzi.module.mall.bean

/** A page of 好物聚 products (fields come with its page). */
class HaowujuCommodity
