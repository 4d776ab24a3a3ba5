/*
 * Runs the payment password settings screen: it sets the title, hides the fingerprint row, and
 * asks the server whether a trade password already exists. The answer decides what the change row
 * does. With a password, the row starts VerifyCardActivity in modify mode. Without one, the row is
 * relabelled, the forget row is hidden, and a tap starts VerifyCodeActivity in init mode and
 * closes this screen. Views come from ButterKnife bindings, so the asynchronous callback checks
 * for a cleared row.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.TradePsdStatus;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import retrofit2.Response;

public class SetPayPsdActivity extends BaseActivity {
    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rl_forget)
    RelativeLayout rlForget;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.sw_hide_one)
    ImageView sw_hide_one;
    @BindView(R.id.rl_show_fingerprint_payment)
    ConstraintLayout rlShowFingerprint;
    private boolean haveSetPsd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_psd;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.payments_psd_settings));
    }

    @Override
    protected void initData() {
        isSetPsd();
        getSharedPreferences("ifSupportFinger", Context.MODE_PRIVATE)
                .getBoolean("isFinger", false);
        // The fingerprint payment entry is always hidden
        rlShowFingerprint.setVisibility(View.GONE);
    }

    private void isSetPsd() {
        // Sends the stored token and an empty body; enqueue returns at once, so the views are
        // updated only when the callback runs later.
        RetrofitClient.INSTANCE.getApiService().isSetTradePsd(PrefTool.getString("token"), new Empty())
                .enqueue(new DataCallBack<BaseBean<TradePsdStatus>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<TradePsdStatus>> response) {
                        // A true status means a password is already set, and this branch leaves
                        // the labels and the forget row as the layout defines them.
                        if (response.body().getData().isStatus()) {
                            haveSetPsd = true;
                            // The binding's unbind sets rlChange to null, so a response arriving
                            // after that returns here instead of touching cleared views.
                            if (rlChange == null) {
                                return;
                            }
                            rlChange.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VerifyCardActivity.startAction(SetPayPsdActivity.this, VerifyCardActivity.FROM_MODIFY_PAY_PASSWORD);
                                }
                            });
                        } else {
                            haveSetPsd = false;
                            if (rlChange == null) {
                                return;
                            }
                            // With no password yet, the row label is replaced with set-password
                            // text and the forget row is removed from the layout.
                            tv1.setText("设置支付密码");
                            rlForget.setVisibility(View.GONE);
                            rlChange.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the stored accountId and empty strings for the other
                                    // two text arguments, then finish closes this screen after the
                                    // next one is started.
                                    VerifyCodeActivity.startAction(SetPayPsdActivity.this, PrefTool.getString("accountId"), "", VerifyCardActivity.FROM_PAY_PASSWORD_INIT, "");
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    @OnClick({R.id.rl_forget, R.id.iv_back, R.id.sw_hide_one})
    public void onViewClick(View v) {
        // Dispatches by view id. sw_hide_one is wired here too, but it falls to the default
        // branch, so tapping it does nothing. rlChange is not listed; it gets its listener from
        // the server callback instead.
        switch (v.getId()) {
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case R.id.rl_forget:
                VerifyCardActivity.startAction(this, VerifyCardActivity.FROM_FORGET_PAY_PASSWORD);
                break;
            default:
                break;
        }
    }
}
