package com.peldetec.yuanzi.module.mall.mallcart.databean

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

/** The cart's lines by shop: listProductInCart's answer (the self-run shop's or the shops'). */
class ShopCartBeanKt {
    var shopList: List<Shop>? = null

    /** A shop's row of the cart, over its lines. */
    class Shop : BaseNode() {
        var shopId: Int = 0
        var shopName: String? = null
        var shoppingCartList: List<ShoppingCart>? = null

        override val childNode: MutableList<BaseNode>?
            get() = shoppingCartList?.toMutableList()
    }

    /**
     * One line of the cart: the stored record (shoppingCart), its product and SKU as they are now,
     * and whether the row is checked for checkout (isChecked) or for deleting (isDelChecked).
     */
    class ShoppingCart : BaseNode(), Serializable {
        var shoppingCart: Cart? = null
        var product: Product? = null
        var sku: Sku? = null
        var skuValueString: String? = null
        var productImgs: List<ProductImg>? = null
        var buyNum: Int = 0
        var isLimit: Int = 0
        var goodsType: Int = 0
        var purchaseRate: String? = null
        var goodsSelect: Boolean = false
        var noSkuId: Boolean = false
        var sendProductInfo: SendProductInfo? = null
        var isChecked: Boolean = false
        var isDelChecked: Boolean = false

        override val childNode: MutableList<BaseNode>?
            get() = null

        class Cart : Serializable {
            var productNum: Int = 0
            var shopId: Int = 0
            var shopName: String? = null
            var productId: Int = 0
            var skuId: Int = 0
        }

        class Product : Serializable {
            var productId: Int? = null
            var productName: String? = null
            var labelCode: Int = 0
            var buyNum: Int = 0
            var productLabelUrl: String? = null
            var pictureUrl: String? = null
            var status: Int? = null
            var productStock: Int = 0
            var customNumber: Int = 0
        }

        class Sku : Serializable {
            var skuId: Int = 0
            var skuPrice: String? = null
            var skuStock: Int = 0
            var givenQuarelix: Double = 0.0
        }

        class ProductImg : Serializable {
            var productImg: String? = null
        }

        class SendProductInfo : Serializable {
            var isSend: Int = 0
            var productMinors: List<GiftBean>? = null
        }

        class GiftBean : Serializable {
            var id: Int = 0
            var productId: Int = 0
            var productName: String? = null
            var productImg: String? = null
            var skuId: Int = 0
            var sendNum: Int = 0
        }
    }
}

/** The cart line under the name the cart's Kotlin code uses. */
typealias ShoppingCart = ShopCartBeanKt.ShoppingCart
