/*
 * Checks out the cart from the mall's cart page and confirms the order reached the server. Cart
 * rows are written straight into the server database for the signed-in user, then the cart is
 * opened, all goods are selected and checkout is started. The order screen's totals are checked
 * before and after the add-on offer is taken. After submit, the stored order, its gifts, the
 * stock, the emptied cart and the closed order screen are checked.
 */
package com.peldetec.yuanzi.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Checking out the cart's goods. */
public class SubmitFromCartTest extends SubmitTestCase {

    /**
     * Writes a cart row owned by userId 1 for a given product, SKU, quantity and shop.
     */
    private static void inCart(int productId, int skuId, int num, int shopId, String shopName) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", 1);
        item.addProperty("shopId", shopId);
        item.addProperty("shopName", shopName);
        item.addProperty("productId", productId);
        item.addProperty("skuId", skuId);
        item.addProperty("productNum", num);
        server().db().getAsJsonArray("cart").add(item);
    }

    @Test
    public void theCartsGoodsAreOrderedWithTheAddOnOnOffer() {
        signIn(0);
        inCart(1, 11, 1, 1, "元子自营旗舰店");
        inCart(3, 31, 2, 2, "山野茶铺");
        // Page extra 2 opens the mall on its cart page.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("page", 2)).setup().get();
        RecyclerView cart = mall.findViewById(R.id.rv_cart);
        // Two goods from two shops give four adapter items in the cart list.
        waitUntil(() -> cart.getAdapter().getItemCount() == 4);
        click(mall, R.id.cb_all);
        click(mall, R.id.bt_settle);
        // The order screen started by checkout is built from that intent.
        Activity order = ready(shadowOf(mall).getNextStartedActivity());
        // The order list has three items once it is ready.
        waitUntil(() -> ((RecyclerView) order.findViewById(R.id.recycler)).getAdapter().getItemCount() == 3);
        // its label picture goes before its name
        assertEquals(" 明前龙井茶", text(row(order, 1), R.id.tv_commodity_name));
        View easy = row(order, 2);
        assertEquals("黄油曲奇饼干", text(easy, R.id.tv_commodity_name));
        assertEquals("买", text(easy, R.id.ease_buy_view));
        assertEquals("¥395.00", text(order, R.id.tv_product_price));
        assertEquals("¥8.00", text(order, R.id.tv_freight));
        // The goods' 395.00 plus 8.00 freight gives 403.00.
        assertEquals("¥403.00", text(order, R.id.tv_total));
        // Taking the add-on relabels its button. The total rises by 19.90, from 403.00 to 422.90.
        click(easy.findViewById(R.id.ease_buy_view));
        assertEquals("已买", text(row(order, 2), R.id.ease_buy_view));
        waitUntil(() -> "¥422.90".equals(text(order, R.id.tv_total)));
        click(order, R.id.bt_submit);
        // Submitting starts the pay screen from outside the activity, so the application's queue
        // is polled until an intent appears.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PayCenterActivity.class.getName(), started().getComponent().getClassName());
        JsonArray orders = server().db().getAsJsonArray("orders");
        JsonArray items = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("items");
        // The stored order holds all three items, including the add-on.
        assertEquals(3, items.size());
        // the nuts' gift goes with them, taken from the stock with the add-on
        assertEquals("[{\"productId\":2,\"skuId\":21,\"sendNum\":1}]", items.get(0).getAsJsonObject().get("gifts").toString());
        // Sending the gift took product 2's stock down to 98.
        assertEquals(98, product(2).get("stock").getAsInt());
        // Ordering removes the checked-out goods from the cart, and the order screen closes.
        assertEquals(0, server().db().getAsJsonArray("cart").size());
        assertTrue(order.isFinishing());
    }
}
