/*
 * Drives the single-product order page under Robolectric against the shop server the tests run
 * against, and checks what it shows and what it sends. Each test opens the page through
 * SubmitTestCase.order, which signs in, buys from the product page's sheet and waits until the
 * addresses and limits have loaded. The tests cover the goods row, freight, totals, the easy-buy
 * add-on, coins, remarks, a Tmall shortage and placing an order that opens payment. Assertions
 * read the views, the server's recorded calls (last, calls) and its db. The group test pays a
 * joined group with the balance and a PIN, then joins the same group again.
 */
package com.peldetec.yuanzi.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AddAddressActivity;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.PayResultActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The order page of one product, from the product page's buy sheet to payment; a group order. */
public class SubmitOrderTest extends SubmitTestCase {

    @Test
    public void theOrderShowsTheGoodsFreightAndTotal() {
        // Product 5 in channel 1, 2 pieces of 黑色/32cm. The row prices each piece at 209.00, so the
        // goods come to 2 × 209.00 = 418.00. With 包邮 freight, the total equals the goods price.
        Activity order = order(5, 1, 2, "黑色", "32cm");
        assertEquals("提交订单", text(order, R.id.tv_title));
        assertEquals("收件人:  王小元", text(order, R.id.tv_name));
        View row = row(order, 0);
        assertEquals("不粘炒锅", text(row, R.id.tv_commodity_name));
        assertEquals("黑色、32cm", text(row, R.id.tv_attr));
        assertEquals("209.00", text(row, R.id.tv_price));
        assertEquals("2", text(row, R.id.num_value));
        assertEquals("¥418.00", text(order, R.id.tv_product_price));
        assertEquals("包邮", text(order, R.id.tv_freight));
        assertEquals("¥418.00", text(order, R.id.tv_total));
        assertTrue(order.findViewById(R.id.bt_submit).isEnabled());
        // The freight request carries the chosen address's consigneeId and each product's
        // quantity: here 1, and the 2 picked on the sheet.
        ShopServer.Call freight = last("api/order/getFreight");
        assertEquals(1, freight.integer("consigneeId", 0));
        assertEquals(2, freight.body.getAsJsonArray("productMapList").get(0).getAsJsonObject().get("productNum").getAsInt());
    }

    @Test
    public void anotherAddressIsPricedAgain() {
        Activity order = order(1, 1, 2);
        assertEquals("包邮", text(order, R.id.tv_freight));
        // Picking the address at position 1 makes the page ask for freight again for that
        // consignee, and the freight goes from 包邮 to 8.0.
        pickAddress(order, 1);
        assertTrue(text(order, R.id.tv_address).contains("新疆维吾尔自治区"));
        assertEquals("¥8.0", text(order, R.id.tv_freight));
    }

    @Test
    public void theEasyBuyAddOnJoinsAndLeavesTheOrder() {
        Activity order = order(1);
        View easy = easy(order);
        assertEquals("黄油曲奇饼干", text(easy, R.id.tv_commodity_name));
        assertEquals("36%的用户购买了此商品", text(easy, R.id.ease_buy_count));
        assertEquals("¥87.00", text(order, R.id.tv_total));
        // Tapping 买 adds the add-on. The button reads 已买, and once the page reprices, the total
        // rises 87.00 → 106.90 (19.90 more) and freight is asked for two products.
        click(easy.findViewById(R.id.ease_buy_view));
        assertEquals("已买", text(easy, R.id.ease_buy_view));
        waitUntil(() -> "¥106.90".equals(text(order, R.id.tv_total)));
        assertEquals(2, last("api/order/getFreight").body.getAsJsonArray("productMapList").size());
        // Removing the add-on asks first. Only the dialog's confirm turns the button back to 买 and
        // brings the total back to 87.00.
        click(easy.findViewById(R.id.ease_buy_view));
        click(dialog().findViewById(R.id.alert_confirm));
        assertEquals("买", text(easy, R.id.ease_buy_view));
        waitUntil(() -> "¥87.00".equals(text(order, R.id.tv_total)));
    }

    @Test
    public void coinsPayPartOfTheOrder() {
        Activity order = order(8);
        assertTrue(shown(order, R.id.ll_deduct));
        CheckBox deduct = order.findViewById(R.id.cb_deduct);
        // The box becomes checked only once the coin data arrives, so the test waits instead of
        // asserting at once.
        waitUntil(deduct::isChecked);
        assertEquals("使用2元子币抵扣，抵扣后¥58.90", text(order, R.id.tv_deduct));
        assertEquals("¥58.90", text(order, R.id.tv_total));
        // Unchecking puts back the 1.00 taken off: 58.90 → 59.90.
        click(deduct);
        assertEquals("¥59.90", text(order, R.id.tv_total));
    }

    @Test
    public void remarksStopAt200Characters() {
        Activity order = order(2);
        // 201 NUL chars, each replaced with 好, is one character past the limit. The field keeps
        // 200 and toasts that the limit is reached.
        String text = new String(new char[201]).replace('\0', '好');
        ((android.widget.EditText) order.findViewById(R.id.et_remarks)).setText(text);
        assertEquals(200, text(order, R.id.et_remarks).length());
        assertEquals("已达到最大字数限制", toast());
    }

