/*
 * Robolectric tests drive the register half of LoginActivity through the AccountTestCase helpers.
 * Each test types into fields and taps buttons, then polls with waitUntil until the asynchronous
 * reply shows up as a toast, a finishing activity or stored preferences. Results are checked on
 * screen and also against the test server's stored users, SMS codes and recorded calls, so server
 * state is read only after acting. Screens that the form starts, such as the verification page,
 * the scanner and the agreement pages, are taken from the activity's started-intent queue and then
 * built or inspected in turn.
 */
package com.peldetec.yuanzi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity;
import com.peldetec.yuanzi.module.common.ui.WebActivity;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Comparator;

/** Register, the registration code, the scanned invite code, the agreements, and the register form's mistakes. */
public class RegisterTest extends AccountTestCase {

    /**
     * The full happy path. Once the code is sent, the button shows a countdown and stays disabled.
     * A successful register then finishes the screen and leaves the new user's id and token in
     * preferences.
     */
    @Test
    public void registerWithTheSmsCodeSignsTheNewUserIn() {
        LoginActivity login = openRegister();
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.bt_get_sms);
        // Polls instead of asserting at once because the send request answers asynchronously, and
        // this toast is the first visible sign that it succeeded.
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        Button getSms = login.findViewById(R.id.bt_get_sms);
        assertEquals("60秒", getSms.getText().toString());
        assertFalse(getSms.isEnabled());

