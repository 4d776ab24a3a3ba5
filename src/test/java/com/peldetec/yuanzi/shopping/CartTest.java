/*
 * Tests the mall's cart tab. It seeds cart lines on the fake server and opens page 2, then checks
 * shop header rows and goods rows, checkbox totals, quantity changes saved to the server, the
 * checkout intent, delete mode and which rows open a product page. One adapter mixes headers and
 * goods, so every position counts both. Two shops with five lines give seven rows: 0 is shop 1's
 * header and 1 to 3 are its goods, 4 is shop 2's header and 5 to 6 are its goods.
 */
package com.peldetec.yuanzi.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cart page: its rows, checking, quantity, checkout, delete and opening a product. */
public class CartTest extends ShoppingTestCase {

    /** Signs user 1 in with four lines of shop 1 (one at 0 stock) and two of shop 2, and opens the cart. */
    private static MallActivity openCart() {
        signIn(0);
        // Each entry is shop id, product id, sku id and quantity. Rows 1 to 3 hold skus 11, 51 and
        // 52, and rows 5 to 6 hold skus 31 and 41.
        int[][] lines = {{1, 1, 11, 1}, {1, 5, 51, 1}, {1, 5, 52, 1}, {2, 3, 31, 2}, {2, 4, 41, 1}};
        for (int[] line : lines) {
            JsonObject item = new JsonObject();
            item.addProperty("userId", 1);
            item.addProperty("shopId", line[0]);
            item.addProperty("shopName", line[0] == 1 ? "元子自营旗舰店" : "山野茶铺");
            item.addProperty("productId", line[1]);
            item.addProperty("skuId", line[2]);
            item.addProperty("productNum", line[3]);
            server().db().getAsJsonArray("cart").add(item);
        }
        MallActivity mall = openPage(2);
        waitUntil(() -> list(mall).getAdapter().getItemCount() == 7);
        return mall;
    }

    private static RecyclerView list(MallActivity mall) {
        return mall.findViewById(R.id.rv_cart);
    }

    private static CheckBox box(MallActivity mall, int row) {
        return row(list(mall), row).findViewById(R.id.cb_item);
    }

    private static String bar(MallActivity mall) {
        // Joins the total and the settle button text with a space. An empty selection reads as a
        // zero total and a count of 0.
        return text(mall.getWindow().getDecorView(), R.id.tv_cart_total) + " " + text(mall.getWindow().getDecorView(), R.id.bt_settle);
    }

    @Test
    public void theCartShowsShopsAndTheirGoods() {
        MallActivity mall = openCart();
        assertNotNull(lastCall("api/shoppingCart/listProductInCart"));
        assertEquals("元子自营旗舰店", text(row(list(mall), 0), R.id.tv_shop_name));
        View nuts = row(list(mall), 1);
        assertEquals("廖望推荐每日坚果礼盒", text(nuts, R.id.tv_title));
        assertEquals("79.00", text(nuts, R.id.tv_price));
        View wok = row(list(mall), 2);
        assertEquals("颜色:红色 尺寸:28cm", text(wok, R.id.tv_attr));
        assertEquals("169.00", text(wok, R.id.tv_price));
        View soldOut = row(list(mall), 3);
        assertEquals("无货", text(soldOut, R.id.tv_xiajia));
        assertFalse(soldOut.findViewById(R.id.cb_item).isEnabled());
        assertFalse(soldOut.findViewById(R.id.num).isEnabled());
        assertEquals("山野茶铺", text(row(list(mall), 4), R.id.tv_shop_name));
        assertEquals("限购2件", text(row(list(mall), 6), R.id.tv_limit_num));
        assertEquals("合计：¥0.00 结算(0)", bar(mall));
    }

    @Test
    public void aLineWithoutItsSkuShowsOutOfStock() {
        MallActivity mall = openCart();
        BaseNodeAdapter adapter = (BaseNodeAdapter) list(mall).getAdapter();
        ((ShopCartBeanKt.ShoppingCart) adapter.getData().get(1)).setSku(null);
        View nuts = row(list(mall), 1);
        adapter.bindViewHolder((BaseViewHolder) list(mall).getChildViewHolder(nuts), 1);
        assertEquals("无货", text(nuts, R.id.tv_xiajia));
        assertFalse(nuts.findViewById(R.id.cb_item).isEnabled());
    }

    @Test
    public void checkedGoodsMakeTheTotalAndGoToCheckout() {
        MallActivity mall = openCart();
        // Checking row 2 (169.00 each) gives a total of 169.00 and a count of 1. The plus button
        // raises the quantity to 2, which is saved to the server's cart entry and doubles the
        // total to 338.00.
        click(box(mall, 2));
        assertEquals("合计：¥169.00 结算(1)", bar(mall));
        row(list(mall), 2).findViewById(R.id.corner_plus).performClick();
        waitUntil(() -> bar(mall).equals("合计：¥338.00 结算(1)"));
        assertEquals(2, server().db().getAsJsonArray("cart").get(1).getAsJsonObject().get("productNum").getAsInt());

        click(mall.findViewById(R.id.cb_all));
        // Check-all checks the four lines that can be bought and skips the sold-out row 3. All
        // four go to checkout as cartList.
        assertEquals("合计：¥772.90 结算(4)", bar(mall));
        assertFalse(box(mall, 3).isChecked());
        click(mall.findViewById(R.id.bt_settle));
        Intent checkout = next(mall);
        assertEquals("com.peldetec.yuanzi.SubmitOrderFromCartActivity", checkout.getComponent().getClassName());
        List<?> lines = (ArrayList<?>) checkout.getSerializableExtra("cartList");
        assertEquals(4, lines.size());
    }

    @Test
    public void checkedGoodsAreDeletedInDeleteMode() {
        MallActivity mall = openCart();
        click(mall.findViewById(R.id.tv_manage));
        assertEquals("删除", text(mall.getWindow().getDecorView(), R.id.bt_settle));
        // In delete mode the settle button becomes delete. With nothing checked, it only toasts.
        click(mall.findViewById(R.id.bt_settle));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(box(mall, 3));
        click(box(mall, 1));
        click(mall.findViewById(R.id.bt_settle));

        waitUntil(() -> list(mall).getAdapter().getItemCount() == 5);
        // The sold-out row 3 can be checked in delete mode, as the sent sku list of 11 and 52
        // shows. The server keeps three lines, with sku 51 first.
        assertEquals("[11,52]", lastCall("api/shoppingCart/deleteProductListInCart").body.get("skuIds").toString());
        JsonArray cart = server().db().getAsJsonArray("cart");
        assertEquals(3, cart.size());
        assertEquals(51, cart.get(0).getAsJsonObject().get("skuId").getAsInt());
    }

    @Test
    public void aRowOpensItsProductUnlessItIsOffSale() {
        // With that product's status set to 2, row 6 shows the invalid label and hides its
        // checkbox. Tapping it logs nothing under the router tag and starts nothing, while row 5
        // still opens its product page with id 3.
        server().db().getAsJsonArray("products").get(3).getAsJsonObject().addProperty("status", 2);
        MallActivity mall = openCart();
        View offSale = row(list(mall), 6);
        assertEquals(View.VISIBLE, offSale.findViewById(R.id.tv_invalid).getVisibility());
        assertEquals(View.GONE, offSale.findViewById(R.id.cb_item).getVisibility());
        offSale.performClick();
        assertTrue(ShadowLog.getLogsForTag("ARouter").isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(list(mall), 5).performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3, product.getIntExtra("id", -1));
    }
}
