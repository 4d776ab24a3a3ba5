/*
 * Drives the pay centre's balance method end to end against the test server: pick the balance row,
 * type the trade-password PIN into the pad, then check what the server data shows. On a device
 * missing from the user's tradeDevices, the PIN is followed by the SMS code screen, and the test
 * hands that screen's result back by hand. trustThisDevice seeds that list so the SMS step is
 * skipped. Other cases cover a late tap on another method, a short balance, a wrong PIN and an
 * unset password. Each case checks the order's status and user 1's balance in the server data.
 */
package com.peldetec.yuanzi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.PayResultActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.SetPayPsdActivity;
import com.peldetec.yuanzi.TradeSmsActivity;
import com.peldetec.yuanzi.VerifyCardActivity;
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Paying from the balance with the trade password, and its rules: PIN, SMS code, balance. */
public class BalancePayTest extends PayTestCase {

    @Test
    public void passwordAndTheNewDevicesSmsCodePayTheOrderFromTheBalance() {
        PayCenterActivity pay = openPayCenter();
        // Row 0 is the balance method. pay() ticks it, waits out the double-tap guard and presses
        // pay, which brings up the PIN pad that typePin fills.
        pay(pay, 0);
        typePin("123456");
        // This device is not in the seeded user's tradeDevices, so after the PIN the pay centre
        // starts the SMS screen for a result instead of paying at once.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sms = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(TradeSmsActivity.class.getName(), sms.intent.getComponent().getClassName());
        assertEquals(312, sms.requestCode);

        Activity smsScreen = follow(sms.intent);
        // The code goes to the phone set as accountId by signInUser.
        assertEquals("验证码将发送至 13800000001", text(smsScreen, R.id.tv_account));
        click(smsScreen.findViewById(R.id.bt_get_sms));
        // Asking for a code makes the server store a type-4 entry in smsCodes, and tradeCode reads
        // it back from there.
        waitUntil(() -> tradeCode() != null);
        ((TextView) smsScreen.findViewById(R.id.et_sms)).setText(tradeCode());
        click(smsScreen.findViewById(R.id.bt_login));
        // Robolectric does not pass results between activities by itself, so the SMS screen's
        // result intent is delivered to the pay centre here, and only then does the payment go on.
        shadowOf(pay).receiveResult(sms.intent, Activity.RESULT_OK, shadowOf(smsScreen).getResultIntent());

        waitUntil(pay::isFinishing);
        Intent result = started(pay);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(PayResultActivity.PAY_WAY_QUARELIX, result.getStringExtra("pay_way"));
        // money keeps the price before the 10-coin deduction (158.00) and payAmount is what was
        // charged (153.00), so the balance falls from the seeded 500.00 to 347.00.
        assertEquals("158.00", result.getStringExtra("money"));
        assertEquals("153.00", result.getStringExtra("payAmount"));
        ShopServer.Call paid = lastCall("api/pay/payQuarelix");
        // The server receives the PIN in SecurityUtils.getCString form, not as the typed digits.
        assertEquals(SecurityUtils.getCString("123456"), paid.body.get("traderPassword").getAsString());
        assertEquals("153.00", paid.body.get("amount").getAsString());
        assertEquals(2, order().get("orderStatus").getAsInt());
        assertEquals(347.0, user().get("balance").getAsDouble(), 0.001);
    }

    /** This device has paid before: no SMS code. */
    private static void trustThisDevice() {
        // Putting this device's UUID into user 1's tradeDevices in the server data lets the device
        // check pass without an SMS code. The pay centre is already open at that point; the check
        // comes after the PIN.
        JsonArray devices = new JsonArray();
        devices.add(DeviceUuidFactory.getUuid(RuntimeEnvironment.getApplication()));
        user().add("tradeDevices", devices);
    }

    @Test
    public void anotherWayTappedAfterThePinPaysInCoins() {
        PayCenterActivity pay = openPayCenter();
        trustThisDevice();
        // Row 1 is taken before pay() so it can be tapped while the balance payment still waits on
        // the device check.
        View other = row(methods(pay), 1);
        pay(pay, 0);
        typePin("123456");
        // before the device check answers
        other.performClick();

        waitUntil(pay::isFinishing);
        Intent result = started(pay);
        // The late tap decides the result: payCoinShop gets the same encoded PIN, payAmount is a
        // coin count with eight decimals and a unit suffix, and the server data shows the order
        // paid with the balance at 347.
        assertEquals("PAY_WAY_COIN", result.getStringExtra("pay_way"));
        assertEquals("153.00000000个", result.getStringExtra("payAmount"));
        assertEquals(SecurityUtils.getCString("123456"), lastCall("api/pay/payCoinShop").body.get("traderPassword").getAsString());
        assertEquals(2, order().get("orderStatus").getAsInt());
        assertEquals(347.0, user().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void knownDeviceNeedsNoSmsCodeButEnoughBalance() {
        PayCenterActivity pay = openPayCenter();
        trustThisDevice();
        // A balance of 100 is below the 153.00 due, so the server refuses with the
        // insufficient-balance toast.
        user().addProperty("balance", 100.0);
        pay(pay, 0);
        typePin("123456");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started for a result, and the server data is untouched: the order status
        // stays 1 (unpaid) and the balance stays 100.
        assertNull(shadowOf(pay).getNextStartedActivityForResult());
        assertEquals(1, order().get("orderStatus").getAsInt());
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void wrongPinOffersRecoveryAndNoPasswordOffersSettingOne() {
        PayCenterActivity pay = openPayCenter();
        pay(pay, 0);
        // 000000 is not the seeded password 123456, so a dialog appears whose positive button
        // leads to recovery.
        typePin("000000");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付密码错误，请重试", shadowOf(wrong).getTitle().toString());
        assertEquals("找回密码", wrong.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(wrong.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent card = started(pay);
        assertEquals(VerifyCardActivity.class.getName(), card.getComponent().getClassName());
        // passwordFrom "2" is the same extra the settings screen's forget row sends, so recovery
        // goes through the ID check.
        assertEquals("2", card.getStringExtra("passwordFrom"));

        // With the password gone from the server data, pressing pay again with the balance still
        // ticked asks the user to set one. The two-second idle lets the double-tap guard accept
        // that press.
        user().remove("tradePassword");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(pay.findViewById(R.id.btn_pay));
        // The wrong-PIN dialog stays the latest dialog until the new one appears, so the wait is
        // for a different dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong);
        AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未设置支付密码，是否现在设置？", shadowOf(set).getTitle().toString());
        click(set.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(SetPayPsdActivity.class.getName(), started(pay).getComponent().getClassName());
        // Neither path pays: the order stays at status 1.
        assertEquals(1, order().get("orderStatus").getAsInt());
    }
}
