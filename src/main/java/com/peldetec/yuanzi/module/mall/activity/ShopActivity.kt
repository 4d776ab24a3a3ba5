package com.peldetec.yuanzi.module.mall.activity

import android.view.View
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * A shop's page (extras "shopId", "shopName" and "shop_source", the page it was entered from):
 * opens with the shop's name as its title and a back button; its content comes with the mall
 * special pages.
 */
class ShopActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("shopName")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
