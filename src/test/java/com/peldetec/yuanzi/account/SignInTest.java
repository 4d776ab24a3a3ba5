/*
 * Robolectric tests drive the sign-in half of LoginActivity, reached either from MallActivity's
 * mine page or through the openLogin helper. Each test types credentials, taps the login button
 * and polls with waitUntil for the asynchronous reply. It then checks the stored preferences,
 * CheckLogin and the test server's recorded calls. The checks also cover the form's client-side
 * refusals, which must stop before any request is sent.
 */
package com.peldetec.yuanzi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.CheckLogin;
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in, saved accounts, and the sign-in form's mistakes. */
public class SignInTest extends AccountTestCase {

    @Test
    public void mineRowOpensSignInWhichStoresTheSession() {
        // Page 4 opens the mine page, as in FavsTestCase.openMineRow. While signed out, its first
        // row starts LoginActivity.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("page", 4)).setup().get();
        LinearLayout rows = mall.findViewById(R.id.ll_rows);
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the intent the mall started, so whatever extras the mall
        // put on it reach LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        // The password is sent as SecurityUtils.getCString's output of what was typed, and the
        // first recorded call holds it.
        assertEquals(SecurityUtils.getCString("abc12345"), server().calls().get(0).string("user_password"));
        assertTrue(CheckLogin.isLogined());
        assertEquals("1", PrefTool.getString("userid"));
        // The nickname and account id come from the server's seeded user 1, and are stored in
        // preferences together with the user id.
        assertEquals("小元", PrefTool.getString("nickname"));
        assertEquals("13800000001", PrefTool.getString("accountId"));
    }

    @Test
    public void rememberedAccountIsFilledInNextTime() {
        // The remembered-account history is read back below through HistoryUserUtils, so both
        // storage permissions are granted up front for the sign-in that writes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginActivity login = openLogin();
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_login_password, "abc12345");
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        // The history maps the phone to the password exactly as typed, and a later login screen
        // fills that back in.
        assertEquals("abc12345", HistoryUserUtils.INSTANCE.readHistoryUserWithoutPermissionCheck().get("13800000001"));

        // A fresh LoginActivity reads that entry: it fills both fields, ticks remember and shows
        // the history toggle.
        LoginActivity again = openLogin();
        assertEquals("13800000001", text(again, R.id.et_account));
        assertEquals("abc12345", text(again, R.id.et_login_password));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_history).getVisibility());
    }

    @Test
    public void signInMistakesAreToldAndNobodyIsSignedIn() {
        LoginActivity login = openLogin();
        // Each tap shows one toast, checked in order: first the empty phone, then the seven-digit
        // phone, then the missing password.
        click(login, R.id.bt_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "1380000");
        click(login, R.id.bt_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "13800000001");
        click(login, R.id.bt_login);
        assertEquals(login.getString(R.string.please_input_pwd), ShadowToast.getTextOfLatestToast());
        // All three refusals stay on the client, and nothing was sent.
        assertEquals(0, server().calls().size());

        type(login, R.id.et_login_password, "abc12346");
        click(login, R.id.bt_login);
        // abc12346 differs from the stored abc12345 by one digit. The server rejects it, so the
        // screen stays open and nobody is signed in.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(CheckLogin.isLogined());
    }
}
