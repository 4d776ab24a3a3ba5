/*
 * Binds one shopping-cart product row (item view type 1) in a node-based cart list: tagged title,
 * price, a quantity stepper capped by sku stock, cover, limit note, checkbox, and the invalid or
 * out-of-stock states. It reads the adapter's isDEL to choose how the checkbox behaves. When the
 * stepper text changes, it writes the new quantity into the bound entity and into the adapter item
 * at the holder's position, then passes checkItem and isCheckAllSJs to
 * selectChangeListener.goodsCheckChange. Each bind ends by handing the entity and checkbox to
 * checkGoodsItem. Tapping a row opens the commodity page only for status 1.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.showImageWithText
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShoppingCart
import com.peldetec.yuanzi.module.mall.weight.CornerBusNum
import kotlin.math.roundToInt

/**
 * 购物车节点二级
 */
class NodeGoodProvider : BaseNodeProvider() {

    /**
     * Created on the first bind from color_D22E1B and the qb_px_22 dimension; the same instance is
     * then reused for every row's title.
     */
    private var roundBackgroundColorSpan: RoundBackgroundColorSpan? = null

    /**
     * Cached from getAdapter() on the first bind; the quantity listener also depends on it being
     * set.
     */
    private var adapter: MallCartAdapter? = null

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_mall_cart

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        if(roundBackgroundColorSpan==null){
            roundBackgroundColorSpan = RoundBackgroundColorSpan(
                    ContextCompat.getColor(context, R.color.color_D22E1B),
                    ContextCompat.getColor(context, R.color.color_D22E1B),
                    context.resources.getDimension(R.dimen.qb_px_22).roundToInt()
            )
        }

       val entity: ShoppingCart = data as ShoppingCart

        //设置角标
        var tag = ""
        // labelCode 1 selects the recommended tag and shows iv_recommend. Every other case,
        // including a null product, uses the "好物聚" tag. The pictureUrl check further down can
        // still hide iv_recommend.
        if (entity.product != null && entity.product!!.labelCode == 1) {
            helper.setVisible(R.id.iv_recommend,true)
            tag = "廖望推荐"
        } else {
            helper.setGone(R.id.iv_recommend,true)
            tag = "好物聚"
        }

        //设置名称
        //tv_title
        val name = SpannableString(tag + entity.product?.productName)
        // The span covers only the tag prefix, for example 0 until 3 for "好物聚", and leaves the
        // product name unstyled.
        name.setSpan(roundBackgroundColorSpan, 0, tag.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_title, name)

