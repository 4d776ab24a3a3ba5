package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * The own-brand goods of an activity (自有品牌, extra "activityId"): opens with its title and a back
 * button; its content comes with the mall special pages.
 */
class AOwnCommodity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_own_commodity)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
