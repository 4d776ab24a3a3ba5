/*
 * Robolectric tests of the my-orders screen and what it opens. They cover the unpaid tab's rows
 * and goods strips, cancelling through a confirm dialog, the unpaid order detail and its hand-off
 * to the pay centre, and the all-orders tab's states and review button. Each test signs in as user
 * 0. It checks the views and also the server side: the recorded getOrderList calls with their
 * orderType, or the order's fields in the JSON database. The cancel rule is tested by changing an
 * order's status after its screen is open.
 */
package com.peldetec.yuanzi.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Activity.order.MyOrderActivity;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.RemarkSelectActivity;
import com.peldetec.yuanzi.module.common.widget.SettingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The unpaid orders: the list, cancelling, opening and paying one; the rules they rest on. */
public class OrderListTest extends OrdersTestCase {

    private static RecyclerView strip(View row) {
        // Each order row holds its goods in a nested list under rv_commodity.
        return row.findViewById(R.id.rv_commodity);
    }

    @Test
    public void unpaidOrdersShowTheirGoods() {
        signIn(0);
        Activity orders = openOrders(3);
        assertEquals(MyOrderActivity.class, orders.getClass());
        // Opening the orders screen with 3 fetches the unpaid list exactly once, with orderType 1.
        assertEquals(1, server().calls().stream().filter(c -> c.path.equals("api/order/getOrderList")
                && c.body.get("orderType").getAsInt() == 1).count());
        View tea = row(list(orders), 0);
        assertEquals("待付款", text(tea, R.id.tv_order_status));
        // The row total is price times quantity: 2 × ¥158.00 = ¥316.00.
        assertEquals("合计：¥316.00", text(tea, R.id.tv_order_amount));
        View item = row(strip(tea), 0);
        // the tag, then the slot of the product's label picture, then the name
        assertEquals("好物聚 明前龙井茶", text(item, R.id.tv_name));
        assertEquals("x2", text(item, R.id.tv_number));
        assertEquals("¥158.00", text(item, R.id.tv_price));
        assertEquals("100g", text(item, R.id.tv_attr));
        // four items: three covers and nothing else
        View several = row(list(orders), 1);
        // An order with four items shows only three covers, and a cover row has no name view.
        assertEquals(3, strip(several).getAdapter().getItemCount());
        assertNull(row(strip(several), 0).findViewById(R.id.tv_name));
    }

    @Test
    public void aSelfRunOrderIsTaggedAndShowsItsAmount() {
        // Product index 2 becomes self-run (shopId 0) with no label picture, which changes how the
        // first unpaid item is drawn.
        JsonObject tea = server().db().getAsJsonArray("products").get(2).getAsJsonObject();
        tea.addProperty("shopId", 0);
        tea.add("productLabelUrl", JsonNull.INSTANCE);
        signIn(0);
        View item = row(strip(row(list(openOrders(3)), 0)), 0);
        // The name now starts with the self-run tag, and the number and price slots show the bare
        // quantity 2 and the line total ¥316.00 with the spec hidden.
        assertEquals("自营明前龙井茶", text(item, R.id.tv_name));
        assertEquals("2", text(item, R.id.tv_number));
        assertEquals("¥316.00", text(item, R.id.tv_price));
        assertFalse(shown(item, R.id.tv_attr));
    }

    @Test
    public void aConfirmedCancelCancelsTheOrder() {
        signIn(0);
        Activity orders = openOrders(3);
        click(row(list(orders), 0).findViewById(R.id.btn_left));
        // The left button of an unpaid row asks for confirmation before anything is sent.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，您确定要取消订单吗？", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // After the positive button the list reloads to two rows and the order gets status 5, so
        // the other unpaid order, with total ¥180.50, moves up to row 0.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order("2026121510300001").get("orderStatus").getAsInt());
        assertEquals("合计：¥180.50", text(row(list(orders), 0), R.id.tv_order_amount));
    }

