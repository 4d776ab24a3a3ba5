package com.peldetec.yuanzi.module.mall.bean

/**
 * A product's shop: the shop's card, its owner's app user id (for chat), its supplier type (1: chat
 * in the app), its followers (attention) and whether the user follows it (isAttention, non-zero).
 */
data class ShopInfoBean(
        val shop: ShopBean?,
        val appUserId: Long,
        val supplierType: Int,
        val attention: Int,
        @get:JvmName("getIsAttention")
        val isAttention: Int
) {
    /** The shop's logo, name, bond label (isOpenLabel 1: labelImg shown) and three scores. */
    data class ShopBean(
            val shopId: Int,
            val shopName: String?,
            val shopLogo: String?,
            val isOpenLabel: Int,
            val labelImg: String?,
            val shopService: String?,
            val deliverySpeed: String?,
            val expressPackage: String?
    )
}
