package com.peldetec.yuanzi.module.mall.activity

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.mall.R

/**
 * A web page of the self-built mall (extras "title" and "url") in the system WebView, under its
 * title and a back button.
 */
class ASelfBuiltMallWeb : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            intent.getStringExtra("url")?.let { loadUrl(it) }
        }
    }

    override fun initData() {
    }
}
