package com.peldetec.yuanzi.module.mall.bean

/** The alliance activities' categories (fields come with the alliance activity page). */
class AllianceActivityTypeResponse
