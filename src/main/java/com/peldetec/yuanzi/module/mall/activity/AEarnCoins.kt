package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * The earn-coins goods of 好物聚 (必赚专区): opens with its title and a back button; its content comes
 * with the mall special pages.
 */
class AEarnCoins : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_earn_coins)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
