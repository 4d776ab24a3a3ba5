/*
 * Tests of the product page's guard rules and of the message it shows when an action is refused.
 * The rules covered are sign-in, off-shelf status, complete spec choice, stock, shop-less
 * products, daily activity limits, ended limited sales, folded or missing reviews, and failed
 * recommendations. Each test changes a product row in the server db through product(id) before
 * opening the page, or adds db rows such as cart items or purchases. It then asserts on toasts,
 * visibility, the db, or how many requests the server logged.
 */
package com.peldetec.yuanzi.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;

/** The rules the product page rests on, and what it says when it can't do what is asked. */
public class ProductRulesTest extends ProductTestCase {

    /**
     * Counts the logged requests whose path equals the given one exactly.
     */
    private static int calls(String path) {
        return (int) server().calls().stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void favouriteBuyCartShareFollowAndChatAskForSignIn() {
        Activity page = open(3);
        // Without a signed-in user, the page asks neither for favourite status nor to record a
        // history entry.
        assertFalse(served("api/collect/isExistInFav") || served("api/history/addHistory"));
        for (int id : new int[]{R.id.tv_like, R.id.bt_buy, R.id.bt_add, R.id.iv_share, R.id.follow_view, R.id.tv_kefu}) {
            click(page, id);
            // started() consumes each login intent, so every loop pass checks the intent started
            // by its own tap.
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void anOffShelfProductCantBeBoughtOrFavoured() {
        // The status is changed before open so that the page loads product 2 as off-shelf.
        product(2).addProperty("status", 2);
        signIn(0);
        Activity page = open(2);
        assertTrue(shown(page, R.id.tv_xiajia));
        assertEquals("已下架", text(page, R.id.btn_sell_out));
        assertFalse(shown(page, R.id.bt_buy) || shown(page, R.id.bt_add));
        click(page, R.id.tv_like);
        assertEquals("此商品已下架", toast());
        // The favourites table keeps its 3 rows, so nothing was added.
        assertEquals(3, server().db().getAsJsonArray("favourites").size());
    }

    @Test
    public void theSpecSheetWantsEveryAttributeAndStock() {
        signIn(0);
        Activity page = open(5);
        click(page, R.id.bt_add);
        click(dialog().findViewById(R.id.bt_sku_confirm));
        // Confirming with nothing chosen lists every missing attribute in the toast.
        assertEquals("请选择：颜色、尺寸", toast());
        choose("黑色");
        choose("28cm");
        // Black with 28cm is a SKU with no stock, so confirming it is refused.
        assertEquals("库存0件", text(dialog(), R.id.tv_sku_stock));
        click(dialog().findViewById(R.id.bt_sku_confirm));
        assertEquals("库存不足", toast());
        click(dialog().findViewById(R.id.iv_sku_close));
        // Closing the sheet keeps the choice on the page, which then shows sold-out in place of
        // the add button.
        assertEquals("黑色、28cm", text(page, R.id.tv_guige));
        assertTrue(shown(page, R.id.btn_sell_out));
        assertFalse(shown(page, R.id.bt_add));
    }

    @Test
    public void theCartHoldsNoMoreThanTheStock() {
        // The user already has 5 of SKU 32 in the cart before the page opens.
        JsonObject inCart = new JsonObject();
        inCart.addProperty("userId", 1);
        inCart.addProperty("shopId", 2);
        inCart.addProperty("shopName", "山野茶铺");
        inCart.addProperty("productId", 3);
        inCart.addProperty("skuId", 32);
        inCart.addProperty("productNum", 5);
        server().db().getAsJsonArray("cart").add(inCart);
        signIn(0);
        Activity page = open(3);
        click(page, R.id.bt_add);
        choose("250g");
        click(dialog().findViewById(R.id.bt_sku_confirm));
        waitUntil(() -> "库存不足".equals(toast()));
        // Adding one more is refused, and the existing row still holds 5.
        assertEquals(5, inCart.get("productNum").getAsInt());
    }

    @Test
    public void aProductWithoutShopGoesToTheSelfRunCartAndHasNoShopPage() {
        // Setting shopId 0 makes product 2 a product without a shop.
        product(2).addProperty("shopId", 0);
        signIn(0);
        Activity page = open(2);
        assertFalse(shown(page, R.id.cl_mall_detail));
        click(page, R.id.tv_dianpu);
        assertEquals("此商品无店铺信息", toast());
        click(page, R.id.bt_add);
        // No spec is chosen before confirming, so product 2 is expected to need no choice.
        click(dialog().findViewById(R.id.bt_sku_confirm));
        JsonArray cart = server().db().getAsJsonArray("cart");
        waitUntil(() -> cart.size() == 1);
        assertEquals(0, cart.get(0).getAsJsonObject().get("shopId").getAsInt());
        // The cart row carries shop 0 and SKU 21, added through the general cart endpoint.
        assertEquals(21, cart.get(0).getAsJsonObject().get("skuId").getAsInt());
        assertTrue(served("api/shoppingCart/addProductToCart"));
    }

    /** Buys red 28cm of product 5 through the spec sheet. */
    private static void buy(Activity page) {
        // Expects product 5, whose spec sheet offers red and 28cm.
        click(page, R.id.bt_buy);
        choose("红色");
        choose("28cm");
        click(dialog().findViewById(R.id.bt_sku_confirm));
    }

    @Test
    public void anActivityProductIsCheckedFirstAndARefusalHoldsHalfAMinute() {
        // activityType 1 marks product 5 as an activity product, which hides the add button and
        // the review block.
        product(5).addProperty("activityType", 1);
        signIn(0);
        Activity page = open(5);
        assertFalse(shown(page, R.id.bt_add) || shown(page, R.id.cl_remark));
        buy(page);
        waitUntil(() -> served("api/order/submitOrderLimit"));
        // The first purchase passes the limit check, so the order page starts; started() also
        // consumes that intent.
        waitUntil(() -> started() != null);

        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", 1);
        purchase.addProperty("productId", 5);
        purchase.addProperty("num", 1);
        purchase.addProperty("time", System.currentTimeMillis());
        // A purchase row by user 1 of product 5, timed now, makes the next check fail.
        server().db().getAsJsonArray("purchases").add(purchase);
        buy(page);
        waitUntil(() -> "活动商品每天限购一件，请明天再来".equals(toast()));
        buy(page);
        // The third buy sends no new check: only the two earlier requests were logged, and the
        // refusal toast is shown again.
        assertEquals(2, calls("api/order/submitOrderLimit"));
        assertEquals("活动商品每天限购一件，请明天再来", toast());
    }

    @Test
    public void aLimitedSaleThatEndedCantBeBought() {
        // limitEndTime is set to 1000 so that the limited sale counts as ended.
        product(4).addProperty("limitEndTime", 1000);
        Activity page = open(4);
        assertEquals("限购商品，活动结束\n感谢您对星河商城的支持！", text(page, R.id.tv_limit_up));
        assertFalse(page.findViewById(R.id.bt_buy).isEnabled());
    }

    @Test
    public void onlyFoldedReviewsShowOneAndNoReviewsShowNone() {
        Activity folded = open(5);
        // Product 5 has only folded reviews, which show as one default review from the
        // folded-review endpoint.
        waitUntil(() -> "默认好评".equals(text(folded, R.id.tv_remark_content)));
        assertEquals("商品评价(1)", text(folded, R.id.tv_remark_num));
        assertTrue(served("api/evaluate/getProductFoldRemark"));

        Activity none = open(1);
        waitUntil(() -> "商品评价(0)".equals(text(none, R.id.tv_remark_num)));
        assertFalse(shown(none, R.id.tv_see_all));
        // With no reviews, see-all is hidden and the review area does not respond to taps.
        assertFalse(none.findViewById(R.id.cl_remark).isClickable());
    }

    @Test
    public void recommendationsThatFailToLoadAreHidden() {
        // Class 999 is a category for which the recommendation load fails, so the whole block is
        // set to GONE.
        product(1).addProperty("productClassId", 999);
        Activity page = open(1);
        waitUntil(() -> page.findViewById(R.id.recommend_goods_view).getVisibility() == View.GONE);
    }

    @Test
    public void aCouponLinkOfAProductWithoutCouponShowsItAtItsPrices() {
        Activity page = open(7, 9);
        // open skips the title wait for channel 9, so the test waits for the title itself.
        waitUntil(() -> text(page, R.id.tv_title).length() > 0);
        assertEquals("桌面收纳盒", text(page, R.id.tv_title));
        assertFalse(shown(page, R.id.tv_coupon_price));
    }

    @Test
    public void aShopThatChatsInTheAppNeedsItsOwnersId() {
        signIn(0);
        Activity page = open(3);
        waitUntil(() -> shown(page, R.id.cl_mall_detail));
        click(page, R.id.tv_kefu);
        // Product 3's shop chats in the app, and without the owner's id the tap only shows a
        // failure toast.
        assertEquals("客服 ID 获取失败", toast());
    }
}
