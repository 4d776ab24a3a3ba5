package com.peldetec.yuanzi.module.mall.bean

/** The festival shopping entries (fields come with the festival page). */
class FestivalListBean
