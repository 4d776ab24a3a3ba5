package com.peldetec.yuanzi.module.mall.bean

/**
 * One marquee line: its text and where a tap goes (jumpType 1 product jumpId, 2 activity jumpId,
 * -1 nowhere).
 */
data class MultiTypeBean(
        val contentText: String,
        val jumpType: Int,
        val jumpId: Int
)
