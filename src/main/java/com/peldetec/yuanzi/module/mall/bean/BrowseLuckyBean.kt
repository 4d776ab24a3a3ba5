package com.peldetec.yuanzi.module.mall.bean

/** The user's lucky-product browsing position (fields come with its page). */
class BrowseLuckyBean
