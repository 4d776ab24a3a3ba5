/*
 * Robolectric tests of how the order-detail screen labels each item and which of its three buttons
 * it shows. Both depend on the order's status and on each item's review and after-sale fields. The
 * helper reopen rewrites the shipped order in the server database before opening it, cloning an
 * item once per state triple, so one order covers many cases. The last test binds the item adapter
 * on a bare list, to check a label that depends on the value given to its constructor.
 */
package com.peldetec.yuanzi.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peldetec.yuanzi.Adapter.OrderDetailCommodityAdapter;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** An order's items with their states and buttons, and the state rules. */
public class OrderDetailTest extends OrdersTestCase {
    private static final String SHIPPED = "2026121008000003";

    /** "state, left, middle, right" of the detail's row: a button's word, or - when hidden. */
    private static String states(Activity detail, int position) {
        // Row 0 of a shipped order yields "待收货, 退换, 查看物流, 确认收货": the status text, then the left,
        // middle and right buttons' text, each "-" when not shown.
        View row = row(list(detail), position);
        StringBuilder s = new StringBuilder(text(row, R.id.tv_item_status));
        for (int id : new int[]{R.id.btn_left, R.id.btn_middle, R.id.btn_right}) {
            s.append(", ").append(shown(row, id) ? text(row, id) : "-");
        }
        return s.toString();
    }

    @Test
    public void aShippedOrderShowsItsItemsStatesAndGifts() {
        signIn(0);
        Activity detail = openDetail(SHIPPED);
        assertEquals("待收货, 退换, 查看物流, 确认收货", states(detail, 0));
        View nuts = row(list(detail), 0);
        assertEquals("每日坚果礼盒", text(nuts, R.id.tv_name));
        assertEquals("¥79.00", text(nuts, R.id.tv_price));
        assertEquals("x1", text(nuts, R.id.tv_number));
        // The item's nested gift list has its own adapter, holding one gift.
        RecyclerView gifts = nuts.findViewById(R.id.gift_view);
        assertEquals(1, gifts.getAdapter().getItemCount());
        assertEquals("红色 28cm", text(row(list(detail), 1), R.id.tv_attr));
        assertFalse(shown(detail, R.id.ll_bottom));

        // the product's page: started when "/mall/commodity" has its screen, else ARouter's "no route"
        click(nuts.findViewById(R.id.product_container));
        Intent product = next();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra("id", -1));
    }

    /** The shipped order, now in state status, with one item per review and after-sale state. */
    private static Activity reopen(int status, int[][] evaluateReturnService) {
        // The order's status and item list are replaced in the server database before the screen
        // is opened, so the screen shows the rewritten states.
        JsonObject order = order(SHIPPED);
        order.addProperty("orderStatus", status);
        JsonArray items = new JsonArray();
        for (int[] state : evaluateReturnService) {
            // Each clone is a deepCopy of the current first item, so changing one clone leaves the
            // others alone; the triple sets evaluateStatus, returnStatus and returnServiceType in
            // that order.
            JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject().deepCopy();
            item.addProperty("evaluateStatus", state[0]);
            item.addProperty("returnStatus", state[1]);
            item.addProperty("returnServiceType", state[2]);
            items.add(item);
        }
        order.add("items", items);
        return openDetail(SHIPPED);
    }

    @Test
    public void eachStateHasItsTextAndButtons() {
        signIn(0);
        // With status 6 the middle button is always 查看物流. The right button follows the review
        // state: 8 gives 评价, 9 gives 追评, 10 and 12 give none. The left follows the after-sale
        // pair, e.g. {1, 3} 换货中, {2, 1} 退款完成, {1, 2} 退货中, and return status -1 hides it.
        Activity received = reopen(6, new int[][]{{8, 0, 0}, {9, 0, 0}, {10, 0, 0}, {12, 1, 3}, {8, 2, 1}, {8, -1, 0}, {9, 1, 2}});
        assertEquals("待评价, 申请售后, 查看物流, 评价", states(received, 0));
        assertEquals("待追评, 申请售后, 查看物流, 追评", states(received, 1));
        assertEquals("已追评, 申请售后, 查看物流, -", states(received, 2));
        assertEquals("已关闭, 换货中, 查看物流, -", states(received, 3));
        assertEquals("待评价, 退款完成, 查看物流, 评价", states(received, 4));
        assertEquals("待评价, -, 查看物流, 评价", states(received, 5));
        assertEquals("待追评, 退货中, 查看物流, 追评", states(received, 6));

        assertEquals("待发货, 退款, -, -", states(reopen(2, new int[][]{{0, 0, 0}}), 0));
        // discountType 2 on a status-2 order hides the refund button; later reopens still carry
        // it, because reopen changes only the status and items.
        order(SHIPPED).addProperty("discountType", 2);
        assertEquals("待发货, -, -, -", states(openDetail(SHIPPED), 0));
        // Statuses 5, -1 and 1 show 已取消, 待审核 and 待付款 with no buttons at all.
        assertEquals("已取消, -, -, -", states(reopen(5, new int[][]{{0, 0, 0}}), 0));
        assertEquals("待审核, -, -, -", states(reopen(-1, new int[][]{{0, 0, 0}}), 0));
        assertEquals("待付款, -, -, -", states(reopen(1, new int[][]{{0, 0, 0}}), 0));
    }

    @Test
    public void anAdapterMadeForAuditStatusThreeShowsStateThreeAsNotPassed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = bareList(host);
        // The constructor's "3" makes an item with orderStatus 3 read as 审核未通过; bareList gives a
        // list in a plain host activity, so only the adapter's binding is exercised.
        OrderDetailCommodityAdapter adapter = new OrderDetailCommodityAdapter("3");
        rv.setAdapter(adapter);
        adapter.setList(new Gson().<List<OrderDetail.OrderBean.OrderItemListBean>>fromJson("[{\"orderStatus\":3,\"productNum\":1,"
                + "\"itemGivenCalculate\":\"0\",\"itemGivenQuarelix\":\"0\"}]", new TypeToken<List<OrderDetail.OrderBean.OrderItemListBean>>() { }.getType()));
        assertEquals("审核未通过", text(row(rv, 0), R.id.tv_item_status));
    }
}