        // The code is read back from the test server for this phone, so the test never hardcodes
        // it.
        type(login, R.id.et_sms, smsCode("13800000002", 1));
        type(login, R.id.et_password, "pass1234");
        type(login, R.id.et_password_again, "pass1234");
        type(login, R.id.et_wxnumber, "wx_2");
        ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
        click(login, R.id.bt_register);
        waitUntil(login::isFinishing);
        // The stored password must equal SecurityUtils.getCString of what was typed, so the test
        // compares against the same call rather than a fixed string.
        assertEquals(SecurityUtils.getCString("pass1234"), user("13800000002").get("passwordDigest").getAsString());
        assertEquals("wx_2", user("13800000002").get("wechatId").getAsString());
        // 13800000001 is already user 1 in the seeded data (SignInTest signs it in as id 1), so
        // the new account gets id 2.
        assertEquals("2", PrefTool.getString("userid"));
        assertFalse(PrefTool.getString("token").isEmpty());
    }

    @Test
    public void aSecondAccountFromTheDeviceSignsInWithASmsCode() {
        // Tagging the existing user with this device's uuid is the only difference from the happy
        // path, and it turns the register into a second account from the same device.
        user("13800000001").addProperty("device", DeviceUuidFactory.getUuid(RuntimeEnvironment.getApplication()));
        LoginActivity login = openRegister();
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.bt_get_sms);
        waitUntil(() -> smsCode("13800000002", 1) != null);
        type(login, R.id.et_sms, smsCode("13800000002", 1));
        type(login, R.id.et_password, "pass1234");
        type(login, R.id.et_password_again, "pass1234");
        ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
        click(login, R.id.bt_register);
        // the sign-in screen's storage permission request is started first; wait for the next screen
        waitUntil(() -> shadowOf(login).peekNextStartedActivity().getComponent() != null);
        // The intent was only peeked above, so it is still queued here, and follow builds the
        // screen it names.
        Activity verify = follow(shadowOf(login).getNextStartedActivity());
        assertEquals(CommonVerificationCodeNewActivity.class, verify.getClass());
        // No token yet: in this path the session is stored only after the second code is accepted
        // on the verification screen.
        assertTrue(PrefTool.getString("token").isEmpty());
        click(verify, R.id.bt_get_sms);
        // The verification screen asks for a fresh code, and the test waits until the server has
        // recorded it before typing it.
        waitUntil(() -> smsCode("13800000002", 3) != null);
        type(verify, R.id.et_sms, smsCode("13800000002", 3));
        click(verify, R.id.bt_login);
        waitUntil(() -> "2".equals(PrefTool.getString("userid")));
    }

    @Test
    public void registeredPhoneAskingForACodeIsSentToSignIn() {
        LoginActivity login = openRegister();
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.bt_get_sms);
        // Waits on visibility because the switch happens only after the server replies.
        waitUntil(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals("您已注册,请直接登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", text(login, R.id.et_account));
        assertEquals(View.GONE, login.findViewById(R.id.fl_register).getVisibility());
    }

    @Test
    public void scannedInvitationFillsAndLocksTheInviteCode() {
        LoginActivity login = openRegister();
        click(login, R.id.iv_scan_code);
        // Tapping scan starts the capture screen for a result. The shadow records that intent so
        // the same intent can build the capture screen and receive its result.
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The test reaches into the capture screen's content view: its first child holds a text
        // field at index 0 and, at index 1, a view whose click returns the typed text.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("https://share.example/invite?uid=000000000001");
        form.getChildAt(1).performClick();
        // Hands the capture result back to LoginActivity as if the scanner had returned, which
        // starts a lookup of the scanned user id.
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        EditText invite = login.findViewById(R.id.et_invite);
        // The invite code arrives from the server reply, not from the link, so the test polls for
        // it.
        waitUntil(() -> "YZ0001".equals(invite.getText().toString()));
        // The first recorded server call carries the uid parameter taken from the scanned link.
        assertEquals("000000000001", server().calls().get(0).string("userId"));
        assertFalse(invite.isEnabled());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = openRegister();
        TextView read = login.findViewById(R.id.tv_read);
        Spanned text = (Spanned) read.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset lines the links up with the labels and urls arrays, whatever
        // order getSpans returns them in.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        int[] urls = {R.string.net_user_protocol, R.string.net_user_notice, R.string.net_private_policy};
        String[] labels = {"《用户协议》", "《用户须知》", "《隐私政策》"};
        assertEquals(3, links.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Clicking the span itself starts the web page. Each pass consumes exactly one started
            // intent, so page is always the current link's.
            links[i].onClick(read);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(login.getString(urls[i]), page.getStringExtra("url"));
        }
    }

    @Test
    public void registerMistakesAreToldOneAtATime() {
        LoginActivity login = openRegister();
        // each step fills one more field (0: none) and taps "注册"
        int[] fields = {0, R.id.et_phone, R.id.et_sms, R.id.et_password, R.id.et_password_again, R.id.et_password,
                R.id.et_password, R.id.et_password_again};
        // Each tap shows the first rule still broken. Step 4's repeat is filled, but the password
        // abc@1234 has a special character. Step 5's abcdefgh fails the password condition. Step
        // 6's abc12345 passes but differs from the repeat x. Step 7 fixes the repeat, leaving only
        // the unticked agreement.
        String[] values = {null, "13800000003", "000000", "abc@1234", "x", "abcdefgh", "abc12345", "abc12345"};
        String[] told = {"请输入正确的手机号", "请输入验证码", login.getString(R.string.please_input_pwd),
                login.getString(R.string.please_input_pwd_again), login.getString(R.string.toast_pwd_special_chat),
                login.getString(R.string.toast_pwd_condition), login.getString(R.string.toast_two_pwd_no_match), "请先阅读用户使用协议"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) {
                type(login, fields[i], values[i]);
            }
            click(login, R.id.bt_register);
            assertEquals(told[i], ShadowToast.getTextOfLatestToast());
        }
        // Every refusal happened on the client, and no request reached the server.
        assertEquals(0, server().calls().size());

        ((CheckBox) login.findViewById(R.id.cb_read)).setChecked(true);
        click(login, R.id.bt_register);
        // With the agreement ticked the request goes out, and the server rejects the code 000000,
        // so no token is stored and the screen stays open.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PrefTool.getString("token").isEmpty());
        assertFalse(login.isFinishing());
    }
}
