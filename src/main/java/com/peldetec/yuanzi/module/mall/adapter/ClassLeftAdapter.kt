package com.peldetec.yuanzi.module.mall.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

/**
 * The category tree's top classes (left list), each by its frontName, else its className; the
 * checked one (the first until setCheckPosition) is shown selected.
 */
class ClassLeftAdapter :
    BaseQuickAdapter<ClassifyBean.ClassBean, BaseViewHolder>(R.layout.item_class_left) {

    private var checkPosition = 0

    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ClassifyBean.ClassBean) {
        holder.setText(R.id.tv_class_name, if (item.frontName.isNullOrEmpty()) item.className else item.frontName)
        holder.getView<TextView>(R.id.tv_class_name).isSelected = holder.layoutPosition == checkPosition
    }
}
