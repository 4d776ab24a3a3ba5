package com.peldetec.yuanzi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A web page in the system WebView (route "/share/web"): extras "url", "title" and
 * "IS_SHARE_TITLE". With IS_SHARE_TITLE the bar keeps the given title; without it the page's own
 * title replaces it once loaded.
 */
@Route(path = "/share/web")
public class WebShareActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView title = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        title.setText(getIntent().getStringExtra("title"));
        boolean keepTitle = getIntent().getBooleanExtra("IS_SHARE_TITLE", false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                if (!keepTitle) {
                    title.setText(text);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
