/*
 * Checks the cases where the order page refuses an order or changes its price, after editing the
 * server's db before or after the page opens. The cases are purchase limits and ended limits, a
 * coupon shared by two order pages, missing or undeliverable addresses, coins without a balance
 * and the real-name notice. The rest are a refused product resubmitted with its gifts, and a city
 * or purchase changed after the page has loaded. Pages come from SubmitTestCase.order, or from buy
 * and ready where the db must change between the two. Assertions read toasts, dialog text, started
 * intents and the orders and calls the server holds.
 */
package com.peldetec.yuanzi.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AddAddressActivity;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the order page rests on, and what it says when an order can't be placed. */
public class SubmitRulesTest extends SubmitTestCase {

    /**
     * Gson hands back the stored object itself, so properties set on it change what the server
     * answers afterwards.
     */
    private static JsonObject address(int i) {
        return server().db().getAsJsonArray("addresses").get(i).getAsJsonObject();
    }

    private static void submitted(Activity order) {
        click(order, R.id.bt_submit);
        // Waits for the server to have answered the submit, rather than for any screen, because a
        // refused order opens nothing.
        waitUntil(() -> served("api/order/submitOrderNew"));
        settle();
    }

    @Test
    public void limitedGoodsBoughtOrOverCantBeOrdered() {
        // Puts purchase 0 at 1 piece before ordering 2 of product 4, whose row shows a 2-piece
        // limit.
        server().db().getAsJsonArray("purchases").get(0).getAsJsonObject().addProperty("num", 1);
        Activity order = order(4, 1, 2);
        assertEquals("限购商品，您已购买，感谢您对原子世界商城的支持！", text(order, R.id.tv_limit));
        assertFalse(order.findViewById(R.id.bt_submit).isEnabled());
        assertEquals("限购2件", text(row(order, 0), R.id.tv_limit_num));
        Intent buy = buy(2, 1, 1);
        // The end time is set after buy(...) but before ready(...), so the order page, which loads
        // limits as it opens, sees the activity over.
        product(2).addProperty("limitEndTime", 1L);
        Activity ended = ready(buy);
        assertEquals("限购商品，活动结束，感谢您对原子世界商城的支持！", text(ended, R.id.tv_limit));
        assertFalse(ended.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void aCouponIsClaimedByTheOrderAndComesOffOneOrderOnly() {
        Intent buy = buy(6, 9, 1);
        Activity order = ready(buy);
        // The same intent opens a second order page that was priced with the same coupon.
        Activity again = ready(buy);
        assertEquals("¥57.00", text(order, R.id.tv_total));
        submitted(order);
        JsonArray orders = server().db().getAsJsonArray("orders");
        JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(57.0, placed.get("orderAmount").getAsDouble(), 0.001);
        assertEquals(1, placed.get("couponId").getAsInt());
        JsonObject claim = server().db().getAsJsonArray("couponClaims").get(0).getAsJsonObject();
        // The coupon claim now points at the order that used it.
        assertEquals(placed.get("orderId"), claim.get("usedBy"));
        // used: the second order page's coupon takes nothing off, and the coupon link no longer has it
        int submits = calls("api/order/submitOrderNew");
        click(again, R.id.bt_submit);
        waitUntil(() -> calls("api/order/submitOrderNew") > submits);
        settle();
        // The second order is stored at 77.00, 20.00 more than the 57.00 paid with the coupon.
        assertEquals(77.0, orders.get(orders.size() - 1).getAsJsonObject().get("orderAmount").getAsDouble(), 0.001);
        Activity page = open(6, 9);
        waitUntil(() -> text(page, R.id.tv_title).length() > 0);
        assertFalse(shown(page, R.id.tv_coupon_price));
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOne() {
        // With an empty address list the page shows the 写 prompt, and submit only toasts.
        server().db().add("addresses", new JsonArray());
        Activity order = order(2);
        assertTrue(shown(order, R.id.write));
        click(order, R.id.bt_submit);
        assertEquals("请填写收货信息", toast());
        click(order, R.id.address);
        Activity add = follow(started());
        assertEquals(AddAddressActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_consignee_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_consignee_mobile)).setText("13900000002");
        ((EditText) add.findViewById(R.id.et_province)).setText("浙江省");
        ((EditText) add.findViewById(R.id.et_city)).setText("杭州市");
        ((EditText) add.findViewById(R.id.et_area)).setText("西湖区");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("文三路1号");
        click(add, R.id.bt_save);
        // The order page shows a consignee again once the new address is saved.
        waitUntil(() -> shown(order, R.id.tv_name));
        assertEquals("收件人:  李四", text(order, R.id.tv_name));
    }

    @Test
    public void anUndeliverableAddressStopsTheOrder() {
        address(0).addProperty("isDefault", 0);
        // Making address 1 the default gives an address product 5 can't be delivered to, so the
        // page marks it and disables submit.
        address(1).addProperty("isDefault", 1);
        Activity order = order(5, "红色", "28cm");
        assertTrue(shown(order, R.id.tv_no_support));
        assertFalse(order.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void coinsNeedTheBalance() {
        // With a balance of 0 the deduction box stays unchecked even when tapped, and the total
        // keeps 59.90 instead of the 58.90 seen with coins.
        server().db().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", 0);
        Activity order = order(8);
        CheckBox deduct = order.findViewById(R.id.cb_deduct);
        assertFalse(deduct.isChecked());
        click(deduct);
        assertFalse(deduct.isChecked());
        assertEquals("¥59.90", text(order, R.id.tv_total));
    }

    @Test
    public void realNameGoodsAreOrderedAfterTheNotice() {
        // In channel 7, submit first shows the real-name notice. Only its confirm sends
        // submitOrderNew, with discountType 2.
        Activity order = order(5, 7, 1, "红色", "28cm");
        click(order, R.id.bt_submit);
        assertEquals("实名认证特惠商品，下单后无法进行退款及退换货。", text(dialog(), R.id.alert_message));
        click(dialog().findViewById(R.id.alert_confirm));
        waitUntil(() -> served("api/order/submitOrderNew"));
        settle();
        assertEquals(2, last("api/order/submitOrderNew").integer("discountType", 0));
        assertEquals(PayCenterActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theNoticeChecksTheAddressChosenAfterItFirstShowed() {
        Activity order = order(1, 7, 1);
        click(order, R.id.bt_submit);
        ShadowDialog.getLatestDialog().dismiss();
        pickAddress(order, 1);
        click(order, R.id.bt_submit);
        click(dialog().findViewById(R.id.alert_confirm));
        waitUntil(() -> served("api/consignee/findConsignee"));
        // The request must carry the id of the address picked afterwards (2), not the default's
        // (1), even though the notice first showed before the pick.
        assertEquals(2, last("api/consignee/findConsignee").integer("consigneeId", 0));
    }

    @Test
    public void anOrderRefusedAndSentAgainCountsItsGiftsOnce() {
        Activity order = order(1);
        // Taking the product off sale after the page has loaded makes the server refuse the first
        // submit.
        product(1).addProperty("status", 0);
        submitted(order);
        assertEquals("商品已下架", toast());
        product(1).addProperty("status", 1);
        click(order, R.id.bt_submit);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = started();
        // After the refused try, the payment intent still counts one gift worth 89.0, not two.
        assertEquals(1, pay.getIntExtra("giftAllCount", 0));
        assertEquals("89.0", pay.getStringExtra("giftAllProductAmount"));
    }

    @Test
    public void anAddressWithoutItsCityOrGoodsBoughtMeanwhileAreRefused() {
        Activity order = order(5, "红色", "28cm");
        // Clearing the city after the page has loaded makes submit toast for a province and city.
        address(0).addProperty("city", "");
        click(order, R.id.bt_submit);
        waitUntil(() -> "请选择收货地址所在省市".equals(toast()));
        address(0).addProperty("city", "深圳市");
        product(5).addProperty("buyNum", 1);
        JsonObject bought = new JsonObject();
        bought.addProperty("userId", 1);
        bought.addProperty("productId", 5);
        bought.addProperty("num", 1);
        bought.addProperty("time", 0);
        // A purchase record of product 5 for user 1, with buyNum 1, makes the next submit refuse
        // it as bought once already.
        server().db().getAsJsonArray("purchases").add(bought);
        submitted(order);
        assertEquals("此商品仅限购买一次,当前商品您已购买", toast());
    }
}
