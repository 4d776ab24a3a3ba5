package com.peldetec.yuanzi.module.mall.mallcart

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShoppingCart

/**
 * The cart's list: shop rows (NodeShopProvider) over their goods rows (NodeGoodProvider). Goods
 * are checked for checkout, or in delete mode (isDEL) for deleting; every change goes to
 * selectChangeListener with the checked goods and whether all of them are checked.
 */
class MallCartAdapter(val selectChangeListener: SelectChangeListener) : BaseNodeAdapter() {

    /** Delete mode: the boxes pick goods to delete instead of goods to buy. */
    var isDEL = false

    init {
        addNodeProvider(NodeShopProvider())
        addNodeProvider(NodeGoodProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = if (data[position] is ShoppingCart) 1 else 0

    /** The goods whose box can be checked now: in delete mode all, else those on sale with stock. */
    fun checkable(goods: List<ShoppingCart> = data.filterIsInstance<ShoppingCart>()): List<ShoppingCart> =
            goods.filter { isDEL || (it.product?.status != 2 && it.product?.status != 3 && (it.sku?.skuStock ?: 0) > 0) }

    /** The checked goods of the current mode. */
    val checkItem: List<ShoppingCart>
        get() = checkable().filter { if (isDEL) it.isDelChecked else it.isChecked }

    /** Whether every checkable goods row is checked. */
    val isCheckAllSJs: Boolean
        get() = checkable().isNotEmpty() && checkItem.size == checkable().size

    /** The goods row's box checks its goods in the current mode. */
    fun checkGoodsItem(entity: ShoppingCart, checkBox: CheckBox) {
        checkBox.setOnClickListener { check(listOf(entity), checkBox.isChecked) }
    }

    /** Checks or unchecks the goods in the current mode, then shows and reports it. */
    fun check(goods: List<ShoppingCart>, checked: Boolean) {
        for (entity in checkable(goods)) {
            if (isDEL) entity.isDelChecked = checked else entity.isChecked = checked
        }
        notifyDataSetChanged()
        selectChangeListener.goodsCheckChange(checkItem, isCheckAllSJs)
    }

    interface SelectChangeListener {
        fun goodsCheckChange(checkItem: List<ShoppingCart>, isCheckAll: Boolean)
    }
}
