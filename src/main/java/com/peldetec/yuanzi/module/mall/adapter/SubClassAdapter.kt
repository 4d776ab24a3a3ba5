package com.peldetec.yuanzi.module.mall.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

/**
 * The groups of the checked top class (right list): the group's name over a grid of its
 * third-level classes; a tap on one opens its goods (SubClassItemClickListener).
 */
class SubClassAdapter :
    BaseQuickAdapter<ClassifyBean.ClassBean.Children, BaseViewHolder>(R.layout.item_sub_class) {

    override fun convert(holder: BaseViewHolder, item: ClassifyBean.ClassBean.Children) {
        holder.setText(R.id.tv_group_name, if (item.frontName.isNullOrEmpty()) item.className else item.frontName)
        val rvAdapter = ClassRvAdapter()
        rvAdapter.setNewInstance(item.children.toMutableList())
        rvAdapter.setOnItemClickListener(SubClassItemClickListener(item, this, holder, rvAdapter))
        holder.getView<RecyclerView>(R.id.rv_class_three).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = rvAdapter
        }
    }
}
