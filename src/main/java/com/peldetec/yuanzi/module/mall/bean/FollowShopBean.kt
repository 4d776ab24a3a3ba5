package com.peldetec.yuanzi.module.mall.bean

/** Told to the pages showing a shop when the user follows (isFollow) or unfollows it. */
class FollowShopBean {
    var shopId: Int = 0
    var isFollow: Boolean = false
}
