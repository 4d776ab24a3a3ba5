package com.peldetec.yuanzi.module.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

/**
 * The third-level classes of one group: each by its frontName, else its className.
 */
class ClassRvAdapter :
    BaseQuickAdapter<ClassifyBean.ClassBean.Children.ThirdClass, BaseViewHolder>(R.layout.item_class_three) {

    override fun convert(holder: BaseViewHolder, item: ClassifyBean.ClassBean.Children.ThirdClass) {
        holder.setText(R.id.tv_class_name, if (item.frontName.isNullOrEmpty()) item.className else item.frontName)
    }
}
