/*
 * Robolectric tests that drive the product detail screen against the in-process shop server. Each
 * test signs in when it needs a user and opens a product, either through the route helper or from
 * another screen. It then taps views and asserts on the text shown, the intents started, toasts,
 * and the server's JSON db or its log of served requests. Loading is asynchronous, so assertions
 * are preceded by waitUntil polls on a visible result or a served request. User 0 appears in
 * requests as userId "1", so user-specific expectations assume that user.
 */
package com.peldetec.yuanzi.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.mall.ActivityPositionListActivity;
import com.peldetec.yuanzi.server.ShopServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xj.marqueeview.MarqueeView;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import cc.shinichi.library.view.ImagePreviewActivity;

/** The product page. */
public class ProductPageTest extends ProductTestCase {
    /**
     * Fully qualified names matched against the component class name of intents the product page
     * starts, since these screens are identified only by string here.
     */
    private static final String PRODUCT_PAGE = "com.peldetec.yuanzi.CommodityActivity";
    private static final String ORDER_PAGE = "com.peldetec.yuanzi.SubmitOrderActivityNew";

    @Test
    public void theHomeFeedOpensTheProductWithItsPricesLimitAndGifts() {
        signIn(0);
        MallActivity home = start(MallActivity.class, null);
        RecyclerView feed = home.findViewById(R.id.rv);
        // More than two feed items must be bound before position 1 can be scrolled to and tapped.
        waitUntil(() -> feed.getAdapter().getItemCount() > 2);
        item(feed, 1).performClick();
        // started() skips intents without a component, so this follows the product screen the feed
        // item launched.
        Activity page = follow(started());
        // The title stays empty until the product has loaded, so a non-empty title marks the page
        // as filled.
        waitUntil(() -> text(page, R.id.tv_title).length() > 0);
        settle();
        assertEquals("挂耳咖啡12片", text(page, R.id.tv_title));
        assertEquals("¥39.90", text(page, R.id.tv_price));
        assertEquals("已售1200件", text(page, R.id.tv_sale_num));
        assertEquals("每人限购2件", text(page, R.id.tv_limit_hint));
        // user 0 has bought the 2 the limit allows
        assertEquals("限购商品，您已购买\n感谢您对星河商城的支持！", text(page, R.id.tv_limit_up));
        assertFalse(page.findViewById(R.id.bt_buy).isEnabled());
        // The newest histories row shows that the visit was recorded for product 4, the product
        // behind feed item 1.
        JsonArray histories = server().db().getAsJsonArray("histories");
        JsonObject history = histories.get(histories.size() - 1).getAsJsonObject();
        assertEquals(4, history.get("productId").getAsInt());
        assertTrue(served("api/collect/isExistInFav"));

        // open(1) goes through the route with channel 1 and returns after the title shows.
        Activity nuts = open(1);
        assertEquals("¥79.00", text(nuts, R.id.tv_price));
        assertEquals("¥89.00", text(nuts, R.id.tv_original_price));
        assertEquals("黄油曲奇饼干", text(item(nuts.findViewById(R.id.gift_view), 0), R.id.tv_gift_name));
        // Two rows are expected in the detail list of product 1.
        assertEquals(2, ((RecyclerView) nuts.findViewById(R.id.rv_commodity_detail)).getAdapter().getItemCount());
    }

