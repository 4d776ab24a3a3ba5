/*
 * Tests of the user's refund and after-sale requests, reached from the mine page. openList signs
 * in and waits until the third request row is bound. detail taps a row's details button and
 * follows the screen it starts, and apply reads or changes a request row in the server db. The
 * tests check the list rows, each state's detail screen, changing and withdrawing a request, and
 * the negotiation history. They also check that each verifyStatus from 1 to 8 starts its own
 * screen class while 9 is refused with a toast.
 */
package com.peldetec.yuanzi.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.returngoods.DetailBuyerReturnActivity;
import com.peldetec.yuanzi.module.returngoods.DetailClosedActivity;
import com.peldetec.yuanzi.module.returngoods.DetailExchangeFinishActivity;
import com.peldetec.yuanzi.module.returngoods.DetailRefuseActivity;
import com.peldetec.yuanzi.module.returngoods.DetailReviewPassActivity;
import com.peldetec.yuanzi.module.returngoods.DetailReviewingActivity;
import com.peldetec.yuanzi.module.returngoods.DetailSellerReceivedActivity;
import com.peldetec.yuanzi.module.returngoods.DetailSellerSendActivity;
import com.peldetec.yuanzi.module.returngoods.NegotiateHistoryActivity;
import com.peldetec.yuanzi.module.returngoods.RefundAndAfterSaleOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** My refund and after-sale requests, their states, changes and negotiation history. */
public class AfterSaleTest extends ReviewsTestCase {

    /** The after-sale list from the mine page, its three requests shown (newest first). */
    private static Activity openList() {
        signIn(0);
        Activity screen = openMineRow("退款/售后");
        // Binding row 2 means all three requests have loaded before the list is used.
        row(list(screen), 2);
        return screen;
    }

    /** The request's screen, from the row's details button. */
    private static Activity detail(Activity list, int position) {
        click(row(list(list), position).findViewById(R.id.btn_return_detail));
        // next(list) gives the intent that the list screen started, and follow opens it.
        return follow(next(list));
    }

    private static JsonObject apply(int index) {
        // The index is the position in the db array, not in the list: apply(0) is shown at list
        // position 1, and apply(2) at position 2.
        return server().db().getAsJsonArray("afterSales").get(index).getAsJsonObject();
    }

    @Test
    public void myRequestsShowTheirItemAndState() {
        Activity screen = openList();
        assertEquals("退款/售后", text(screen, R.id.tv_title));
        View returned = row(list(screen), 0);
        assertEquals("不粘炒锅", text(returned, R.id.tv_name));
        assertEquals("¥199.00", text(returned, R.id.tv_price));
        assertEquals("红色 28cm", text(returned, R.id.tv_attr));
        assertEquals("1", text(returned, R.id.tv_num));
        assertEquals("已收到货  退货中", text(returned, R.id.tv_status));
        assertEquals("未收到货  退款中", text(row(list(screen), 1), R.id.tv_status));
        // Each status line joins whether the goods were received and the request's state.
        assertEquals("已收到货  换货关闭", text(row(list(screen), 2), R.id.tv_status));
    }