    @Test
    public void aRowOrItsPayButtonOpensTheOrderWhichPaysInThePayCentre() {
        signIn(0);
        Activity orders = openOrders(3);
        // Tapping a row and tapping its right pay button both start OrderDetailNotPayActivity with
        // that row's orderId: first row 1, then row 0.
        click(row(list(orders), 1));
        Intent open = next();
        assertEquals(OrderDetailNotPayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2026121409000002", open.getStringExtra("orderId"));
        click(row(list(orders), 0).findViewById(R.id.btn_right));
        assertEquals("2026121510300001", next().getStringExtra("orderId"));

        // Follows the first intent, which opens the detail of the second unpaid order.
        Activity detail = follow(open);
        waitUntil(() -> list(detail).getAdapter().getItemCount() == 4);
        assertEquals("王小元  13800000001", text(detail, R.id.tv_consignee));
        assertEquals("广东省深圳市南山区科技园南路18号", text(detail, R.id.tv_address));
        // The totals add up as goods 174.50 + freight 10.00 − deduction 4 = 180.50; the deduction
        // is shown as a plain count.
        assertEquals("商品总额：¥174.50", text(detail, R.id.tv_product_amount));
        assertEquals("运费：¥10.00", text(detail, R.id.tv_freight));
        assertEquals("抵扣：4", text(detail, R.id.tv_discount));
        assertEquals("合计：¥180.50", text(detail, R.id.tv_order_amount));
        assertEquals("订单编号：2026121409000002", text(detail, R.id.tv_order_id));
        assertEquals("待付款", text(row(list(detail), 3), R.id.tv_item_status));
        // Pay starts the pay centre by class name with the order id, the total as a two-decimal
        // string and the deduction as the double 4.0.
        click(detail.findViewById(R.id.btn_pay));
        Intent pay = next();
        assertEquals("com.peldetec.yuanzi.PayCenterActivity", pay.getComponent().getClassName());
        assertEquals("2026121409000002", pay.getStringExtra("orderId"));
        assertEquals("180.50", pay.getStringExtra("money"));
        assertEquals(4.0, pay.getDoubleExtra("deductAtosCount", 0), 0);
        // the pre-ticked balance shows what it costs
        assertEquals("¥180.50", ((SettingBar) follow(pay).findViewById(R.id.sb_need_pay)).getValue());
    }

    /** "state, right button" of a row of all orders: the button's word, or - when hidden. */
    private static String state(View row) {
        // Gives e.g. "已完成, 评价": the status text, then the right button's text, or "-" when it is
        // hidden.
        return text(row, R.id.tv_order_status) + ", " + (shown(row, R.id.btn_right) ? text(row, R.id.btn_right) : "-");
    }

    @Test
    public void allOrdersShowTheirStatesAndOpenTheOrderOrItsReviews() {
        signIn(0);
        RecyclerView all = allOrders(openOrders(3));
        assertTrue(server().calls().stream().anyMatch(c -> c.path.equals("api/order/getOrderList")
                && c.body.get("orderType").getAsInt() == 0));
        // The all tab requests orderType 0 and lists eight orders; rows 1 and 5 are not checked.
        assertEquals(8, all.getAdapter().getItemCount());
        // newest first
        assertEquals("待付款, -", state(row(all, 0)));
        assertEquals("待收货, -", state(row(all, 2)));
        assertEquals("已完成, 评价", state(row(all, 3)));
        assertEquals("待发货, -", state(row(all, 4)));
        assertEquals("已完成, 评价", state(row(all, 6)));
        assertEquals("已取消, -", state(row(all, 7)));
        // An unpaid row in the all tab shows no left button.
        assertFalse(shown(row(all, 0), R.id.btn_left));
        click(row(all, 2));
        assertEquals("2026121008000003", next().getStringExtra("orderId"));
        // The review button of a completed order opens RemarkSelectActivity with that order's id.
        click(row(all, 6).findViewById(R.id.btn_right));
        Intent reviews = next();
        assertEquals(RemarkSelectActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("202612020003", reviews.getStringExtra("orderId"));
    }

    @Test
    public void onlyAnUnpaidOrderIsCancelled() {
        signIn(0);
        Activity detail = openDetail("2026121510300001");
        // The detail stays open while the order in the server database moves to status 2, so the
        // cancel request meets an order that is no longer unpaid.
        order("2026121510300001").addProperty("orderStatus", 2);
        click(detail.findViewById(R.id.btn_cancel));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The server refuses it with a toast, the status stays 2 and the detail screen stays open.
        waitUntil(() -> "只能取消待付款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, order("2026121510300001").get("orderStatus").getAsInt());
        assertFalse(detail.isFinishing());
        // a paid order's detail has no bar to cancel or pay it
        assertFalse(shown(openDetail("2026121510300001"), R.id.ll_bottom));
    }
}
