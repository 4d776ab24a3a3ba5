package com.peldetec.yuanzi;

import android.webkit.WebView;

import com.peldetec.yuanzi.module.common.ui.WebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's H5 pay page of an order (extra "INTENT_WX_H5_PAY_URL"), loaded with the "Referer" WeChat
 * checks. Leaving the page posts "PAYED": the pay centre then asks the server whether the order is
 * paid.
 */
public class H5PayActivity extends WebActivity {

    @Override
    protected void load(WebView webView) {
        Map<String, String> headers = new HashMap<>();
        String referer = getIntent().getStringExtra("Referer");
        if (referer != null) {
            headers.put("Referer", referer);
        }
        webView.loadUrl(payUrl(), headers);
    }

    /** The pay page. */
    protected String payUrl() {
        return getIntent().getStringExtra("INTENT_WX_H5_PAY_URL");
    }

    @Override
    public void finish() {
        EventBus.getDefault().post("PAYED");
        super.finish();
    }
}
