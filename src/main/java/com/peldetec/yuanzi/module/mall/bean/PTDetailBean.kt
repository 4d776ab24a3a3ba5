package com.peldetec.yuanzi.module.mall.bean

/** One group buy (拼团) in detail (fields come with the group-buy pages). */
class PTDetailBean
