/*
 * Follows the payment-password flows from the mine page through to the server data. The settings
 * screen offers change, recover or first-time set depending on whether the user has a trade
 * password. Changing goes through the ID check, the old PIN and then the trade code. setWithCode
 * drives the shared last step: request a code, read it from the server, type the new password
 * twice and confirm.
 */
package com.peldetec.yuanzi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.SetPayPsdActivity;
import com.peldetec.yuanzi.VerifyCardActivity;
import com.peldetec.yuanzi.VerifyCodeActivity;
import com.peldetec.yuanzi.VerifyOldTradePwdActivity;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The payment-password settings, proving identity to change it, and setting it with the trade code. */
public class TradePasswordTest extends PayTestCase {

    /** The mine page's payment-password row. */
    private static SetPayPsdActivity openSettings() {
        signInUser();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4)).setup().get();
        ViewGroup rows = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The mine page's rows are matched by their text, and the click starts the settings
            // screen, which follow then brings up.
            if ("支付密码设置".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        SetPayPsdActivity settings = follow(started(mall));
        // The settings screen asks isSetTradePsd as it starts. Waiting for that call before settle
        // lets the rows reflect whether a password exists.
        waitUntil(() -> lastCall("api/trade/isSetTradePsd") != null);
        settle();
        return settings;
    }

    /** Types a trade code and the new password twice on VerifyCodeActivity and confirms. */
    private static void setWithCode(Activity code, String again) {
        click(code.findViewById(R.id.bt_get_sms));
        // The code is read from the server data only after the sent toast, because tradeCode
        // returns null until the server has stored a type-4 code.
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) code.findViewById(R.id.et_sms)).setText(tradeCode());
        ((TextView) code.findViewById(R.id.et_pwd)).setText("112233");
        ((TextView) code.findViewById(R.id.et_pwd_again)).setText(again);
        click(code.findViewById(R.id.bt_login));
    }

    @Test
    public void settingsLeadToChangeOrRecoverOrSetTheFirstPasswordWithTheCode() {
        SetPayPsdActivity settings = openSettings();
        assertEquals("支付密码设置", text(settings, R.id.tv_title));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_show_fingerprint_payment).getVisibility());
        click(settings.findViewById(R.id.rl_change));
        // With a password set, the change row sends passwordFrom "1" and the forget row opens the
        // ID check with "2".
        assertEquals("1", started(settings).getStringExtra("passwordFrom"));
        click(settings.findViewById(R.id.rl_forget));
        Intent forget = started(settings);
        assertEquals(VerifyCardActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("2", forget.getStringExtra("passwordFrom"));

        user().remove("tradePassword");
        // Reopening after the password is removed shows the first-time wording and hides forget.
        // The change row then finishes the settings screen and opens VerifyCodeActivity directly.
        SetPayPsdActivity first = openSettings();
        assertEquals("设置支付密码", text(first, R.id.tv1));
        assertEquals(View.GONE, first.findViewById(R.id.rl_forget).getVisibility());
        click(first.findViewById(R.id.rl_change));
        assertTrue(first.isFinishing());
        Activity code = follow(started(first));
        assertEquals(VerifyCodeActivity.class, code.getClass());
        assertEquals("设置支付密码", text(code, R.id.tv_title));
        setWithCode(code, "112234");
        // The confirmation 112234 differs from 112233, so the screen refuses before saving.
        // Correcting only the confirmation and pressing again succeeds.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((TextView) code.findViewById(R.id.et_pwd_again)).setText("112233");
        click(code.findViewById(R.id.bt_login));
        waitUntil(code::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores the new password in SecurityUtils.getCString form.
        assertEquals(SecurityUtils.getCString("112233"), user().get("tradePassword").getAsString());
    }

    @Test
    public void changeNeedsTheIdCardTheOldPasswordAndTheCode() {
        signInUser();
        VerifyCardActivity card = follow(new Intent(RuntimeEnvironment.getApplication(), VerifyCardActivity.class).putExtra("passwordFrom", "1"));
        assertEquals("修改支付密码", text(card, R.id.tv_title));
        click(card.findViewById(R.id.btn_next));
        // An empty number is refused on the screen itself. A number the server does not match gets
        // the mismatch toast, hence the wait.
        assertEquals("请输入身份证号或护照号", ShadowToast.getTextOfLatestToast());
        ((TextView) card.findViewById(R.id.et_id)).setText("110105199003071234");
        click(card.findViewById(R.id.btn_next));
        waitUntil(() -> "证件号码与实名信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) card.findViewById(R.id.et_id)).setText(" 11010519900307123x ");
        click(card.findViewById(R.id.btn_next));
        waitUntil(card::isFinishing);

        Activity old = follow(started(card));
        assertEquals(VerifyOldTradePwdActivity.class, old.getClass());
        // Next opens the PIN pad. After the old password 123456 is typed, the screen finishes and
        // starts the code screen.
        click(old.findViewById(R.id.btn_next));
        typePin("123456");
        waitUntil(old::isFinishing);
        Intent next = started(old);
        // The old password is passed on in encoded form under BUNDLE_OLD_PASSWORD.
        assertEquals(SecurityUtils.getCString("123456"), next.getStringExtra(VerifyCardActivity.BUNDLE_OLD_PASSWORD));
        Activity code = follow(next);
        assertEquals("修改支付密码", text(code, R.id.tv_title));
        setWithCode(code, "112233");
        waitUntil(code::isFinishing);
        assertEquals(SecurityUtils.getCString("112233"), user().get("tradePassword").getAsString());
    }
}
