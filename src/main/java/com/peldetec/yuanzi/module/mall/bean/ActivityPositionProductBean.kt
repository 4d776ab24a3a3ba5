package com.peldetec.yuanzi.module.mall.bean

/** An activity's page: its title, header pictures and a page of its products (fields come with the activity pages). */
class ActivityPositionProductBean
