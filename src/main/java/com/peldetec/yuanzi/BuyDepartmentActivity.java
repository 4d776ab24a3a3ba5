package com.peldetec.yuanzi;

import android.widget.TextView;

import com.peldetec.yuanzi.module.common.base.BaseActivity;

/**
 * Business cooperation, opened from the profile. Nothing in the app says what it holds: a titled
 * screen with a way back.
 */
public class BuyDepartmentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.business_cooperation);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
