/*
 * Opens PayResultActivity with the extras the pay centre gives it after a balance payment. The
 * tests check the amounts it shows, the coupon it offers and where its two buttons lead.
 * openResult marks the seeded order paid in the server data before starting the screen.
 */
package com.peldetec.yuanzi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.PayResultActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payment result, its coupon, leaving it. */
public class PayResultTest extends PayTestCase {

    /** The result of the seed order paid from the balance, as the pay centre opens it. */
    private static PayResultActivity openResult() {
        signInUser();
        // The order is set to status 2 (paid) in the server data first, as it would be after the
        // balance payment.
        order().addProperty("orderStatus", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("orderId", ORDER).putExtra("money", "158.00").putExtra("payAmount", "153.00")
                .putExtra("deductAtosCount", 10.0).putExtra("pay_way", PayResultActivity.PAY_WAY_QUARELIX);
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultShowsThePaidAmountBesideThePriceBeforeTheDeduction() {
        PayResultActivity result = openResult();
        // The paid amount comes from payAmount, and the price beside it comes from money, 158.00
        // before the 10-coin deduction.
        assertEquals("实付:¥153.00", text(result, R.id.tv_money));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_original_price).getVisibility());
        assertEquals("158.00", text(result, R.id.tv_original_price));
        // Opening the result also leads the server to add tmOrderEnable to the order, which the
        // test waits for.
        waitUntil(() -> order().has("tmOrderEnable"));
    }

    @Test
    public void couponTheOrderEarnsIsClaimedFromTheResult() {
        PayResultActivity result = openResult();
        // The wait looks for the coupon's price view, not just any dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_price) != null);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertEquals("¥20", text(coupon.findViewById(android.R.id.content), R.id.tv_coupon_price));
        assertEquals("茶饮餐具满减券", text(coupon.findViewById(android.R.id.content), R.id.tv_coupon_title));
        assertEquals("有效期：2026-01-01至2099-12-31", text(coupon.findViewById(android.R.id.content), R.id.tv_coupon_time));
        // Claiming adds couponId 1 to the server's couponClaims, shows the success toast, opens
        // the coupon centre and finishes the result screen.
        click(coupon.findViewById(R.id.btn_get_coupon));
        waitUntil(result::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ACouponCenter.class.getName(), started(result).getComponent().getClassName());
        assertEquals(1, server().db().getAsJsonArray("couponClaims").get(0).getAsJsonObject().get("couponId").getAsInt());
    }

    @Test
    public void leavingGoesHomeOrToTheMinePage() {
        PayResultActivity result = openResult();
        click(result.findViewById(R.id.bt_mian));
        Intent home = started(result);
        assertEquals(MallActivity.class.getName(), home.getComponent().getClassName());
        // The home button restarts MallActivity on page 0 with exactly CLEAR_TASK and NEW_TASK, so
        // the task starts over from the mall.
        assertEquals(0, home.getIntExtra("page", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

        click(result.findViewById(R.id.bt_order));
        // The order button opens page 4, the mine page, and finishes the result screen.
        assertEquals(4, started(result).getIntExtra("page", -1));
        assertTrue(result.isFinishing());
    }
}
