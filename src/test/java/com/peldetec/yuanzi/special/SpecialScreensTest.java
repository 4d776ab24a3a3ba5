/*
 * Exercises the mall's special screens: own-brand goods, coupon centre, today's specials, good
 * shops, special areas, festivals, the self-built mall web page, the deduction zone and the shop
 * page. It also covers two home banners and the error cases. Each test opens a screen through
 * SpecialTestCase, waits for the server's data, then checks text, taps views and asserts the
 * screen started or the change in the server's database. Tests that depend on a signed-in user
 * call signIn first, and the error test leaves it out on purpose. tapPage turns a banner position
 * into the adapter position of the looping pager so the right page can be tapped.
 */
package com.peldetec.yuanzi.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.WebShareActivity;
import com.peldetec.yuanzi.module.mall.ActivityPositionListActivity;
import com.peldetec.yuanzi.module.mall.DeductionZoneActivity;
import com.peldetec.yuanzi.module.mall.activity.ACouponCenter;
import com.peldetec.yuanzi.module.mall.activity.AFestival;
import com.peldetec.yuanzi.module.mall.activity.AGoodShopSpecialArea;
import com.peldetec.yuanzi.module.mall.activity.AOwnCommodity;
import com.peldetec.yuanzi.module.mall.activity.ASelfBuiltMallWeb;
import com.peldetec.yuanzi.module.mall.activity.ATodaySpecial;
import com.peldetec.yuanzi.module.mall.activity.GoodShopActivity;
import com.peldetec.yuanzi.module.mall.activity.ShopActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The mall special screens, the home banners that lead elsewhere; their errors. */
public class SpecialScreensTest extends SpecialTestCase {

    @Test
    public void ownBrandGoodsOfTheActivity() {
        AOwnCommodity screen = open(AOwnCommodity.class, new Intent().putExtra("activityId", "3"));
        waitForRows(screen, 4);
        assertEquals("自有品牌", title(screen));
        View cookies = row(screen, 0);
        assertEquals("好物聚黄油曲奇饼干", text(cookies, R.id.tv_name));
        assertEquals("19.90", text(cookies, R.id.tv_price));
        // On this screen the original-price view shows the sales count.
        assertEquals("已售860件", text(cookies, R.id.tv_original_price));
        assertEquals("廖望推荐每日坚果礼盒", text(row(screen, 1), R.id.tv_name));
        cookies.performClick();
        assertOpensProduct();
    }

    @Test
    public void couponCentreClaimsACouponAndListsTheGoodsCouponsApplyTo() {
        signIn(0);
        // The coupon centre is reached through its route, as the app does. The intent the router
        // started is then replayed to build the screen.
        ARouter.getInstance().build("/shop/couponCenter").navigation();
        ACouponCenter screen = open(ACouponCenter.class, nextFromApp());
        waitForRows(screen, 4);
        // The header's first child holds one view per coupon on offer, and the coupons arrive
        // after the goods, so their count is polled separately.
        ViewGroup coupons = (ViewGroup) adapter(screen).getHeaderLayout().getChildAt(0);
        waitUntil(() -> coupons.getChildCount() == 2);
        View first = coupons.getChildAt(0);
        assertEquals("¥20", text(first, R.id.tv_coupon_amount));
        assertEquals("有效期至2099-12-31", text(first, R.id.tv_coupon_time));
        first.findViewById(R.id.tv_receive).performClick();
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The claimed state is read from the container again rather than from first, so it holds
        // whether that view was rebound or replaced.
        TextView claimed = coupons.getChildAt(0).findViewById(R.id.tv_receive);
        assertEquals("已领取", claimed.getText().toString());
        assertFalse(claimed.isEnabled());
        // A successful claim writes exactly one record to the server's couponClaims.
        assertEquals(1, server().db().getAsJsonArray("couponClaims").size());

        View dishes = row(screen, 2);
        assertEquals("好物聚陶瓷餐具四件套", text(dishes, R.id.tv_name));
        assertEquals("49.00", text(dishes, R.id.tv_price));
        // The coupon amount that applies to the good is shown beside its price.
        assertEquals("20", text(dishes, R.id.tv_coupon_num));
        assertEquals("¥69.00", text(dishes, R.id.tv_original_price));
        dishes.performClick();
        assertOpensProduct();
    }

