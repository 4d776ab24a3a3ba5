/*
 * Drives a sign-up form with phone, SMS code, password entered twice, optional invite code (typed
 * or read from a scanned QR code), WeChat id and an agreement checkbox. The SMS button validates
 * the phone, asks the server through verifyRegister, and on success opens a verification dialog
 * whose callback starts a countdown on the button. The register button runs local checks in
 * registerUser; only when they all pass does register post the form with the password passed
 * through SecurityUtils.getCString. The response either hands the account to LoginVerify or opens
 * a code-verification screen. EventBus registration is guarded in initData and onResume and undone
 * in onDestroyView, so that string events such as "DISMISS" reach the fragment while its view
 * exists.
 */
package com.peldetec.yuanzi.Fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.Utils.AccountCheckUtils;
import com.peldetec.yuanzi.Utils.CountDownTimerUtil;
import com.peldetec.yuanzi.Utils.DataCallBack;
import com.peldetec.yuanzi.Utils.IPUtils;
import com.peldetec.yuanzi.module.common.account_security.EventLogin;
import com.peldetec.yuanzi.module.common.account_security.LoginInfoBean;
import com.peldetec.yuanzi.module.common.account_security.LoginVerify;
import com.peldetec.yuanzi.module.common.base.BaseFragment;
import com.peldetec.yuanzi.module.common.bean.EventMessage;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.dialog.CommonTitleContentDialog;
import com.peldetec.yuanzi.module.common.helper.VerifyCodeHelper;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.peldetec.yuanzi.module.common.utils.RegexUtils;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.net.RetrofitClient;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