    @Test
    public void aRequestUnderReviewIsChangedThenWithdrawn() {
        Activity list = openList();
        Activity screen = detail(list, 1);
        assertEquals(DetailReviewingActivity.class, screen.getClass());
        // The reviewing screen fills its buttons after loading, so the test waits for the revoke
        // button to exist.
        waitUntil(() -> screen.findViewById(R.id.btn_revoke) != null);
        assertEquals("商家处理中", text(screen, R.id.tv_status));
        assertEquals("系统将自动退款给您。", text(screen, R.id.lb_reviewing2));
        assertTrue(text(screen, R.id.tv_status_time).startsWith("共计用时"));
        assertEquals("不想要了", text(screen, R.id.tv_reason));

        click(screen.findViewById(R.id.btn_change));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.et_reason)).setText("买错规格了");
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> "买错规格了".equals(text(screen, R.id.tv_reason)));
        assertEquals("买错规格了", apply(0).get("returnReason").getAsString());

        click(screen.findViewById(R.id.btn_revoke));
        waitUntil(screen::isFinishing);
        waitForToast("撤销成功");
        // Withdrawing closes the screen and sets the request's verifyStatus to 6.
        assertEquals(6, apply(0).get("verifyStatus").getAsInt());
        // the list heard "revokeApply"
        waitUntil(() -> "未收到货  退款关闭".equals(text(row(list(list), 1), R.id.tv_status)));
    }

    @Test
    public void aLaterStateShowsItsRequest() {
        // The request at list position 0 is in a state shown by the review-passed screen.
        Activity screen = detail(openList(), 0);
        assertEquals(DetailReviewPassActivity.class, screen.getClass());
        assertEquals("商家已同意您的申请", text(screen, R.id.tv_status));
        assertEquals("不粘炒锅", text(screen, R.id.tv_name));
        waitUntil(() -> "质量问题".equals(text(screen, R.id.tv_reason)));
        assertEquals("退货退款", text(screen, R.id.tv_service_type));
        assertEquals("2026-12-11 14:00:00", text(screen, R.id.tv_apply_time));
    }

    @Test
    public void theNegotiationHistoryShowsEachStep() {
        Activity detail = detail(openList(), 0);
        click(detail.findViewById(R.id.tv_negotiate));
        Intent started = next(detail);
        // The history screen is started with the request id RA3002.
        assertEquals("RA3002", started.getStringExtra("applyId"));
        Activity screen = follow(started);
        assertEquals(NegotiateHistoryActivity.class, screen.getClass());
        assertEquals("协商历史", text(screen, R.id.tv_title));
        // Row 0 is the buyer's application and row 2 the merchant's reply.
        View step = row(list(screen), 2);
        assertEquals("2026-12-11 14:00:00", text(row(list(screen), 0), R.id.tv_time));
        assertEquals("退货原因：质量问题", text(row(list(screen), 0), R.id.tv_reason));
        assertEquals("商家", text(step, R.id.tv_name));
        assertEquals("商家同意了退货退款申请，请寄回商品", text(step, R.id.tv_content));
        click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachStateOpensItsScreenAndAnUnknownOneIsRefused() {
        RefundAndAfterSaleOrderActivity list = (RefundAndAfterSaleOrderActivity) openList();
        // The screen classes for verifyStatus 1 to 8, in order: status s opens screens[s - 1], so
        // status 5, for example, opens DetailRefuseActivity.
        Class<?>[] screens = {DetailReviewingActivity.class, DetailReviewPassActivity.class, DetailBuyerReturnActivity.class,
                DetailSellerSendActivity.class, DetailRefuseActivity.class, DetailClosedActivity.class,
                DetailExchangeFinishActivity.class, DetailSellerReceivedActivity.class};
        for (int status = 1; status <= 9; status++) {
            apply(2).addProperty("verifyStatus", status);
            // The posted event makes the list reload, and the wait confirms that the list's data
            // carries the new status before the tap.
            EventBus.getDefault().post("refreshAfterSaleOrder");
            // A copy of the loop variable, because the lambda needs an effectively final value.
            int shown = status;
            waitUntil(() -> list.getList().get(2).getVerifyStatus() == shown);
            click(row(list(list), 2).findViewById(R.id.btn_return_detail));
            Intent started = next(list);
            if (status <= 8) {
                assertEquals(screens[status - 1].getName(), started.getComponent().getClassName());
                assertEquals("RA3003", started.getStringExtra("returnApplyId"));
                assertEquals(3, started.getIntExtra("serviceType", 0));
            } else {
                // Status 9 has no screen: nothing is started and an error toast is shown.
                assertNull(started);
                waitForToast("售后状态异常！");
            }
        }
    }
}