    @Test
    public void todaysSpecialsIsTitledAndGoesBack() {
        ATodaySpecial screen = open(ATodaySpecial.class, new Intent());
        assertEquals("今日特卖", title(screen));
        screen.findViewById(R.id.iv_back).performClick();
        // The back button finishes the activity rather than starting another screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goodShopsOpenOnTheTabOfTheIndexAndSwitchLists() {
        // The index extra picks the starting tab; index 2 is 超级关注.
        GoodShopActivity screen = open(GoodShopActivity.class, new Intent().putExtra("index", 2));
        waitForRows(screen, 2);
        assertEquals("超级关注", tabText(screen, 2));
        // Opening on that tab must request its list only once.
        assertEquals(1, server().calls().stream().filter(c -> c.path.equals("shopapp/shop/supperAttentionShopList")).count());
        View shop = row(screen, 0);
        assertEquals("元子自营旗舰店", text(shop, R.id.tv_shop_name));
        ViewGroup products = shop.findViewById(R.id.ll_products);
        // Each shop row shows three of its products, and each can be tapped on its own.
        assertEquals(3, products.getChildCount());
        assertEquals("黄油曲奇饼干", text(products.getChildAt(0), R.id.tv_product_name));
        products.getChildAt(0).performClick();
        assertOpensProduct();

        tapTab(screen, 1);
        // Switching to tab 1 requests the good-shop list. The list is then polled until it is
        // rebuilt for that shop.
        waitUntil(() -> lastCall("shopapp/shop/findGoodShopList") != null);
        waitUntil(() -> "山野茶铺".equals(text(row(screen, 0), R.id.tv_shop_name)));
    }

    @Test
    public void specialAreaShowsTheNewestGoodsOfEachItem() {
        AGoodShopSpecialArea screen = open(AGoodShopSpecialArea.class,
                new Intent().putExtra("specialAreaName", "好店美食专区").putExtra("specialAreaId", 1));
        waitForRows(screen, 2);
        assertEquals("好店美食专区", title(screen));
        assertEquals("零食", tabText(screen, 0));
        assertEquals("黄油曲奇饼干", text(row(screen, 0), R.id.tv_name));
        tapTab(screen, 1);
        // The item id field is spelled this way in the request. Tab 1 is expected to ask for item
        // 12, and the default of 0 keeps the wait going until it does.
        waitUntil(() -> lastCall("shopapp/specialArea/selectSpecialProductNewList").integer("specialAreatItemId", 0) == 12);
        waitUntil(() -> "挂耳咖啡12片".equals(text(row(screen, 0), R.id.tv_name)));
        // Here the price carries the yen sign, unlike the activity lists.
        assertEquals("¥39.90", text(row(screen, 0), R.id.tv_price));
        row(screen, 1).performClick();
        assertOpensProduct();
    }

    @Test
    public void festivalsShowTheirGoodsAndCountTheVisits() {
        AFestival screen = open(AFestival.class, new Intent());
        waitForRows(screen, 3);
        assertEquals("中秋好礼", tabText(screen, 0));
        assertEquals("挂耳咖啡12片", text(row(screen, 0), R.id.tv_name));
        tapTab(screen, 1);
        waitForRows(screen, 2);
        assertEquals("¥169.00", text(row(screen, 0), R.id.tv_price));
        // Opening the screen counted a visit to the first festival and tapping tab 1 counted one
        // to the second, so each holds exactly 1 click.
        for (int i = 0; i < 2; i++) {
            assertEquals(1, server().db().getAsJsonArray("festivals").get(i).getAsJsonObject().get("clicks").getAsInt());
        }
    }

