package com.peldetec.yuanzi.module.common.x5web

import android.content.Context
import android.content.Intent
import com.peldetec.yuanzi.module.common.ui.WebActivity

/**
 * The X5 web page. The X5 core is not loaded (QbSdk), so it is the system WebView's page, titled by
 * the page itself.
 */
class X5WebXieChengActivity : WebActivity() {

    companion object {
        /** Opens url. title and flag are not read: the one caller passes "" and false. */
        fun start(context: Context, url: String, title: String, flag: Boolean) {
            context.startActivity(Intent(context, X5WebXieChengActivity::class.java).putExtra("url", url))
        }
    }
}