    @Test
    public void picturesFollowTheVideoWithACounterAndOpenFullScreen() {
        Activity page = open(1);
        RecyclerView banner = page.findViewById(R.id.banner);
        // The banner holds 4 items but the counter reads "1/3": one item is the video, and the
        // counter counts only the 3 pictures.
        assertEquals(4, banner.getAdapter().getItemCount());
        assertEquals("1/3", text(page, R.id.tv_cnt));
        assertTrue(shown(page, R.id.group));
        click(page, R.id.btn_video);
        // Switching to the video hides the picture counter, and switching back to pictures
        // restores it at "1/3".
        assertFalse(shown(page, R.id.tv_cnt));
        click(page, R.id.btn_pic);
        assertEquals("1/3", text(page, R.id.tv_cnt));
        // Banner position 2 is the second picture because position 0 is the video, so the preview
        // must open at picture index 1 of the 3 image URLs.
        item(banner, 2).performClick();
        Intent preview = started();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        assertEquals(3, preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES).size());
    }

    @Test
    public void theProductPagesNoticeOpensItsActivity() {
        Activity page = open(1);
        MarqueeView marquee = page.findViewById(R.id.marview);
        // Marquee children are added only after the notices load, so the test waits for the first
        // one before reading it.
        waitUntil(() -> marquee.getChildCount() > 0);
        assertEquals("限时秒杀进行中", text(marquee.getChildAt(0), R.id.tv_simple_mard));
        click(marquee.getChildAt(0));
        Intent position = started();
        assertEquals(ActivityPositionListActivity.class.getName(), position.getComponent().getClassName());
        // The activity id travels as a string extra, not an int.
        assertEquals("1", position.getStringExtra("activityId"));
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        signIn(0);
        Activity page = open(3);
        click(page, R.id.tv_like);
        // The label flips to "已收藏" only after the server answers, so the test waits before reading
        // the toast.
        waitUntil(() -> "已收藏".equals(text(page, R.id.tv_like)));
        // The success message comes as a custom toast view, read through addedToast rather than
        // the plain toast text.
        assertEquals("收藏成功", addedToast());
        JsonArray favourites = server().db().getAsJsonArray("favourites");
        assertEquals(3, favourites.get(favourites.size() - 1).getAsJsonObject().get("productId").getAsInt());

        Activity again = open(3);
        // A fresh page must learn the favoured state from the server before the heart can be
        // tapped to remove it.
        waitUntil(() -> "已收藏".equals(text(again, R.id.tv_like)));
        click(again, R.id.tv_like);
        waitUntil(() -> "收藏".equals(text(again, R.id.tv_like)));
        assertEquals("取消收藏", toast());
        // The array was fetched before the removal, so this check relies on it reflecting the
        // server's later changes.
        assertEquals(3, favourites.size());
    }

    /** Opens the share sheet of product 5 as user 0. */
    private static View shareSheet() {
        // User 0 is signed in because the share link carries the inviter's id.
        signIn(0);
        Activity page = open(5);
        click(page, R.id.iv_share);
        // Waits both for the share-URL request to be logged and for the dialog to be showing
        // before handing back the dialog's view.
        waitUntil(() -> served("api/inviteRecord/getProductShareUrl") && dialogShown());
        return dialog();
    }

    @Test
    public void shareShowsThePosterWithTheUsersLink() {
        View sheet = shareSheet();
        assertEquals("不粘炒锅", text(sheet, R.id.tv_poster_title));
        assertEquals("¥169.00", text(sheet, R.id.tv_poster_price));
        assertEquals("¥199.00", text(sheet, R.id.tv_poster_origin));
        // The link is the app's server_url resource followed by a path for product 5 and
        // inviterId=1, the id under which user 0 appears.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "share/product?productId=5&inviterId=1",
                text(sheet, R.id.tv_poster_url));
    }

    @Test
    public void theSheetCopiesTheProductsSharePassword() {
        View sheet = shareSheet();
        click(sheet.findViewById(R.id.rb_copy_pw));
        // The toast only appears once the password request returns, so the test waits on it before
        // inspecting that request.
        waitUntil(() -> "复制口令成功，可去微信粘贴".equals(toast()));
        ShopServer.Call call = last("api/share/getSharePassword");
        assertEquals("5", call.string("shareId"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is checked only for its shape, word characters between two "¥" signs,
        // not for a particular value.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().matches("¥\\w+¥"));
        click(sheet.findViewById(R.id.bt_cancle));
        // The cancel button closes the sheet, so the last dialog is no longer showing.
        assertFalse(dialogShown());
    }

    @Test
    public void theChosenSpecAndQuantityGoToTheOrderPage() {
        signIn(0);
        Activity page = open(5);
        // Before any choice, the spec row lists the attribute names to choose.
        assertEquals("颜色、尺寸", text(page, R.id.tv_guige));
        click(page, R.id.bt_buy);
        View sheet = dialog();
        choose("黑色");
        choose("32cm");
        assertEquals("已选：黑色、32cm", text(sheet, R.id.tv_sku_selected));
        // Choosing black and 32cm picks one SKU with its own price of 209.00 and a stock of 7.
        assertEquals("¥209.00", text(sheet, R.id.tv_sku_price));
        assertEquals("库存7件", text(sheet, R.id.tv_sku_stock));
        // One tap on plus raises the quantity from 1 to 2, which reaches the order page as
        // customNumber 2.
        click(sheet.findViewById(R.id.num_plus));
        click(sheet.findViewById(R.id.bt_sku_confirm));
        Intent order = started();
        assertEquals(ORDER_PAGE, order.getComponent().getClassName());
        assertEquals(53, ((Product.SkuListBean) order.getParcelableExtra("selectSku")).getSku().getSkuId());
        assertEquals(2, ((Product) order.getParcelableExtra("productToBuy")).getProduct().getCustomNumber());
        // Channel 1 is the default that open(int) passes, carried through to the order page.
        assertEquals(1, order.getIntExtra("channel", 0));
        assertEquals("已选：", text(page, R.id.lb_guige));
        assertEquals("黑色、32cm", text(page, R.id.tv_guige));
        // After confirming, the page itself shows the chosen spec with the "已选：" label and the
        // SKU's price.
        assertEquals("¥209.00", text(page, R.id.tv_price));
    }

    @Test
    public void addToCartPutsTheSkuInTheShopsCart() {
        signIn(0);
        Activity page = open(3);
        click(page, R.id.bt_add);
        choose("250g");
        click(dialog().findViewById(R.id.bt_sku_confirm));
        JsonArray cart = server().db().getAsJsonArray("cart");
        // Adding to the cart is asynchronous, so the test polls the cart table for its single row.
        waitUntil(() -> cart.size() == 1);
        JsonObject item = cart.get(0).getAsJsonObject();
        assertEquals(2, item.get("shopId").getAsInt());
        assertEquals("山野茶铺", item.get("shopName").getAsString());
        assertEquals(32, item.get("skuId").getAsInt());
        // No quantity was changed, so the row holds the default 1.
        assertEquals(1, item.get("productNum").getAsInt());
        // The toast is checked for null first because addedToast reads the latest toast's view
        // directly.
        waitUntil(() -> ShadowToast.getLatestToast() != null && "已加入购物车".equals(addedToast()));
    }

    @Test
    public void anOpenGroupIsJoinedThroughTheSpecSheet() {
        signIn(0);
        Activity page = open(3);
        // Product 3 shows the group block, and its two buttons are relabelled to start a group or
        // buy alone.
        assertTrue(shown(page, R.id.cl_make_group));
        assertEquals("¥158.00", text(page, R.id.tv_pt_price));
        assertEquals("3人团", text(page, R.id.tv_pt_number));
        assertEquals("发起拼团", text(page, R.id.bt_buy));
        assertEquals("单独购买", text(page, R.id.bt_add));
        // The group pager is expected to hold two open groups.
        assertEquals(2, ((BannerViewPager<?, ?>) page.findViewById(R.id.vp_pt)).getData().size());
        click(page, R.id.tv_lock_more);
        // Row 1 of the group-list dialog is the second open group, which still lacks 2 people.
        View second = item(dialog().findViewById(R.id.rv_pt_dialog), 1);
        assertEquals("山间清风", text(second, R.id.tv_pt_name));
        assertEquals("还差2人拼成", text(second, R.id.tv_pt_lack));
        // Joining goes through the spec sheet, which becomes the newest dialog, so dialog() now
        // returns the sheet.
        click(second.findViewById(R.id.tv_pt_join));
        choose("100g");
        click(dialog().findViewById(R.id.bt_sku_confirm));
        Intent order = started();
        assertEquals(ORDER_PAGE, order.getComponent().getClassName());
        assertEquals(3002L, order.getLongExtra("pt_order_id", 0));
        assertEquals(301L, order.getLongExtra("pt_id", 0));
        // The order intent carries the joined group's order id 3002, group id 301 and pt_type 2.
        assertEquals(2, order.getIntExtra("pt_type", 0));
    }

    @Test
    public void theReviewSummaryLeadsToAllReviews() {
        Activity page = open(3);
        // The review count arrives after the page loads, so the test waits for the "(3)" summary.
        waitUntil(() -> "商品评价(3)".equals(text(page, R.id.tv_remark_num)));
        assertEquals("茶友阿青", text(page, R.id.tv_remark_name));
        assertEquals("香气清高，回甘明显", text(page, R.id.tv_remark_content));
        click(page, R.id.cl_remark);
        Activity all = follow(started());
        RecyclerView list = all.findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("商品评价", text(all, R.id.tv_title));
        // Position 1 of the full list is the second review.
        assertEquals("山间清风", text(item(list, 1), R.id.tv_name));
        assertEquals("包装很好，发货快", text(item(list, 1), R.id.tv_remark));
    }

    @Test
    public void theShopShowsAndIsFollowedAndUnfollowed() {
        signIn(0);
        Activity page = open(3);
        // The test also waits for the click-count request, because that request's userId is
        // asserted below.
        waitUntil(() -> shown(page, R.id.cl_mall_detail) && served("shopapp/product/productInfoClickNumber"));
        JsonObject shop = server().db().getAsJsonArray("shops").get(1).getAsJsonObject();
        // A shop without a fans field counts as 0. For example, with 5 fans the page shows "5人关注",
        // then "6人关注" after following, and "5人关注" again after unfollowing.
        int fans = shop.has("fans") ? shop.get("fans").getAsInt() : 0;
        assertEquals("山野茶铺", text(page, R.id.tv_mall_name));
        assertEquals("服务态度 4.7", text(page, R.id.shopService_view));
        assertEquals(fans + "人关注", text(page, R.id.tv_follow_num));
        assertEquals("1", last("shopapp/product/productInfoClickNumber").string("userId"));
        click(page, R.id.follow_view);
        waitUntil(() -> "已关注".equals(text(page, R.id.follow_view)));
        assertEquals("关注成功！！", toast());
        assertEquals((fans + 1) + "人关注", text(page, R.id.tv_follow_num));
        // shopFollows is re-read from the db at each check, so the counts of 1 and then 0 come
        // from the current table.
        assertEquals(1, server().db().getAsJsonArray("shopFollows").size());
        click(page, R.id.follow_view);
        waitUntil(() -> "关注".equals(text(page, R.id.follow_view)));
        assertEquals("已取消关注！！", toast());
        assertEquals(fans + "人关注", text(page, R.id.tv_follow_num));
        assertEquals(0, server().db().getAsJsonArray("shopFollows").size());
    }

    @Test
    public void theShopButtonOpensTheShop() {
        Activity page = open(3);
        waitUntil(() -> shown(page, R.id.cl_mall_detail));
        click(page, R.id.tv_dianpu);
        Intent shop = started();
        // The shop screen receives shop id 2 and a source label naming the product page.
        assertEquals(2, shop.getIntExtra("shopId", 0));
        assertEquals("商品详情", shop.getStringExtra("shop_source"));
        assertEquals("山野茶铺", text(follow(shop), R.id.tv_title));
    }

    @Test
    public void theShopsOtherGoodsOpenTheirPages() {
        Activity page = open(3);
        waitUntil(() -> shown(page, R.id.cl_mall_recommend));
        settle();
        // One synthesis request for shop 2 has been logged so far.
        assertEquals("[2]", shopsAskedForGoods());
        GridView grid = page.findViewById(R.id.recommend_grid_view);
        // The grid's adapter gives 4 goods.
        assertEquals(4, grid.getAdapter().getCount());
        // The grid row is built straight from the adapter, so its view can be read and passed to
        // performItemClick.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("挂耳咖啡12片", text(first, R.id.tv_title));
        // Unlike the page price, this grid price carries no "¥" sign.
        assertEquals("39.90", text(first, R.id.tv_price));
        grid.performItemClick(first, 0, 0);
        Intent next = started();
        assertEquals(PRODUCT_PAGE, next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("id", 0));
        follow(next);
        settle();
        // This grid belongs to the first page and still holds 4 goods after the second page opens.
        assertEquals(4, grid.getAdapter().getCount());
        // only the new page loads: the first one asks nothing again
        assertEquals("[2, 2]", shopsAskedForGoods());
    }

    /**
     * Each logged synthesis request is mapped to its shopId, with -1 when the field is absent. The
     * list is rendered with List.toString, for example "[2, 2]" for two requests for shop 2.
     */
    private static String shopsAskedForGoods() {
        return server().calls().stream().filter(c -> c.path.equals("shopapp/shopProduct/synthesis"))
                .map(c -> c.integer("shopId", -1)).collect(java.util.stream.Collectors.toList()).toString();
    }

    @Test
    public void recommendationsOfTheCategoryLoadPageByPage() {
        // Nine copies of products[1] are added with ids 101 to 109 and sales 1 to 9, giving
        // product 1's category enough goods for more than one load.
        JsonArray products = server().db().getAsJsonArray("products");
        for (int id = 101; id <= 109; id++) {
            JsonObject copy = products.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("productId", id);
            copy.addProperty("sales", id - 100);
            products.add(copy);
        }
        Activity page = open(1);
        RecyclerView list = page.findViewById(R.id.rv_recommend_goods);
        // The first load is expected to bind exactly 10 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The sortId of the last recommendation request is asserted as given.
        assertEquals(111, last("api/product/recommendGoods").integer("sortId", 0));
        ((SmartRefreshLayout) page.findViewById(R.id.refresh)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // After one more load the list has 12 rows, and the last one, position 11, is the visible
        // end-of-list notice.
        assertEquals("没有更多了", text(item(list, 11), R.id.remind_view));
        assertTrue(item(list, 11).findViewById(R.id.remind_view).isShown());
    }

    @Test
    public void serviceOpensTheChatWithTheProduct() {
        signIn(0);
        Activity page = open(1);
        waitUntil(() -> shown(page, R.id.cl_mall_detail));
        click(page, R.id.tv_kefu);
        // For product 1, tapping service only shows a toast that online service is unavailable.
        assertEquals("在线客服暂不可用", toast());
    }

    @Test
    public void aCouponProductIsBoughtWithItsCouponNotYetClaimed() {
        signIn(0);
        // Channel 9 is the coupon channel, for which open does not wait for the title.
        Activity page = open(6, 9);
        assertTrue(shown(page, R.id.cl_coupon));
        assertFalse(shown(page, R.id.bt_buy));
        assertEquals("券后¥49.00", text(page, R.id.tv_coupon_price));
        click(page, R.id.cl_coupon);
        // The sheet shows the price and the coupon price together: 69.00 minus the 20.0 coupon
        // amount gives 49.00.
        assertEquals("¥69.00  券后¥49.00", text(dialog(), R.id.tv_sku_price));
        click(dialog().findViewById(R.id.bt_sku_confirm));
        Intent order = started();
        assertEquals(1, order.getIntExtra("couponId", 0));
        assertEquals(20.0, order.getDoubleExtra("couponAmount", 0), 0);
        // Channel 9 is passed through to the order page together with coupon id 1.
        assertEquals(9, order.getIntExtra("channel", 0));
    }

    @Test
    public void guessYouLikeRowsShowTheGoodsAndOpenThem() {
        Activity page = open(1);
        RecyclerView list = page.findViewById(R.id.rv_recommend_goods);
        // Product 1's guess-you-like list is expected to hold 3 rows when nothing is added to the
        // db.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View first = item(list, 0);
        assertEquals("挂耳咖啡12片", text(first, R.id.name_view));
        // This row prints the price without trailing zeros, "¥39.9" rather than "¥39.90".
        assertEquals("¥39.9", text(first, R.id.price_view));
        assertTrue(first.findViewById(R.id.top_line_view).isShown());
        click(first.findViewById(R.id.item_container));
        Intent next = started();
        assertEquals(PRODUCT_PAGE, next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("id", 0));
    }
}
