/*
 * Drives a password reset screen: the user requests a verification code for an account, enters it
 * with a new password twice, and submits. Bound fields come from the layout, initView sets the
 * title and makes each clear-icon follow whether its password box is empty, and every bound click
 * arrives at onViewClicked, which switches on the view id. The code button validates the account,
 * then starts a countdown and hands it to SendSMSUtils. The finish button runs a chain of checks
 * and, only if all pass, posts the reset request, closing the screen on success. The countdown is
 * held in a field shared by the send path and onDestroy, which cancels it.
 */
package com.peldetec.yuanzi;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Utils.AccountCheckUtils;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.EmailBindBean;
import com.peldetec.yuanzi.module.common.net.ApiService;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.RegexUtils;
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {

    @BindView(yuanzi.world.com.R.id.tv_title)
    TextView tvTitle;
    @BindView(yuanzi.world.com.R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    /**
     * Countdown tied to the code button; replaced on each code request and cancelled in onDestroy.
     */
    private CountDownTimerUtils time;
    @BindView(R.id.bt_get_sms)
    Button btGetSms;
    @BindView(yuanzi.world.com.R.id.iv_close_password)
    ImageView iv_close_password;
    @BindView(yuanzi.world.com.R.id.iv_close_password2)
    ImageView iv_close_password2;

    @BindView(yuanzi.world.com.R.id.iv_set_pwd_hide_show)
    ImageView iv_set_pwd_hide_show;
    @BindView(yuanzi.world.com.R.id.iv_set_pwd_again_hide_show)
    ImageView iv_set_pwd_again_hide_show;
    /**
     * Whether each password box currently shows plain text; both start false, matching masked
     * input.
     */
    boolean canSeePsd = false;
    boolean canSeePsdAgain = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.forgot_password));
        // A clear icon shows only while its box has text; clearing it with setText("") fires
        // afterTextChanged again with an empty value, so the icon hides itself.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    iv_close_password.setVisibility(View.GONE);
                } else {
                    iv_close_password.setVisibility(View.VISIBLE);
                }
            }
        });

        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    iv_close_password2.setVisibility(View.GONE);
                } else {
                    iv_close_password2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({yuanzi.world.com.R.id.iv_back, R.id.bt_finish, R.id.bt_get_sms, yuanzi.world.com.R.id.iv_set_pwd_hide_show, yuanzi.world.com.R.id.iv_set_pwd_again_hide_show, yuanzi.world.com.R.id.iv_close_password, yuanzi.world.com.R.id.iv_close_password2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case yuanzi.world.com.R.id.iv_back:
                finish();
                break;
            case yuanzi.world.com.R.id.iv_close_password:
                etPassword.setText("");
                break;
            case yuanzi.world.com.R.id.iv_close_password2:
                etPasswordAgain.setText("");
                break;
            case R.id.bt_get_sms:
                // checkAccount returns the literal "OK" when the trimmed account passes; any other
                // result is shown to the user as the error message and no code is requested.
                String result = AccountCheckUtils.checkAccount(etPhone.getText().toString().trim());
                if (result.equals("OK")) {
                    showTCaptchaDialog();

                } else {
                    toast(result);
                }
                break;
            case yuanzi.world.com.R.id.iv_set_pwd_hide_show:
                // Toggle: from false, the first tap sets true, shows plain text and the open-eye
                // icon; the next tap masks it again with the closed-eye icon.
                if (canSeePsd) {
                    canSeePsd = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after swapping the transformation
                    // method.
                    etPassword.setSelection(etPassword.getText().toString().trim().length());
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_close_eye);
                } else {
                    canSeePsd = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().trim().length());
                    iv_set_pwd_hide_show.setImageResource(R.drawable.ic_open_eye);
                }
                break;
            case yuanzi.world.com.R.id.iv_set_pwd_again_hide_show:
                if (canSeePsdAgain) {
                    canSeePsdAgain = false;
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordAgain.setSelection(etPasswordAgain.getText().toString().trim().length());
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_close_eye);
                } else {
                    canSeePsdAgain = true;
                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordAgain.setSelection(etPasswordAgain.getText().toString().trim().length());
                    iv_set_pwd_again_hide_show.setImageResource(R.drawable.ic_open_eye);
                }
                break;
            case R.id.bt_finish:
                amendPassword();
                break;
        }
    }


    private void showTCaptchaDialog() {
        String userPhone = etPhone.getText().toString().trim();
        // Builds a new countdown of 1 * 60 * 1000 = 60000 ms ticking every 100 ms on the code
        // button, then passes it to SendSMSUtils along with the trimmed account.
        time = new CountDownTimerUtils(btGetSms, "秒", 1 * 60 * 1000L, 100L);
        SendSMSUtils.INSTANCE.sendMSS(this, false, userPhone, false, time);

    }

    private void checkUserBindEmailState() {
        String account = etPhone.getText().toString().trim();
        Map<String, String> maps = new HashMap<>();
        maps.put("userMobile", account);
        BaseRetrofitClient.getInstance().createService(ApiService.class)
                .queryUserBindEmail(NetWorkUtilsKt.mapToRequestBody(maps)).compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<EmailBindBean>(this) {
                    @Override
                    public void onSuccess(EmailBindBean response) {
                        doNext(account, response);
                    }
                });
    }

    private void doNext(String account, EmailBindBean data) {
        // Picks the destination: a non-null, non-empty bound email is used with the extra true
        // flag; otherwise the account itself is passed.
        if (data.getUserEmail() != null && !data.getUserEmail().isEmpty()) {
            SendSMSUtils.INSTANCE.sendSMSNote(this, false, data.getUserEmail(), true, time);
        } else {
            SendSMSUtils.INSTANCE.sendSMSNote(this, false, account, time);
        }
    }


    private void amendPassword() {
        // Hides the keyboard first so the toast or the result is not covered.
        ViewUtils.clickSureBtnHideSoftInput(this);
        // Checks run in order and only the first failure is reported, so with both phone and code
        // empty the user sees only the phone message.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            toast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            toast(getString(R.string.please_input_pwd));
        } else if (TextUtils.isEmpty(etPasswordAgain.getText().toString())) {
            toast(getString(R.string.please_input_pwd_again));
        } else if (RegexUtils.checkRegexIllegalChat(etPassword.getText().toString())) {
            toast(getString(R.string.toast_pwd_special_chat));
        } else if (!RegexUtils.checkRegexPwd(etPassword.getText().toString())) {
            toast(getString(R.string.toast_pwd_condition));
        } else if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
            toast(getString(R.string.toast_two_pwd_no_match));
        } else {
            amend();
        }

    }

    private void amend() {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_mobile", etPhone.getText().toString().trim());
        maps.put("code", etSms.getText().toString().trim());
        // Both passwords are encoded through SecurityUtils.getCString before they leave the
        // device; the phone and code are sent as trimmed text.
        maps.put("newPassword", SecurityUtils.getCString(etPassword.getText().toString().trim()));
        maps.put("rePassword", SecurityUtils.getCString(etPasswordAgain.getText().toString().trim()));
        JSONObject jsonObject = new JSONObject(maps);
        // The map becomes a JSON object string sent with a UTF-8 JSON content type, with keys
        // user_mobile, code, newPassword and rePassword.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService().amend(body).compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty response) {
                        // Only success is handled here: it reports the change and closes the
                        // screen.
                        toast("修改成功");
                        finish();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before super.onDestroy so it does not keep updating the button of
        // a destroyed screen; the null check covers a screen where no code was ever requested.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }
}
