package com.peldetec.yuanzi;

import android.widget.TextView;

import com.peldetec.yuanzi.module.common.base.BaseActivity;

/**
 * The settings, opened from the profile. Nothing in the app says what they hold: a titled screen
 * with a way back.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
