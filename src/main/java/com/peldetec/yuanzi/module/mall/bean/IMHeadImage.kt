package com.peldetec.yuanzi.module.mall.bean

/** The address of an uploaded image (fields come with the screens that upload). */
class IMHeadImage