        val busNum = helper.getView<CornerBusNum>(R.id.num)
        if (entity.sku != null) {
            helper.setText(R.id.tv_price, formatMoney(entity.sku!!.skuPrice))
            // With zero stock the stepper is pinned to 0 and disabled. Otherwise its ceiling is
            // the stock and its value is the cart quantity: stock 5 and quantity 2 shows 2 with a
            // maximum of 5. The else branch requires shoppingCart to be non-null.
            if (entity.sku!!.skuStock == 0){
                busNum.maxValue=0
                busNum.num=0
                busNum.disable()
            }else{
                busNum.maxValue=entity.sku!!.skuStock
                busNum.num=entity.shoppingCart!!.productNum
                busNum.enable()
                busNum.setGoodsInfo(entity.shoppingCart!!.shopId, entity.shoppingCart!!.shopName,entity.shoppingCart!!.productId,entity.shoppingCart!!.skuId)
            }

        } else {
            // Without a sku there is no price, and the stepper range collapses to 0.
            helper.setText(R.id.tv_price, "")
            busNum.maxValue=0
            busNum.num=0
        }
        helper.setText(R.id.tv_attr, entity.skuValueString)
        val iv_cover = helper.getView<ImageView>(R.id.iv_cover)
        Glide.with(context).load(entity.productImgs?.getOrNull(0)?.productImg).into(iv_cover)
        // A positive buyNum shows the limit text; 0 or less hides it.
        if ( entity.product!!.buyNum > 0) {
            helper.setVisible(R.id.tv_limit_num,true).setText(R.id.tv_limit_num, String.format(context.getString(R.string.limited_time_num, "" + entity.product!!.buyNum)))
        }else{
            helper.setGone(R.id.tv_limit_num,true)
        }
        // With a label icon, showImageWithText redraws tv_title from productName, tag and the url,
        // replacing the span set above. Otherwise the spanned name is set again.
        if (entity.product!!.productLabelUrl != null) {
            val productName = entity.product?.productName!!
            val url = entity.product!!.productLabelUrl!!//标签图标
            showImageWithText(
                    productName,
                    tag,
                    url,
                    helper.getView<TextView>(R.id.tv_title),
                    R.dimen.qb_px_28
            )
        }else{
            helper.setText(R.id.tv_title, name)
        }
        // A missing pictureUrl hides iv_recommend even when labelCode 1 made it visible above.
        if (entity.product!!.pictureUrl != null) {
            Glide.with(context)
                    .load(entity.product!!.pictureUrl)
                    .into(helper.getView<View>(R.id.iv_recommend) as ImageView)
        }else{
            helper.setGone(R.id.iv_recommend,true)
        }
        // Keeps product.customNumber in step with the cart quantity on every bind. This throws if
        // shoppingCart or productNum is null.
        entity.product?.customNumber = entity.shoppingCart?.productNum!!
        //设置选择框
        val checkBox = helper.getView<CheckBox>(R.id.cb_item)
        if (adapter == null) {
            adapter=getAdapter() as MallCartAdapter
        }
        // In delete mode the checkbox ignores stock and reflects isDelChecked. Outside delete
        // mode a line without sku counts as out of stock, as in the adapter's checkable.
        if (adapter!!.isDEL) {
            checkBox.isEnabled = true
            checkBox.isChecked = entity.isDelChecked
            checkBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.mall_red_checkbox_style),null,null,null)
        } else {
            //sku 库存为0 复选框禁用
            if ((entity.sku?.skuStock ?: 0)==0){
                checkBox.isEnabled = false
                checkBox.isChecked=false
                checkBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.mipmap.icon_select_mall),null,null,null)
            }else{
                checkBox.isEnabled = true
                checkBox.isChecked = entity.isChecked
                checkBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.mall_red_checkbox_style),null,null,null)
            }
        }

        //已下架 已过期
        if (2==(entity.product?.status?:0) ||3==(entity.product?.status?:0)){
            helper.setVisible(R.id.tv_invalid,true)
            helper.setGone(R.id.tv_xiajia,true)
            checkBox.visibility=View.GONE
            busNum.visibility=View.GONE
            val color=ContextCompat.getColor(context,R.color.color_999999)
        }else{
            if ((entity.sku?.skuStock ?: 0)==0){
                helper.setVisible(R.id.tv_xiajia,true)
                helper.setText(R.id.tv_xiajia,"无货")
                iv_cover.imageAlpha=125

            }else{
                helper.setGone(R.id.tv_xiajia,true)
                iv_cover.imageAlpha=255
            }
            helper.setGone(R.id.tv_invalid,true)
            checkBox.visibility=View.VISIBLE
            busNum.visibility=View.VISIBLE
            val  color=ContextCompat.getColor(context,R.color.color_F03F00)
        }
        //设置数量变化
                busNum.setOnTextChangedListener(object : CornerBusNum.OnTextChangedListener {
            override fun onTextChanged(text: String?) {
                // The text must parse as an Int, or toInt throws. The adapter item is looked up by
                // helper.layoutPosition when the change happens, not at bind time, so it follows
                // the row if the row has moved.
                entity.shoppingCart!!.productNum = text!!.toInt()
                entity.product!!.customNumber=text.toInt()
                val adapterItem = adapter!!.data[helper.layoutPosition] as ShoppingCart
                adapterItem.shoppingCart!!.productNum = text.toInt()
                adapterItem.product!!.customNumber=text.toInt()

                (getAdapter() as MallCartAdapter).selectChangeListener.goodsCheckChange(
                        (getAdapter() as MallCartAdapter).checkItem,(getAdapter() as MallCartAdapter).isCheckAllSJs
                )
            }
        })
        adapter!!.checkGoodsItem(entity, checkBox)
    }

    //商品详情
    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        val entity = data as ShoppingCart
        // Only status 1 navigates, passing productId as "id". A null status counts as 0, and the
        // tap does nothing.
        if (1==(entity.product?.status?:0)){
            ARouter.getInstance().build("/mall/commodity")
                    .withInt("id",entity.product?.productId!!)
                    .navigation()

        }
    }

}
