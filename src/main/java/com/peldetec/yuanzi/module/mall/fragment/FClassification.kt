/*
 * Shows a two-pane mall category screen, with top-level categories on the left and the selected
 * category's children on the right. initData opens a dialog, initializes classDataList and calls
 * the model's getClassList. getClassList receives the categories, closes the dialog, stores them
 * in classDataList, fills the left list and shows the first category's children. Clicking a left
 * row marks it checked, shows or hides the not-found text, and swaps the right list's data.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.peldetec.yuanzi.module.common.basemvp.BaseFrameFragment
import com.peldetec.yuanzi.module.common.bean.StatisticsBean
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.commitPosition
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.adapter.ClassLeftAdapter
import com.peldetec.yuanzi.module.mall.adapter.SubClassAdapter
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean
import com.peldetec.yuanzi.module.mall.bean.ProductByClassId
import com.peldetec.yuanzi.module.mall.model.MClassification
import com.peldetec.yuanzi.module.mall.presenter.PClassification
import com.peldetec.yuanzi.module.mall.view.IClassification

/**
 * @description 商城分类
 *
 */
class FClassification : BaseFrameFragment<PClassification, MClassification>(), IClassification {
    private lateinit var leftAdapter: ClassLeftAdapter
    /**
     * The left-click handler indexes this list by adapter position, so it must hold the same list
     * the left adapter displays.
     */
    private lateinit var classDataList: List<ClassifyBean.ClassBean>

    private lateinit var subClassAdapter: SubClassAdapter
    override fun setStatusBar() {
        whiteStatusBar()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_classification
    }

    override fun initView() {
        val searchTv: TextView = requireView().findViewById(R.id.search_bar)
        searchTv.setOnClickListener {
            // Records the click position, then opens the search route with the previous page id
            // and type as extras.
            commitPosition(StatisticsBean().position("flssq"))
            ARouter.getInstance().build("/mall/search")
                    .withString(StatisticsUtil.Entry.LAST_PAGE_ID_KEY.toString(), "商城分类页")
                    .withString(StatisticsUtil.Entry.LAST_PAGE_TYPE_KEY.toString(), "搜索入口")
                    .navigation()
        }
        // initLeft's click listener uses subClassAdapter, which initRight creates; this is safe
        // because clicks can only come after both have run.
        initLeft()
        initRight()
    }

    override fun initData() {
        // Starts as an empty list so the field is set before getClassList replaces it.
        classDataList = ArrayList()
        showDialog(true)
        mModel.getClassList()

    }


    private fun initLeft() {
        leftAdapter = ClassLeftAdapter()
        val rvLeft = requireView().findViewById<RecyclerView>(R.id.rv_left)

        rvLeft?.adapter = leftAdapter
        rvLeft?.layoutManager = LinearLayoutManager(activity)
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.setCheckPosition(position)
            // The right list is replaced even when the category has no children, leaving it empty
            // beside the not-found text.
            if (classDataList[position].children.isEmpty()){
                requireView().findViewById<TextView>(R.id.tv_not_found)!!.visibility = View.VISIBLE
            }else{
                requireView().findViewById<TextView>(R.id.tv_not_found)!!.visibility = View.GONE
            }
            subClassAdapter.replaceData(classDataList[position].children)
        }
    }

    private fun initRight() {
        subClassAdapter = SubClassAdapter()
        val rvSubClass = requireView().findViewById<RecyclerView>(R.id.rv_sub_class)
        rvSubClass?.adapter = subClassAdapter
        rvSubClass?.layoutManager = LinearLayoutManager(activity)
    }

    override fun getClassList(classList: List<ClassifyBean.ClassBean>) {
        dismissDialog()
        classDataList = classList
        leftAdapter.replaceData(classList)
        // show the first category's children by default
        if (classDataList.isNotEmpty()) {
            // Guarded because index 0 of an empty list would throw; with no categories, the right
            // list keeps whatever data it had before.
            subClassAdapter.replaceData(classDataList[0].children)
        }
    }

    override fun getProductList(list: ProductByClassId) {

    }


}
