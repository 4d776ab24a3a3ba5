package com.peldetec.yuanzi;

import android.widget.TextView;

import com.peldetec.yuanzi.module.common.base.BaseActivity;

/**
 * Problem feedback, opened from the profile. Its form comes with the feedback screens; for now a
 * titled screen with a way back.
 */
public class ProblemFeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.problem_feedback);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
