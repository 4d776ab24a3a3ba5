/*
 * Binds a shop's row in the cart list. A null name falls back to the self-run shop's label. The
 * shop's box shows and sets the current mode's checks of its goods.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.widget.CheckBox
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt

/**
 * 购物车节点一级: a shop's row with its name (the self-run shop's has none) and a box that checks
 * all its goods.
 */
class NodeShopProvider : BaseNodeProvider() {

    /**
     * Type 0 matches MallCartAdapter.getItemType, which gives 0 to every row that is not a cart
     * line.
     */
    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.item_mall_cart_shop

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val shop = item as ShopCartBeanKt.Shop
        val adapter = getAdapter() as MallCartAdapter
        val goods = shop.shoppingCartList.orEmpty()
        helper.setText(R.id.tv_shop_name, shop.shopName ?: context.getString(R.string.cart_self_shop))
        val checkBox = helper.getView<CheckBox>(R.id.cb_shop)
        val checkable = adapter.checkable(goods)
        // With no checkable goods, such as all off sale or out of stock outside delete mode, the
        // box is disabled and unchecked.
        checkBox.isEnabled = checkable.isNotEmpty()
        checkBox.isChecked = checkable.isNotEmpty() && checkable.all { if (adapter.isDEL) it.isDelChecked else it.isChecked }
        // All the shop's goods are passed because check itself keeps only the checkable ones.
        checkBox.setOnClickListener { adapter.check(goods, checkBox.isChecked) }
    }
}