public class RegisterFragment extends BaseFragment {
    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.et_wxnumber)
    EditText etWxnumber;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(yuanzi.world.com.R.id.et_phone)
    EditText etPhone;
    @BindView(yuanzi.world.com.R.id.iv_close_user)
    ImageView ivCloseUser;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.bt_get_sms)
    Button btGetSms;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(yuanzi.world.com.R.id.iv_close_password)
    ImageView ivClosePW;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(yuanzi.world.com.R.id.iv_close_password2)
    ImageView ivClosePW2;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;
    /**
     * Countdown shown on the SMS button; created anew each time the verification dialog reports
     * success, cancelled and cleared in onDestroyView.
     */
    private CountDownTimerUtil time;
    /**
     * Device IP address, read once in initData.
     */
    String ip;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        // The links are placed by counting back from the end, so read_agree must end with three
        // 6-character link texts. For a 30-character string the ranges are 12–18 (user protocol),
        // 18–24 (user notice) and 24–30 (privacy policy). A string shorter than 18 characters
        // gives a negative start, and setSpan throws.
        SpannableString spannableString = new SpannableString(getString(R.string.read_agree));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Each link span uses the same color and no underline via setSpanColor.
                setSpanColor(ds);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getActivity(), getString(R.string.net_user_protocol));
            }
        };
        spannableString.setSpan(clickableSpan, spannableString.length() - 18, spannableString.length() - 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                setSpanColor(ds);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getActivity(), getString(R.string.net_user_notice));
            }
        };
        spannableString.setSpan(clickableSpan, spannableString.length() - 12, spannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                setSpanColor(ds);
            }
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getActivity(),getString(R.string.net_private_policy));
            }
        };
        spannableString.setSpan(clickableSpan, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRead.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field has text. The two password watchers
                // below use the same rule for their own icons.
                if (!TextUtils.isEmpty(editable)) {
                    ivCloseUser.setVisibility(View.VISIBLE);
                } else {
                    ivCloseUser.setVisibility(View.GONE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    ivClosePW.setVisibility(View.VISIBLE);
                } else {
                    ivClosePW.setVisibility(View.GONE);
                }
            }
        });
        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    ivClosePW2.setVisibility(View.VISIBLE);
                } else {
                    ivClosePW2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getActivity() must be non-null here, which holds while the fragment is attached.
        ip = IPUtils.getIPAddress(getActivity().getApplicationContext());
        // onResume also registers. EventBus throws if the same subscriber is registered twice, so
        // both places check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.bt_get_sms, R.id.bt_register, yuanzi.world.com.R.id.iv_close_user, R.id.iv_scan_code,
            yuanzi.world.com.R.id.iv_set_pwd_hide_show, yuanzi.world.com.R.id.iv_set_pwd_again_hide_show,
            yuanzi.world.com.R.id.iv_close_password, yuanzi.world.com.R.id.iv_close_password2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_get_sms:
                // checkAccount returns the literal "OK" for a valid phone; any other return value
                // is an error message shown as a toast.
                String checkRet = AccountCheckUtils.checkAccount(etPhone.getText().toString().trim());
                if (checkRet.equals("OK")) {
                    //是否已经注册
                    verifyRegister();
                } else {
                    toast(checkRet);
                }
                break;
            case R.id.bt_register:
                registerUser();
                break;
            case yuanzi.world.com.R.id.iv_close_user:
                etPhone.setText("");
                break;
            case yuanzi.world.com.R.id.iv_close_password:
                etPassword.setText("");
                break;
            case yuanzi.world.com.R.id.iv_close_password2:
                etPasswordAgain.setText("");
                break;
            case yuanzi.world.com.R.id.iv_set_pwd_hide_show:
                // Switching the transformation method moves the cursor, so it is put back at the
                // trimmed text length. The trimmed length never exceeds the text length, so
                // setSelection stays in range. The eye icon follows the new state.
                if (canSeePsd) {
                    canSeePsd = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
                // Same toggle as above, applied to the confirmation field with its own flag and
                // icon.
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
            case R.id.iv_scan_code:
                // Request code 121 is matched in onActivityResult to read the scanned invite
                // content.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 121);
                break;
            default:
                break;
        }
    }

    private void verifyRegister() {
        // The body holds only user_mobile, taken untrimmed from the phone field.
        String json = "{\"user_mobile\":\"" + etPhone.getText().toString() + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitClient.INSTANCE.getApiService()
                .verifyRegister(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<Empty>(this) {
                    @Override
                    public void onSuccess(Empty data) {
                        // A successful check leads straight to the verification dialog that sends
                        // the SMS.
                        showTCaptchaDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Code 960 shows the server message in a dialog. Any other failure
                        // compares the two password fields: if they match (including both empty),
                        // the user is told they are already registered and an EventLogin
                        // "goToLogin" carrying the phone is posted. Otherwise a mismatch toast is
                        // shown.
                        if (code == 960) {
                            new CommonTitleContentDialog.Builder(requireActivity())
                                    .setDialogTitle("")
                                    .setDialogContent(msg)
                                    .create()
                                    .show();
                        } else {
                            if (etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
                                gravityToast("您已注册,请直接登录");
                                EventLogin eventLogin = new EventLogin();
                                eventLogin.setType("goToLogin");
                                eventLogin.setPhone(etPhone.getText().toString());
                                EventBus.getDefault().post(eventLogin);
                            } else {
                                toast("两次输入的密码不一致");
                            }
                        }
                    }

                });
    }

    // 检查信息是否符合规则
    private void registerUser() {
        // Checks run in this order, and only the first failure is reported. Only the phone check
        // moves focus, and register() is reached only when every check passes.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            toast("请输入正确的手机号");
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            toast(getString(R.string.please_input_pwd));
        } else if (TextUtils.isEmpty(etPasswordAgain.getText().toString().trim())) {
            toast(getString(R.string.please_input_pwd_again));
        } else if (RegexUtils.checkRegexIllegalChat(etPassword.getText().toString().trim())) {
            toast(getString(R.string.toast_pwd_special_chat));
        } else if (!RegexUtils.checkRegexPwd(etPassword.getText().toString().trim())) {
            toast(getString(R.string.toast_pwd_condition));
        } else if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
            toast(getString(R.string.toast_two_pwd_no_match));
        } else if (!cbRead.isChecked()) {
            toast("请先阅读用户使用协议");
        } else {
            register();
        }
    }

    /**
     * 获取验证码
     */
    private void showTCaptchaDialog() {
        VerifyCodeHelper helper = new VerifyCodeHelper(requireActivity());
        // The callback's minutes value sets the countdown length with one extra minute: minutes =
        // 1 gives (1 + 1) * 60 * 1000 = 120000.
        helper.showVerifyDialog(etPhone.getText().toString(), false, minutes -> {
            toast("发送成功");
            //倒计时
            time = new CountDownTimerUtil(btGetSms, "秒", (minutes + 1) * 60 * 1000, 100);
            time.start();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the request code and a non-null Intent are. A null
        // codedContent or one shorter than 12 characters throws inside the try and ends in the
        // failure toast.
        if (requestCode == 121) {
            if (data != null) {
                //InviteCode
                String codedContent = data.getStringExtra("codedContent");
                try {
                    // With exactly one "code=", the part after it becomes the invite code with
                    // underscores removed; "x?code=AB_12" gives "AB12". With no "code=" (or more
                    // than one), the last 12 characters are sent as a user id to look up the code.
                    String[] split = codedContent.split("code=");
                    if (split.length == 2) {
                        String inviteCode = split[1].replaceAll("_", "");
                        etInvite.setText(inviteCode);
                        // The invite field is locked so the scanned code cannot be edited.
                        etInvite.setFocusable(false);
                        etInvite.setFocusableInTouchMode(false);
                        etInvite.setEnabled(false);
                    } else {
                        getInviteCode(codedContent.substring(codedContent.length() - 12));
                    }
                } catch (Exception e) {
                    toast("获取邀请码失败");
                }
            }
        }
    }

    private void getInviteCode(String codedContent) {
        Map<String, String> params = new HashMap<>();
        // The scanned 12-character tail is sent as userId in a single-field JSON body.
        params.put("userId", codedContent);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .getInviteCodeByUserId(body)
                .enqueue(new DataCallBack<BaseBean<GetInviteCode>>(getContext()) {
                    @Override
                    protected void succeed(Response<BaseBean<GetInviteCode>> response) {
                        // The code is read from the nested data object, and only when the body and
                        // its outer data are present. The field is locked in either case, even if
                        // no code was filled in.
                        if (response.body() != null && response.body().getData() != null) {
                            etInvite.setText(response.body().getData().getData().getInviteCode());
                        }
                        etInvite.setFocusable(false);
                        etInvite.setFocusableInTouchMode(false);
                        etInvite.setEnabled(false);

                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_mobile", etPhone.getText().toString());
        // Only the transformed password is sent. The plain text stays in the field and is later
        // passed to logInSuccess and to the verification screen.
        String psd = SecurityUtils.getCString(etPassword.getText().toString());
        params.put("user_password", psd);
        // An empty invite field is stored as null rather than an empty string.
        params.put("invite_code", "".equals(etInvite.getText().toString()) ? null : etInvite
                .getText().toString());
        if (etWxnumber.getText() != null) {
            params.put("wechat_id", etWxnumber.getText().toString());
        }
        params.put("code", etSms.getText().toString());
        // phoneType and isAgree are sent as the constant 1; agreement was already enforced by the
        // checkbox check in registerUser.
        params.put("phoneType", 1);
        params.put("isAgree", 1);
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitClient.INSTANCE.getApiService()
                .register(body)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<UserInfo>(getActivity()) {
                    @Override
                    public void onSuccess(UserInfo model) {
                        // Logs in with the plain-text phone and password just used, passing true
                        // and the current activity.
                        LoginVerify.Companion.logInSuccess(model, etPhone.getText().toString(), etPassword.getText().toString(), true, getActivity());
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> data) {
                        // This override replaces BaseObserver's onNext without calling super, so
                        // every response code is routed here. Code 400 with "token错误" shows that
                        // text. Other 400 responses post an "appeal" EventMessage when the
                        // returned user has a non-empty isDelete, and otherwise show the message.
                        if (data.getCode() == 400) {
                            if ("token错误".equals(data.getMsg())) {
                                Toast.makeText(getActivity(), "token错误", Toast.LENGTH_SHORT).show();
                            } else {
                                //正常返回 判断是否被封了
                                if (data.getData() != null && data.getData().getUser() != null && !TextUtils.isEmpty(data.getData().getUser().getIsDelete())) {
                                    EventMessage eventMessage = new EventMessage<>("appeal", data.getMsg());
                                    EventBus.getDefault().post(eventMessage);
                                } else {
                                    Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (data.getCode() == 960) {
                            // Code 960 shows the server message in a dialog, as verifyRegister
                            // does.
                            new CommonTitleContentDialog.Builder(requireActivity())
                                    .setDialogTitle("")
                                    .setDialogContent(data.getMsg())
                                    .create()
                                    .show();

                        } else {
                            // For any other code, codeType "0" sends the user to the
                            // code-verification screen. Every other codeType, including null, is
                            // treated as success and forwarded to onSuccess.
                            if (data.getData().getCodeType() != null && data.getData().getCodeType().equals("0")) {
                                jumpActivityVerifyCode();
                            } else {
                                onSuccess(data.getData());
                            }
                        }
                    }
                });
    }

    private void jumpActivityVerifyCode() {
        Intent intent = new Intent(getActivity(), CommonVerificationCodeNewActivity.class);
        // The verification screen receives source "1", the phone, and a LoginInfoBean holding the
        // phone, the plain password and isCheck = true.
        intent.putExtra("bundle_verify_from", "1");
        intent.putExtra("bundle_account", etPhone.getText().toString());
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.account = etPhone.getText().toString();
        loginInfoBean.password = etPassword.getText().toString();
        loginInfoBean.isCheck = true;
        intent.putExtra(LoginInfoBean.BUNDLE_LOGIN, loginInfoBean);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled so it stops updating the button after the view is gone.
        // Unregistering here pairs with the registration in initData and onResume.
        if (time != null) {
            time.cancel();
            time = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventType) {
        // Only the "DISMISS" string is acted on; it closes the dialog through dismissDialog.
        switch (eventType) {
            case "DISMISS":
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroyView unregisters, so a fragment whose view is rebuilt registers again here. The
        // guard avoids the double-registration exception when initData already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setSpanColor(TextPaint ds) {
        // Shared by the three agreement links; needs an attached activity to resolve the color.
        ds.setColor(ContextCompat.getColor(getActivity(), R.color.color_009fe9));
        ds.setUnderlineText(false);
    }

    /**
     * True while the first password field shows plain text; starts false and is flipped in
     * onViewClicked.
     */
    boolean canSeePsd = false;
    @BindView(yuanzi.world.com.R.id.iv_set_pwd_hide_show)
    ImageView iv_set_pwd_hide_show;

    /**
     * Same flag for the confirmation password field, toggled independently.
     */
    boolean canSeePsdAgain = false;
    @BindView(yuanzi.world.com.R.id.iv_set_pwd_again_hide_show)
    ImageView iv_set_pwd_again_hide_show;
}