    @Test
    public void aQuantityTmallCantSupplyStopsTheOrder() {
        Activity order = order(7);
        // Three + taps take the quantity 1 → 4. Each tap waits for a new tmOrderRender call,
        // counted before the tap, so a tap never overtakes the previous render.
        for (int i = 0; i < 3; i++) {
            int rendered = calls("api/tmall/tmOrderRender");
            click(row(order, 0).findViewById(R.id.num_plus));
            waitUntil(() -> calls("api/tmall/tmOrderRender") > rendered);
            settle();
        }
        // At 4 pieces the row shows the shortage and submit is disabled. The second settle and
        // assertion check that no late response turns submit back on.
        waitUntil(() -> row(order, 0).findViewById(R.id.not_enough_shortage).getVisibility() == View.VISIBLE
                && !order.findViewById(R.id.bt_submit).isEnabled());
        settle();
        assertFalse(order.findViewById(R.id.bt_submit).isEnabled());
        // The goods price still follows the 4 pieces (4 × 25.80 = 103.20), and freight is asked
        // for 4.
        assertEquals("¥103.20", text(order, R.id.tv_product_price));
        assertEquals(4, last("api/order/getFreight").body.getAsJsonArray("productMapList").get(0).getAsJsonObject().get("productNum").getAsInt());
    }

    @Test
    public void submittingPlacesAnUnpaidOrderAndOpensPayment() {
        Activity order = order(5, "红色", "28cm");
        ((android.widget.EditText) order.findViewById(R.id.et_remarks)).setText("放门口");
        click(order, R.id.bt_submit);
        // Submitting goes through the server first, so the payment activity starts only some time
        // after the click.
        waitUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = started();
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        JsonArray orders = server().db().getAsJsonArray("orders");
        // The placed order is the last one the server stored. Payment is opened with its orderId
        // and its 169.00 amount, and the stored order keeps status 1 and the remarks typed.
        JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(placed.get("orderId").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("169.00", pay.getStringExtra("money"));
        assertEquals(1, placed.get("orderStatus").getAsInt());
        assertEquals("放门口", placed.get("remarks").getAsString());
        assertEquals(169.0, placed.get("orderAmount").getAsDouble(), 0.001);
        assertEquals(51, placed.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsInt());
        assertEquals(11, product(5).getAsJsonArray("skus").get(0).getAsJsonObject().get("skuStock").getAsInt());
        // Once payment opens, the order page finishes itself.
        assertTrue(order.isFinishing());
    }

    /** Joins the product page's open group at the position, orders 100g and gives what the order page opened. */
    private static Intent joinAndOrder(Activity page, int group) {
        // tv_lock_more opens the dialog of open groups. The join button of the row at position
        // group leads to the SKU sheet, and its confirm leads to the order page.
        click(page, R.id.tv_lock_more);
        click(item(dialog().findViewById(R.id.rv_pt_dialog), group).findViewById(R.id.tv_pt_join));
        choose("100g");
        click(dialog().findViewById(R.id.bt_sku_confirm));
        Activity order = ready(started());
        // Submitting finishes the order page, and the intent returned is the one it started.
        click(order, R.id.bt_submit);
        waitUntil(order::isFinishing);
        return started();
    }

    @Test
    public void aGroupOrderCountsInItsGroupOncePaidAndAFullGroupIsTold() throws Exception {
        signIn(0);
        // Puts this app's device uuid into user 0's tradeDevices before the balance payment below.
        JsonArray devices = new JsonArray();
        devices.add(DeviceUuidFactory.getUuid(RuntimeEnvironment.getApplication()));
        server().db().getAsJsonArray("users").get(0).getAsJsonObject().add("tradeDevices", devices);
        Activity page = open(3);
        Activity pay = follow(joinAndOrder(page, 2));
        RecyclerView methods = pay.findViewById(R.id.rv);
        // The pay methods load asynchronously. The test then takes position 0 as the balance.
        waitUntil(() -> methods.getAdapter().getItemCount() > 0);
        // the balance, past the double-tap guard
        Field lastTap = ViewUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // A stamp of -1 lets the next click through. It is set again before the pay button because
        // the row click stamps a new time.
        lastTap.set(null, -1L);
        click(item(methods, 0));
        lastTap.set(null, -1L);
        click(pay.findViewById(R.id.btn_pay));
        // The balance payment asks for a PIN in a dialog. Setting six digits pays, and the pay
        // page then finishes into PayResultActivity.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pin) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_pin)).setText("123456");
        waitUntil(pay::isFinishing);
        assertEquals(PayResultActivity.class.getName(), started().getComponent().getClassName());
        // The paid join brings group 2's lackNum down to 0.
        assertEquals(0, server().db().getAsJsonArray("ptGroups").get(2).getAsJsonObject().get("lackNum").getAsInt());

        // the page still lists it: joining the full group is told, and the order goes on as a plain one
        assertEquals(PayCenterActivity.class.getName(), joinAndOrder(page, 2).getComponent().getClassName());
        assertEquals("该团已满员，请参加其他团或发起拼团", toast());
        JsonArray orders = server().db().getAsJsonArray("orders");
        // The second order has no ptType, so it was placed as a plain order outside the group.
        assertFalse(orders.get(orders.size() - 1).getAsJsonObject().has("ptType"));
    }
}
