/*
 * Signs the user in by phone and password, and hosts the register page in the same screen.
 * initView wires the tabs and buttons and adds RegisterFragment once. initData registers for
 * EventBus events and loads the saved accounts; showSavedAccounts keeps them in saved, and
 * fillAccount and chooseSavedAccount read from there. login checks the phone, sends the phone and
 * a SecurityUtils form of the password, and on success hands the plain password and the remember
 * flag to LoginVerify. The EventBus registration made in initData is released in onDestroy.
 */
package com.peldetec.yuanzi;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.peldetec.yuanzi.Fragment.RegisterFragment;
import com.peldetec.yuanzi.Utils.AccountCheckUtils;
import com.peldetec.yuanzi.module.common.account_security.EventLogin;
import com.peldetec.yuanzi.module.common.account_security.LoginVerify;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.ApiService;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in screen, with RegisterFragment as its register page: phone and password; "记住密码"
 * keeps the account among the three saved ones (HistoryUserUtils), which the arrow offers to pick;
 * "忘记密码" opens ForgetActivity. RegisterFragment's EventLogin "goToLogin" brings the sign-in
 * page back with the phone filled in.
 */
public class LoginActivity extends BaseActivity {
    /** The request code HistoryUserUtils asks for the storage permission with. */
    private static final int STORAGE_PERMISSION = 100;

    private TextView tvTitle;
    private TextView tvTabLogin;
    private TextView tvTabRegister;
    /**
     * llLogin and flRegister are the two pages; showPage makes one of them visible and hides the
     * other.
     */
    private View llLogin;
    private View flRegister;
    private EditText etAccount;
    private EditText etPassword;
    private ImageView ivHistory;
    private CheckBox cbRemember;
    /** The saved accounts and their passwords, the latest used last. */
    private Map<String, String> saved = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTabLogin = findViewById(R.id.tv_tab_login);
        tvTabRegister = findViewById(R.id.tv_tab_register);
        llLogin = findViewById(R.id.ll_login);
        flRegister = findViewById(R.id.fl_register);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_login_password);
        ivHistory = findViewById(R.id.iv_history);
        cbRemember = findViewById(R.id.cb_remember);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTabLogin.setOnClickListener(v -> showPage(false));
        tvTabRegister.setOnClickListener(v -> showPage(true));
        ivHistory.setOnClickListener(v -> chooseSavedAccount());
        findViewById(R.id.tv_forget).setOnClickListener(v -> navi(ForgetActivity.class));
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
        // After the activity is recreated, the fragment manager brings RegisterFragment back by
        // itself. The fragment is therefore added only when fl_register holds none, so a second
        // copy is never stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_register) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_register, new RegisterFragment()).commitNow();
        }
        // Each initView call opens on the sign-in page, including one after recreation.
        showPage(false);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // A null result is treated as no saved accounts. If the storage permission is granted
        // later, onRequestPermissionsResult reads the accounts again.
        showSavedAccounts(HistoryUserUtils.INSTANCE.readHistoryUser(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for STORAGE_PERMISSION reloads the accounts. A denial, or an empty result
        // from a cancelled request, leaves the screen as it is.
        if (requestCode == STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSavedAccounts(HistoryUserUtils.INSTANCE.readHistoryUserWithoutPermissionCheck());
        }
    }

    /** Offers the saved accounts and fills in the latest one. */
    private void showSavedAccounts(Map<String, String> accounts) {
        // Null becomes an empty map so that chooseSavedAccount and fillAccount can read saved
        // without null checks.
        saved = accounts == null ? new HashMap<>() : accounts;
        ivHistory.setVisibility(saved.isEmpty() ? View.GONE : View.VISIBLE);
        List<String> names = new ArrayList<>(saved.keySet());
        // The last key is taken as the latest account. It is filled in only while the account
        // field is empty, so a phone already typed is kept.
        if (!names.isEmpty() && TextUtils.isEmpty(etAccount.getText())) {
            fillAccount(names.get(names.size() - 1));
        }
    }

    private void chooseSavedAccount() {
        List<String> names = new ArrayList<>(saved.keySet());
        String[] items = new String[names.size()];
        for (int i = 0; i < items.length; i++) {
            // Reverses the key order so the latest account is listed first; for example, keys [a,
            // b, c] give items [c, b, a].
            items[i] = names.get(items.length - 1 - i);
        }
        // which is an index into items, so the tapped name leads back to its password through
        // fillAccount.
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> fillAccount(items[which])).show();
    }

    private void fillAccount(String account) {
        etAccount.setText(account);
        // For a name missing from saved, get returns null and the password field is left empty.
        etPassword.setText(saved.get(account));
        // The box is checked so that the account picked stays among the saved ones after the next
        // sign-in.
        cbRemember.setChecked(true);
    }

    private void showPage(boolean register) {
        llLogin.setVisibility(register ? View.GONE : View.VISIBLE);
        flRegister.setVisibility(register ? View.VISIBLE : View.GONE);
        tvTitle.setText(register ? R.string.register : R.string.sign_in);
        int chosen = ContextCompat.getColor(this, R.color.colorPrimary);
        int other = ContextCompat.getColor(this, R.color.color_999999);
        tvTabLogin.setTextColor(register ? other : chosen);
        tvTabRegister.setTextColor(register ? chosen : other);
    }

    private void login() {
        // Only the phone is trimmed; the password is used exactly as typed, spaces included.
        String phone = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        String check = AccountCheckUtils.checkAccount(phone);
        // checkAccount returns "OK" for an accepted phone, and otherwise the message to show,
        // which goes straight to the toast.
        if (!"OK".equals(check)) {
            toast(check);
        } else if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.please_input_pwd));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("user_mobile", phone);
            // The request carries only the SecurityUtils.getCString form of the password, while
            // LoginVerify below receives the plain one.
            params.put("user_password", SecurityUtils.getCString(password));
            BaseRetrofitClient.getInstance().createService(ApiService.class)
                    .login(NetWorkUtilsKt.mapToRequestBody(params))
                    .compose(RxHelper.observableIO2Main(this))
                    .subscribe(new MyObserver<UserInfo>(this) {
                        @Override
                        public void onSuccess(UserInfo info) {
                            // cbRemember is read when the reply arrives, not when the button was
                            // pressed.
                            LoginVerify.Companion.logInSuccess(info, phone, password, cbRemember.isChecked(), LoginActivity.this);
                        }
                    });
        }
    }

    /**
     * Runs on the main thread because it changes views; event types other than "goToLogin" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin event) {
        if ("goToLogin".equals(event.getType())) {
            showPage(false);
            etAccount.setText(event.getPhone());
            // The password is cleared so that one filled in for another account is not sent with
            // the new phone.
            etPassword.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initData; without it, EventBus would keep delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
