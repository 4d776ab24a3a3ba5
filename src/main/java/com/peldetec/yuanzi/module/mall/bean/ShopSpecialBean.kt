package com.peldetec.yuanzi.module.mall.bean

/** The items of a good-shop special area, the tabs of its page. */
data class ShopSpecialBean(
        val list: List<ItemBean>?
) {
    data class ItemBean(
            val specialAreatItemId: Int,
            val itemName: String
    )
}
