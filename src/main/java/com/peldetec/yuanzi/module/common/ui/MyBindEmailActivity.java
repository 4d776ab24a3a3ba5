package com.peldetec.yuanzi.module.common.ui;

import android.widget.TextView;

import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.base.BaseActivity;

/**
 * Binds an email to the account, opened from the profile. Nothing in the app says how: a titled
 * screen with a way back.
 */
public class MyBindEmailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.bind_email);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
