package com.peldetec.yuanzi.module.mall

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * An alliance activity's page (extras "activityId" and "title", its title): opens with its title
 * and a back button; its content comes with the mall special pages.
 */
class ActivityPositionPageActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