    @Test
    public void selfBuiltMallPageLoadsItsLinkUnderItsTitle() {
        ASelfBuiltMallWeb screen = open(ASelfBuiltMallWeb.class,
                new Intent().putExtra("title", "拍卖会").putExtra("url", "http://localhost:18080/page/auction.html"));
        assertEquals("拍卖会", title(screen));
        // The Robolectric WebView shadow records the last URL given to loadUrl.
        assertEquals("http://localhost:18080/page/auction.html", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void deductionZoneShowsThePriceAfterTheCoins() {
        DeductionZoneActivity screen = open(DeductionZoneActivity.class, new Intent());
        waitForRows(screen, 4);
        View nuts = row(screen, 0);
        assertEquals("每日坚果礼盒", text(nuts, R.id.tv_title));
        // The price after coins, 76.50, is shown against the original 79.00, and the coins used
        // appear as +5.
        assertEquals("¥76.50", text(nuts, R.id.tv_price));
        assertEquals("¥79.00", text(nuts, R.id.tv_original_price));
        assertEquals("+5", text(nuts, R.id.tv_dk_yzb));
        assertEquals("/盒", text(nuts, R.id.tv_unit));
        nuts.performClick();
        assertOpensProduct();
    }

    /** A banner's share page, the flash sale: no screen of this code has its route. */
    @Test
    public void homeBannersOpenTheSharePageAndLeadNowhereForTheFlashSale() {
        // Both banners are appended after the two already in the database, so they become
        // positions 2 and 3.
        server().db().getAsJsonArray("banners").add(JsonParser.parseString("{\"bannerId\": 7, \"type\": 1, \"title\": \"分享有礼\","
                + " \"skipType\": 7, \"skipId\": \"0\", \"bannerLink\": \"\", \"bannerImg\": \"http://localhost:18080/img/b7.png\","
                + " \"bannerLinkImg\": \"http://localhost:18080/page/share.html\", \"productSourceType\": null, \"bannerListSon\": []}"));
        server().db().getAsJsonArray("banners").add(JsonParser.parseString("{\"bannerId\": 8, \"type\": 1, \"title\": \"秒杀\","
                + " \"skipType\": 111, \"skipId\": \"1\", \"bannerLink\": \"\", \"bannerImg\": \"http://localhost:18080/img/b8.png\","
                + " \"bannerLinkImg\": null, \"productSourceType\": null, \"bannerListSon\": []}"));
        MallActivity home = Robolectric.buildActivity(MallActivity.class).setup().get();
        BannerViewPager<?, ?> banner = adapter(home).getHeaderLayout().findViewById(R.id.banner);
        // Four banners means the two appended ones have loaded.
        waitUntil(() -> banner.getData().size() == 4);
        tapPage(banner, 2);
        Intent share = nextFromApp();
        assertEquals(WebShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://localhost:18080/page/share.html", share.getStringExtra("url"));
        // The default passed is true, so the assertion passes only if the extra was set to false.
        assertFalse(share.getBooleanExtra("IS_SHARE_TITLE", true));
        tapPage(banner, 3);
        // The flash-sale route has no screen, so the router only logs that no route was found.
        assertEquals("no route for /shop/Flash_Sale_Goods", lastRoute());
    }

    /**
     * Taps the banner at a data position, where position must be less than the number of banners.
     */
    private static void tapPage(BannerViewPager<?, ?> banner, int position) {
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // The looping pager's current item can be far from 0. Subtracting its remainder gives the
        // start of the current cycle, and position is added to that. With 4 banners and current
        // item 501, 501 − 1 + 2 gives page 502.
        int page = pager.getCurrentItem() - pager.getCurrentItem() % banner.getData().size() + position;
        // Without smooth scrolling the page is selected at once, and its holder is awaited before
        // it is tapped.
        pager.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitUntil(() -> pages.findViewHolderForAdapterPosition(page) != null);
        pages.findViewHolderForAdapterPosition(page).itemView.performClick();
    }

    @Test
    public void errorsAreToldAndLeaveTheScreensEmpty() {
        // an activity that is not there: the default title, no goods
        ActivityPositionListActivity missing = open(ActivityPositionListActivity.class, new Intent().putExtra("activityId", "99"));
        // An unknown activity id makes the server report an error, which the screen shows as a
        // toast.
        waitUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("活动", title(missing));
        // The list stays empty after the error.
        assertEquals(0, adapter(missing).getData().size());
        // claiming a coupon needs a signed-in user
        ACouponCenter coupons = open(ACouponCenter.class, new Intent());
        ViewGroup offered = (ViewGroup) adapter(coupons).getHeaderLayout().getChildAt(0);
        waitUntil(() -> offered.getChildCount() == 2);
        offered.getChildAt(1).findViewById(R.id.tv_receive).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server().db().getAsJsonArray("couponClaims").size());
        // an own-brand page with no goods shows the empty view
        server().db().getAsJsonArray("activities").add(JsonParser.parseString(
                "{\"activityId\": 5, \"title\": \"空\", \"headPics\": null, \"productIds\": []}"));
        AOwnCommodity empty = open(AOwnCommodity.class, new Intent().putExtra("activityId", "5"));
        // An activity with an empty product list makes the adapter show its empty layout instead
        // of rows.
        waitUntil(() -> adapter(empty).hasEmptyView());
        assertEquals("暂无数据", ((TextView) adapter(empty).getEmptyLayout().getChildAt(0)).getText().toString());
    }

    @Test
    public void shopPageShowsTheShopItsGoodsAndFollows() {
        ShopActivity screen = open(ShopActivity.class, new Intent().putExtra("shopId", 2).putExtra("shopName", "山野茶铺"));
        GridView goods = screen.findViewById(R.id.gv_shop_goods);
        // The goods grid fills after the shop loads, and the shop has four goods.
        waitUntil(() -> goods.getAdapter().getCount() == 4);
        assertEquals("山野茶铺", title(screen));
        // The text helper searches under a view, so the content root is passed in.
        assertEquals("300人关注", text(screen.findViewById(android.R.id.content), R.id.tv_shop_fans));
        goods.performItemClick(null, 0, 0);
        assertOpensProduct();

        View follow = screen.findViewById(R.id.tv_shop_follow);
        follow.performClick();
        // Following while signed out sends the user to the login screen.
        assertEquals("com.peldetec.yuanzi.LoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        signIn(0);
        follow.performClick();
        // The first follow after signing in marks the shop followed, adds one fan (300 to 301) and
        // stores one follow record.
        waitUntil(() -> "已关注".equals(text(screen.findViewById(android.R.id.content), R.id.tv_shop_follow)));
        assertEquals("301人关注", text(screen.findViewById(android.R.id.content), R.id.tv_shop_fans));
        assertEquals(1, server().db().getAsJsonArray("shopFollows").size());
        // Tapping again unfollows: the label reverts and the record is removed.
        follow.performClick();
        waitUntil(() -> "+ 关注".equals(text(screen.findViewById(android.R.id.content), R.id.tv_shop_follow)));
        assertEquals(0, server().db().getAsJsonArray("shopFollows").size());
    }
}
