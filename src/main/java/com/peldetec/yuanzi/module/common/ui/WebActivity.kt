/*
 * Shows a web page in a WebView. onCreate wires the back button, enables JavaScript and puts each
 * page title the WebView reports into the title bar. It then calls load, which a subclass may
 * override to pick the page. start builds the intent carrying the url extra that the default load
 * reads.
 */
package com.peldetec.yuanzi.module.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.peldetec.yuanzi.module.common.R

/**
 * A web page in the system WebView: the extra "url", titled by the page's title.
 */
open class WebActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val title = findViewById<TextView>(R.id.tv_title)
        val webView = findViewById<WebView>(R.id.web_view)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, text: String?) {
                title.text = text
            }
        }
        load(webView)
    }

    /** Loads the page: the extra "url". */
    protected open fun load(webView: WebView) {
        // With no url extra, nothing loads.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity?, url: String) {
            activity?.startActivity(Intent(activity, WebActivity::class.java).putExtra("url", url))
        }
    }
}
