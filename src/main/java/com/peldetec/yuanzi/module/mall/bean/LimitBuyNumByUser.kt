package com.peldetec.yuanzi.module.mall.bean

/**
 * The user's purchase limits of the goods being ordered, one per product asked: the limit
 * (limitBuyNum, applying when isLimit is 1) and, once the user has bought some (isQuota 1), how
 * many are left (quotaNumber).
 */
class LimitBuyNumByUser(val userBuyMaps: List<UserBuyMaps>?) {
    class UserBuyMaps(val limitBuyNum: Int, val isLimit: Int, val isQuota: Int, val quotaNumber: Int)
}
