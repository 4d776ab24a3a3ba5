package com.peldetec.yuanzi.module.mall.bean

/** A link, such as a share link. */
data class UrlBean(
        val url: String?
)
