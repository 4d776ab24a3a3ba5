/*
 * Shows the outcome of a finished payment using values passed in the starting Intent, then makes
 * two requests tied to the order. initView reads the amounts, pay way, deduction count and order
 * id, and picks the amount text by pay way. initData fetches a coupon for the order and notifies
 * the tmOrderEnable endpoint. When a coupon comes back, a dialog offers it; confirming claims it
 * by id, opens the coupon center and finishes this screen.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.peldetec.yuanzi.Bean.CommonCoupon;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter;
import com.peldetec.yuanzi.module.mall.bean.CouponsBean;
import com.peldetec.yuanzi.module.mall.dialog.CouponDialog;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 支付结果页面
 */
public class PayResultActivity extends BaseActivity {
    /**
     * Compared against the pay_way extra; any other value, including a missing one, takes the last
     * branch in initView.
     */
    public static final String PAY_WAY_QUARELIX ="PAY_WAY_QUARELIX";
    public static final String PAY_WAY_COIN ="PAY_WAY_COIN";
    private Button bt_mian;

    @BindView(yuanzi.world.com.R.id.tv_money) TextView tvMoney;
    @BindView(R.id.group_original_price) Group gpOriginalPrice;
    @BindView(R.id.tv_original_price) TextView tvOriginalPrice;
    String money,payAmount;
    String pay_way;
    private String mOrderId;
    /**
     * Read with a default of 0, so a missing extra counts as no deduction.
     */
    double deductAtosCount;

    @Override protected void initView() {
        payAmount = getIntent().getStringExtra("payAmount");
        money = getIntent().getStringExtra("money");
        pay_way = getIntent().getStringExtra("pay_way");
        deductAtosCount = getIntent().getDoubleExtra("deductAtosCount", 0);
        mOrderId = getIntent().getStringExtra("orderId");

        bt_mian = findViewById(R.id.bt_mian);
        // Pressing it replaces the whole task with the mall on page 0, unlike the order and back
        // views, which set no task flags.
        bt_mian.setText("返回首页");
        bt_mian.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(PayResultActivity.this, MallActivity.class).putExtra("page", 0).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // 按支付方式分别设置
        if (PAY_WAY_QUARELIX.equals(pay_way)) {
            // No original amount, or the same amount, means no discount, so the original-price
            // group stays hidden. For example, money "80" and payAmount "80" take this path.
            if (TextUtils.isEmpty(money) || money.equals(payAmount)) {
                gpOriginalPrice.setVisibility(View.GONE);
                // When deductAtosCount is 0, the money text keeps whatever the layout sets.
                if(deductAtosCount > 0){
                    tvMoney.setText("实付:" + '¥' + money);
                }
            } else {
                // For example, money "100" and payAmount "80": the original-price line shows 100
                // and the amount reads 实付:¥80.
                gpOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(money);
                tvMoney.setText("实付:" + '¥' + payAmount);
            }
        } else if(PAY_WAY_COIN.equals(pay_way)){
            gpOriginalPrice.setVisibility(View.GONE);
            // No ¥ sign here; the coin amount is shown as a bare number.
            tvMoney.setText("实付:" + payAmount);
        }else {
            gpOriginalPrice.setVisibility(View.GONE);
            // Unlike the discounted case, this branch shows money rather than payAmount.
            tvMoney.setText("实付:" + '¥' + money);
        }
    }

    @Override protected void initData() {
        getOrderCoupon();
        sendTianmao();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hooks up the @BindView fields and the @OnClick handler through the matching ViewBinding
        // class.
        ButterKnife.bind(this);
    }

    @OnClick({yuanzi.world.com.R.id.iv_back, R.id.bt_order})
    public void onViewClicked(View view) {
        int id = view.getId();
        //返回与订单列表都跳转到商城第4页
        if (id == R.id.bt_order || id == yuanzi.world.com.R.id.iv_back) {
            // Only the page extra is passed, with no task-clearing flags, unlike the home button.
            startActivity(new Intent(this, MallActivity.class).putExtra("page", 4));
            finish();
        }
    }

    //获取的优惠券id
    private int mCouponId;
    /**
     * mCouponId above is set from the first coupon in the response, and the dialog that leads to
     * getCouponData is shown only after that assignment.
     */
    private CouponDialog mDialog;
    private String mTitle;
    private String mTime;
    private String mCouponAmount;
    /**
     * Posts the order id as JSON with the stored token and offers the first returned coupon; a
     * missing or empty list ends quietly with no dialog.
     */
    private void getOrderCoupon() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        JSONObject paramsJob = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJob.toString());
        RetrofitClient.INSTANCE.getApiService()
                .orderCoupon(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CommonCoupon>(this, true) {
                    @Override public void onSuccess(CommonCoupon bean) {
                        if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                            return;
                        }
                        mTitle = bean.getData().get(0).getCouponName();
                        // Keeps only the text before the first space of each time, so a date-time
                        // value shows as its date part.
                        mTime = "有效期：" + bean.getData().get(0).getStartTime().split(" ")[0] + "至" + bean.getData().get(0).getEndTime().split(" ")[0];
                        mCouponAmount = bean.getData().get(0).getCouponAmount() + "";
                        mCouponId = bean.getData().get(0).getCouponId();
                        showCouponDialog();
                    }
                });
    }

    //领取优惠券
    private void getCouponData() {
        // Claims the coupon found by getOrderCoupon; on success it opens the coupon center, closes
        // this screen and posts "FINISH" on the default EventBus.
        Map<String, Object> params = new HashMap<>();
        params.put("couponId", mCouponId);
        JSONObject paramsJob = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJob.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getCoupon(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CouponsBean>(this, true) {
                    @Override public void onSuccess(CouponsBean bean) {
                        toast("领取成功");
                        startActivity(new Intent(PayResultActivity.this, ACouponCenter.class));
                        finish();
                        EventBus.getDefault().post("FINISH");
                    }
                });
    }

    private void showCouponDialog() {
        // Confirming the dialog calls commit, which starts the claim request.
        mDialog = new CouponDialog.Builder(this)
                .setProperties(1.0f, 0f)
                .setTitle(mTitle)
                .setTime(mTime)
                .setPrice(mCouponAmount)
                .setEventListener(new CouponDialog.IGetCoupon() {
                    @Override public void commit() {
                        getCouponData();
                    }
                }).create();
        mDialog.show();

    }

    /**
     * Sends the order id to tmOrderEnable without the token used by the coupon calls, and ignores
     * the response body.
     */
    private void sendTianmao() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        JSONObject paramsJob = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJob.toString());
        RetrofitClient.INSTANCE.getApiService()
                .tmOrderEnable(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this, true) {
                    @Override public void onSuccess(Empty bean) {

                    }
                });
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Posted after the default back handling and only for the system back key; the on-screen
        // back view goes through onViewClicked and posts nothing.
        EventBus.getDefault().post("FINISH");
        Logger.i("h5postFINISH");
    }
}
