/*
 * Checks the pay centre opened on the seeded order: the method list it loads from getPayType,
 * single choice and a refused method, each outside channel's hand-off, and the status check made
 * when the screen resumes. Rows are addressed by their position in the seeded method list. pay()
 * ticks a row and presses pay, and started() collects the intent that each choice produces.
 */
package com.peldetec.yuanzi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.peldetec.yuanzi.Activity.H5PayEmptyActivity;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.PayResultActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.YeePayActivity;
import com.peldetec.yuanzi.module.common.widget.SettingBar;
import com.peldetec.yuanzi.module.common.x5web.X5WebXieChengActivity;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The pay centre and its methods; the outside channels (billing); the check on return. */
public class PayCenterTest extends PayTestCase {

    /**
     * A method row's CheckBox is how the list shows which method is chosen.
     */
    private static boolean checked(PayCenterActivity pay, int row) {
        return ((CheckBox) row(methods(pay), row).findViewById(R.id.cb)).isChecked();
    }

    @Test
    public void payCentreListsTheOrdersMethodsWithTheFirstChosen() {
        PayCenterActivity pay = openPayCenter();
        assertEquals("支付中心", text(pay, R.id.tv_title));
        // The amount due comes from the intent's money extra, 153.00.
        assertEquals("¥153.00", ((SettingBar) pay.findViewById(R.id.sb_need_pay)).getValue());
        ShopServer.Call asked = lastCall("api/pay/getPayType");
        assertEquals(ORDER, asked.body.get("orderId").getAsString());
        // The pay centre asks getPayType about this order with payMethod -1.
        assertEquals(-1, asked.body.get("payMethod").getAsInt());
        // the coin-recharge type 5 is kept aside
        assertEquals(9, methods(pay).getAdapter().getItemCount());
        View balance = row(methods(pay), 0);
        assertEquals("余额支付", text(balance, R.id.tv_name));
        // The balance row shows the seeded available balance and a visible discount label.
        assertEquals("可用余额¥500.00", text(balance, R.id.tv_quarelix_hint));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.lb_discount).getVisibility());
        assertTrue(checked(pay, 0));
        assertEquals("云闪付", text(row(methods(pay), 7), R.id.tv_name));
        // Yee (8) available: the order is registered with the mall
        waitUntil(() -> order().has("mallRegistered"));
    }

    @Test
    public void pickingAMethodTicksItAndAnUnsupportedOneIsRefused() {
        PayCenterActivity pay = openPayCenter();
        click(row(methods(pay), 1));
        assertTrue(checked(pay, 1));
        // Choice is single: ticking row 1 clears row 0, and the amount due does not change.
        assertFalse(checked(pay, 0));
        assertEquals("¥153.00", ((SettingBar) pay.findViewById(R.id.sb_need_pay)).getValue());

        // Row 8 is marked as not opened, and tapping it gives the merchant-does-not-support toast.
        assertEquals("暂未开通", text(row(methods(pay), 8), R.id.tv_quarelix_hint));
        click(row(methods(pay), 8));
        assertEquals("该商户暂不支持此支付方式", ShadowToast.getTextOfLatestToast());
        // The two-second idle lets the double-tap guard accept the pay press, which is then
        // refused with a prompt to choose another method.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(pay.findViewById(R.id.btn_pay));
        assertEquals("请选择其他支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideChannelsHandOutTheirPagesOrSayTheirAppIsMissing() {
        PayCenterActivity pay = openPayCenter();
        pay(pay, 1);
        // Row 1 calls wechatAppOrH5Pay with mall 3 before reporting the missing app, so its toast
        // is waited for. Rows 2 and 5 report theirs right after pay is pressed, since no such app
        // is installed under Robolectric.
        waitUntil(() -> "您还未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, lastCall("api/pay/wechatAppOrH5Pay").body.get("mall").getAsInt());
        pay(pay, 2);
        assertEquals("您还未安装支付宝", ShadowToast.getTextOfLatestToast());
        pay(pay, 5);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        pay(pay, 3);
        Intent yee = started(pay);
        assertEquals(YeePayActivity.class.getName(), yee.getComponent().getClassName());
        // Row 3 sends mall 1 and opens YeePayActivity with the server's cashier URL for channel
        // yee and this order.
        assertEquals(1, lastCall("api/pay/yeePayAppOrH5Pay").body.get("mall").getAsInt());
        assertTrue(yee.getStringExtra("INTENT_YEE_H5_PAY_URL").endsWith("/api/pay/cashier?channel=yee&orderId=" + ORDER));

        pay(pay, 4);
        // Row 4 both shows the missing-app toast and opens a download dialog. The dialog's
        // positive button opens the cashier page in X5WebXieChengActivity instead.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您还未安装支付宝", ShadowToast.getTextOfLatestToast());
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("稍后再说", download.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(download.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent web = started(pay);
        assertEquals(X5WebXieChengActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("channel=alipay&orderId=" + ORDER));
        // None of these channels pays the order in the server data.
        assertEquals(1, order().get("orderStatus").getAsInt());
    }

    @Test
    public void scanCodePayOpensTheCashierPageAndClosesThePayCentre() {
        PayCenterActivity pay = openPayCenter();
        pay(pay, 6);
        // Row 6 hands the order id and the scan cashier URL to H5PayEmptyActivity, and the pay
        // centre finishes.
        waitUntil(pay::isFinishing);
        Intent page = started(pay);
        assertEquals(H5PayEmptyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ORDER, page.getStringExtra("orderId"));
        assertTrue(page.getStringExtra("INTENT_WX_H5_PAY_URL").endsWith("channel=scan&orderId=" + ORDER));
    }

    @Test
    public void returningFromAChannelAsksTheServerAndShowsTheResultOncePaid() {
        // The controller is kept so the test can pause and resume the pay centre, as if the user
        // came back from the browser.
        ActivityController<PayCenterActivity> controller = payCenter();
        PayCenterActivity pay = controller.get();
        pay(pay, 7);
        Intent browser = started(pay);
        // Row 7 leaves the app with an ACTION_VIEW intent for the adapay1 cashier URL.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("channel=adapay1&orderId=" + ORDER));
        controller.pause().resume();
        // Each resume asks the server about the order. While it is unpaid, the pay centre shows a
        // toast and stays open.
        waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // paid in the outside channel, which only a test can do
        order().addProperty("orderStatus", 2);
        controller.pause().resume();
        waitUntil(pay::isFinishing);
        Intent result = started(pay);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("153.00", result.getStringExtra("money"));
        // The result screen gets the amount due as money, and this channel sets no pay_way extra.
        assertNull(result.getStringExtra("pay_way"));
    }
}
