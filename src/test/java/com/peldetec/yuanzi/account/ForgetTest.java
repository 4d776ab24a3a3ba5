/*
 * Drives the password reset screen opened from the sign-in screen's forget link, against
 * AppTestCase's server. The reset code the server stored is read back through smsCode with purpose
 * 2.
 */
package com.peldetec.yuanzi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldetec.yuanzi.ForgetActivity;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The password eye and clear icons, the reset code, resetting the password. */
public class ForgetTest extends AccountTestCase {

    /**
     * Goes through LoginActivity so that the screen is built from the very intent the link
     * started, extras included.
     */
    private static ForgetActivity openForget() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_forget);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
    }

    @Test
    public void eyeShowsAndHidesThePasswordAndClearEmptiesIt() {
        ForgetActivity forget = openForget();
        EditText password = forget.findViewById(R.id.et_password);
        View clear = forget.findViewById(R.id.iv_close_password);
        // The clear icon follows the field: hidden while it is empty, shown once text is set,
        // hidden again after clearing.
        assertEquals(View.GONE, clear.getVisibility());
        password.setText("abc12345");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The eye toggles: the first tap shows the text plainly and the second masks it again.
        click(forget, R.id.iv_set_pwd_hide_show);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(forget, R.id.iv_set_pwd_hide_show);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(forget, R.id.iv_close_password);
        assertEquals("", password.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void resetCodeIsSentAndTheButtonCountsDown() {
        ForgetActivity forget = openForget();
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.bt_get_sms);
        // The code request runs asynchronously, so the toast is polled for rather than read right
        // after the tap.
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(smsCode("13800000001", 2).matches("\\d{6}"));
        Button getSms = forget.findViewById(R.id.bt_get_sms);
        // The countdown starts at 60 seconds at once and keeps the button disabled while it runs.
        assertEquals("60秒", getSms.getText().toString());
        assertFalse(getSms.isEnabled());
    }

    @Test
    public void resetWithTheCodeSetsTheNewPassword() {
        ForgetActivity forget = openForget();
        type(forget, R.id.et_phone, "13800000001");
        click(forget, R.id.bt_get_sms);
        // The code is typed only after the server has stored it for this phone and purpose.
        waitUntil(() -> smsCode("13800000001", 2) != null);
        type(forget, R.id.et_sms, smsCode("13800000001", 2));
        type(forget, R.id.et_password, "newpass99");
        type(forget, R.id.et_password_again, "newpass99");
        click(forget, R.id.bt_finish);
        waitUntil(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server's stored digest must equal SecurityUtils.getCString applied to the new
        // password.
        assertEquals(SecurityUtils.getCString("newpass99"), user("13800000001").get("passwordDigest").getAsString());
    }
}
