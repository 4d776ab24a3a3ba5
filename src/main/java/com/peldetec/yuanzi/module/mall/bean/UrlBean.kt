package com.peldetec.yuanzi.module.mall.bean

/** A link, such as a share link (fields come with the screens that share). */
class UrlBean
