package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * Today's specials (今日特卖): opens with its title and a back button; its content comes with the mall
 * special pages.
 */
class ATodaySpecial : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_today_special)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
