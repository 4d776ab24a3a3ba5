package com.peldetec.yuanzi;

import android.widget.TextView;

import com.peldetec.yuanzi.module.common.base.BaseActivity;

/**
 * Changing the account's phone, opened from the profile with the current account (extra "account"
 * in a Bundle). Nothing in the app says how the change goes: the screen shows the account it would
 * change, under its title, with a way back.
 */
public class ModifyAccountConfirmActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_account_confirm;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.change_account);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_account)).setText(
                getString(R.string.current_account, getIntent().getExtras().getString("account")));
    }

    @Override
    protected void initData() {
    }
}
