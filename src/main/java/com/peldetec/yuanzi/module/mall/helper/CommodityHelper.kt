package com.peldetec.yuanzi.module.mall.helper

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the product page of productId; channel and type say where it was opened from and which
 * mall the product belongs to.
 */
fun jumpIntoCommodity(productId: Int, channel: Int, type: Int) {
    ARouter.getInstance().build("/mall/commodity")
        .withInt("id", productId)
        .withInt("channel", channel)
        .withInt("type", type)
        .navigation()
}
