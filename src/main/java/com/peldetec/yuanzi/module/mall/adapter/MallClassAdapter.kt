/*
 * Binds one category tab's sub-categories, each with its imgUrl icon loaded by Glide and its
 * frontName as the label.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean

/**
 * A category tab's sub-categories: icon and name.
 */
class MallClassAdapter :
    BaseQuickAdapter<MallHomeClassBean.FirstCategory, BaseViewHolder>(R.layout.item_mall_class) {

    override fun convert(holder: BaseViewHolder, item: MallHomeClassBean.FirstCategory) {
        // Uses the adapter's context for Glide, so image loads follow that context's lifecycle.
        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.iv_class_icon))
        holder.setText(R.id.tv_class_name, item.frontName)
    }
}
