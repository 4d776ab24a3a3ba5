package com.peldetec.yuanzi.module.mall.bean

/** The user's group buys (fields come with the group-buy pages). */
class PtListBean
