package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * Festival shopping (节日购物): opens with its title and a back button; its content comes with the
 * mall special pages.
 */
class AFestival : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_festival)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
