/*
 * Opens the third-level category screen when a subcategory in a nested list is tapped, passing the
 * tapped entry's id and display name as intent extras.
 */
package com.peldetec.yuanzi.module.mall.adapter

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.mall.activity.AClassThird
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean

internal class SubClassItemClickListener(private val children: ClassifyBean.ClassBean.Children,
                                         private val subClassAdapter: SubClassAdapter,
                                         private val helper: BaseViewHolder,
                                         private val rvAdapter: ClassRvAdapter) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes children.children directly, so that list must match the adapter's data
        // order. frontName is used when set, otherwise className, and the adapter's context starts
        // AClassThird.
        val list = children.children
///对填写了前台显示名称的做不同的处理
        val classStr = if (list[position].frontName.isNullOrEmpty())
            list[position].className
        else
            list[position].frontName
        subClassAdapter.context.startActivity(Intent(subClassAdapter.context, AClassThird::class.java)
            .putExtra("classId", list[position].productClassId)
            .putExtra("className", classStr)
        )
    }
}
