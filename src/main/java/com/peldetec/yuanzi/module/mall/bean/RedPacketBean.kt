package com.peldetec.yuanzi.module.mall.bean

/** A red packet and its state (fields come with the red-packet screens). */
class RedPacketBean
