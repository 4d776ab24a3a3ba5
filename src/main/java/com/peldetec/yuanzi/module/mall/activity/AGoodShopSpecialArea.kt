package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * A good-shop special area (extras "specialAreaName", its title, and "specialAreaId"): opens with
 * its title and a back button; its content comes with the mall special pages.
 */
class AGoodShopSpecialArea : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("specialAreaName")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
