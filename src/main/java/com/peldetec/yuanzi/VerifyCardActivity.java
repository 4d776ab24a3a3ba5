/*
 * Asks the user for an identity document number and sends it as JSON, along with the stored token,
 * to the getMobileById endpoint. When the response carries data, it moves on to the next step of a
 * pay-password flow and closes itself. The flow is chosen by the passwordFrom extra set through
 * startAction: modify goes to VerifyOldTradePwdActivity, while forget and any other value go to
 * VerifyCodeActivity. initView copies that extra into a field, and both the title and the network
 * callback depend on it.
 */
package com.peldetec.yuanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.FindTradePsd;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class VerifyCardActivity extends BaseActivity {


    @BindView(R.id.et_id)
    EditText etId;


    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the intent in initView. It is null when the extra is absent, which selects the
     * retrieve-password title and the VerifyCodeActivity path.
     */
    private String passwordFrom;
    /**
     * 传递参数用的  bundle中key
     */
    public static final String BUNDLE_OLD_PASSWORD = "oldPassword";
    /**
     * Equals the literal key that startAction writes and initView reads.
     */
    public static final String BUNDLE_PASSWORD_FROM = "passwordFrom";
    public static final String BUNDLE_CARD_ID = "cardId";
    public static final String BUNDLE_ACCOUNT = "account";


    /**
     * 修改交易密码
     */
    public static final String FROM_MODIFY_PAY_PASSWORD = "1";
    /**
     * 忘记交易密码
     */
    public static final String FROM_FORGET_PAY_PASSWORD = "2";

    /**
     * The initial-setup value matches neither constant compared below, so it takes the final else
     * branches.
     */
    public static final String FROM_PAY_PASSWORD_INIT = "0";



    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_trade_psd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Any value other than FROM_MODIFY_PAY_PASSWORD, including null, gets the
        // retrieve-password title.
        passwordFrom = getIntent().getStringExtra("passwordFrom");
        if (FROM_MODIFY_PAY_PASSWORD.equals(passwordFrom)) {
            tvTitle.setText("修改支付密码");
        } else {
            tvTitle.setText("找回支付密码");
        }
    }





    /**
     * 根据证件号校验身份后进入下一步
     */
    private void getMobileById() {
        // Trimmed here, so surrounding spaces are not sent; the same cardId is passed forward to
        // the next screen.
        final String cardId = etId.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("idCard", cardId);
        // The map yields a one-key JSON object; for example, an input of " X123 " is sent as
        // {"idCard":"X123"}.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        // The call is asynchronous, so this method returns before any navigation happens and the
        // callback runs later.
        RetrofitClient.INSTANCE.getApiService().getMobileById(PrefTool.getString("token"),body)
                .enqueue(new DataCallBack<BaseBean<FindTradePsd>>(getApplicationContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<FindTradePsd>> response) {
                        // A response with no body or no data makes this callback do nothing, which
                        // leaves the user on this screen.
                        if (response.body() != null && response.body().getData() != null) {
                            if (FROM_MODIFY_PAY_PASSWORD.equals(passwordFrom)) {
                                VerifyOldTradePwdActivity.startAction(VerifyCardActivity.this,
                                        cardId,
                                        PrefTool.getString("accountId"),
                                        VerifyOldTradePwdActivity.class,passwordFrom);
                                // finish removes this screen, so going back from the next step
                                // skips the identity check.
                                finish();
                            } else if (FROM_FORGET_PAY_PASSWORD.equals(passwordFrom)) {
                                VerifyCodeActivity.startAction(VerifyCardActivity.this,
                                        PrefTool.getString("accountId"), cardId,
                                        passwordFrom,"");
                                finish();
                            } else {
                                //设置支付密码
                                VerifyCodeActivity.startAction(VerifyCardActivity.this,
                                        PrefTool.getString("accountId"), cardId,
                                        passwordFrom,"");
                                finish();
                            }

                        }

                    }
                });


    }

    @OnClick({R.id.btn_next, yuanzi.world.com.R.id.iv_back})
    public void onViewClick(View view) {
        // The case labels can use both R classes because each id is a constant.
        switch (view.getId()) {
            case yuanzi.world.com.R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_next:
                // An empty field shows a prompt instead of sending a request.
                if ("".equals(etId.getText().toString())) {
                    toast("请输入身份证号或护照号");
                } else {
                    getMobileById();
                }
                break;
        }
    }

    /**
     * Stores the flow constant under the passwordFrom key that initView reads back.
     */
    public static void startAction(Context context, String passwordFrom) {
        Intent intent = new Intent(context, VerifyCardActivity.class);
        intent.putExtra("passwordFrom", passwordFrom);
        context.startActivity(intent);
    }
}
