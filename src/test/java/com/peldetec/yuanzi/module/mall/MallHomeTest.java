/*
 * Robolectric tests of MallActivity's home page, the fragment tagged "page0", built without
 * extras. openHome builds the activity, keeps it and the feed adapter's header layout in fields,
 * and waits until the feed, icon grid, activity strip, both banners and the marquee are filled
 * from the test server. The list and banner helpers search that header, so every test calls
 * openHome first. Most tests tap an icon, banner page, strip item, marquee line or shop-window
 * picture and check the next started Intent and its extras. The rest check feed paging, the
 * back-to-top button, the interstitial dialog, and tearing the home down while the marquee is
 * hidden.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.helper.InterstitialsHelper;
import com.peldetec.yuanzi.module.common.utils.CheckLogin;
import com.peldetec.yuanzi.module.mall.activity.AGoodShopSpecialArea;
import com.peldetec.yuanzi.module.mall.activity.AOwnCommodity;
import com.peldetec.yuanzi.module.mall.activity.ATodaySpecial;
import com.peldetec.yuanzi.module.mall.activity.GoodShopActivity;
import com.peldetec.yuanzi.server.ShopServer;
import com.xj.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The mall home page (MallActivity's page 0), and its interstitial. */
public class MallHomeTest extends AppTestCase {
    /**
     * Set by openHome; the pause/stop/destroy test drives the lifecycle through it.
     */
    private ActivityController<MallActivity> home;
    private MallActivity activity;
    /**
     * The feed adapter's header view: the icon grid, banners, shop window and activity strip are
     * looked up under it.
     */
    private View header;

    /** Opens the app on the home page and waits until its header, marquee and feed are filled. */
    private void openHome() {
        home = Robolectric.buildActivity(MallActivity.class).setup();
        activity = home.get();
        header = feed().getHeaderLayout();
        // Waits for every part the tests read, not only the feed, so no assertion runs against a
        // part that is still empty.
        waitUntil(() -> feed().getData().size() > 0 && list(R.id.rv_mall_icon).getAdapter().getItemCount() > 0
                && list(R.id.rv_header).getAdapter().getItemCount() > 0 && banner(R.id.banner).getData().size() > 0
                && banner(R.id.banner2).getData().size() > 0 && marquee().getChildCount() > 0);
        settle();
    }

    private BaseQuickAdapter<?, ?> feed() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
    }

    private RecyclerView list(int id) {
        return header.findViewById(id);
    }

    private BannerViewPager<?, ?> banner(int id) {
        return header.findViewById(id);
    }

    private MarqueeView marquee() {
        return activity.findViewById(R.id.marview);
    }

    /** Scrolls the list to the item and gives its view. */
    private static View layOut(RecyclerView list, int position) {
        // A holder exists only for laid-out positions, so the list is scrolled first and the test
        // then waits for the layout pass.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        layOut(list, position).performClick();
    }

    /** Taps the banner's page of the item at position. */
    private static void tapPage(BannerViewPager<?, ?> banner, int position) {
        // The banner's first child is its ViewPager2, whose own first child is the RecyclerView
        // holding the pages.
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // The pager repeats its items, so the current item can be far past the data size;
        // subtracting current % size gives the start of the current cycle, then position is added.
        // With 2 items and current 1001: 1001 - 1 + 0 = 1000 for item 0, 1001 for item 1.
        int page = pager.getCurrentItem() - pager.getCurrentItem() % banner.getData().size() + position;
        // Jumps without smooth scrolling so the target page is the current one at once.
        pager.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitUntil(() -> pages.findViewHolderForAdapterPosition(page) != null);
        pages.findViewHolderForAdapterPosition(page).itemView.performClick();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String lastRoute() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
        // The message of the newest log under the "ARouter" tag, or null when none was logged.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static void assertOpens(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The route "/mall/commodity" opened the product page. */
    private static void assertOpensProduct() {
        // The product page is started through the application, so its Intent is read from the
        // application's shadow.
        assertOpens(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), CommodityActivity.class);
    }

    @Test
    public void headerShowsTheServersIconsBannersShopWindowAndActivityStrip() {
        openHome();
        // the icon at position 2 and the sign-in one are left out
        List<?> icons = ((BaseQuickAdapter<?, ?>) list(R.id.rv_mall_icon).getAdapter()).getData();
        // Nine icons remain after the two left out, with "好物聚" first.
        assertEquals(9, icons.size());
        assertEquals("好物聚", ((TextView) list(R.id.rv_mall_icon).getChildAt(0).findViewById(R.id.tv_mall_home_name)).getText());
        assertEquals(2, banner(R.id.banner).getData().size());
        assertEquals(1, banner(R.id.banner2).getData().size());
        // The shop window shows two pictures.
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.ll_shop_window)).getChildCount());
        assertEquals(3, list(R.id.rv_header).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_banner).getVisibility());
    }

    @Test
    public void feedShowsPageOneLoadsPageTwoAtItsEndAndTheMarqueeIsFilled() {
        // Adds four copies of the second stored product with ids 101 to 104 and sales 1 to 4, so
        // the feed has more than one page.
        JsonArray products = server().db().getAsJsonArray("products");
        for (int id = 101; id <= 104; id++) {
            JsonObject copy = products.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("productId", id);
            copy.addProperty("sales", id - 100);
            products.add(copy);
        }
        openHome();
        // The first page holds 10 products; scrolling to the end loads the remaining 2, making 12.
        assertEquals(10, feed().getData().size());
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Position 1 because position 0 is the header.
        View first = layOut(rv, 1);
        assertEquals("挂耳咖啡12片", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("限购2件", ((TextView) first.findViewById(R.id.tv_limit_num)).getText().toString());

        rv.scrollToPosition(feed().getItemCount() - 1);
        waitUntil(() -> feed().getData().size() == 12);
        // The newest recorded call must be the mixed-sort product query asking for page 2.
        ShopServer.Call last = server().calls().get(server().calls().size() - 1);
        assertEquals("api/esAllProduct/queryMixedSortProduct", last.path);
        assertEquals(2, last.integer("pageNo", 0));
        assertEquals(3, marquee().getChildCount());
    }

    @Test
    public void tappingAnOwnProductOfTheFeedGoesToTheProductPage() {
        openHome();
        // Position 1 is the first product after the header.
        tap(activity.findViewById(R.id.rv), 1);
        assertOpensProduct();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
        // The newest event under the "MobclickAgent" tag must have this exact text.
        assertEquals("home_goods 11_4", events.get(events.size() - 1).msg);
    }

    @Test
    public void iconsOpenTheirScreensAndTheCouponCentreAsksForSignIn() {
        openHome();
        RecyclerView icons = list(R.id.rv_mall_icon);
        tap(icons, 0);
        // Icon 0 opens 好物聚; building that screen from the same Intent lets the test wait for its 8
        // goods and 2 pages of picks.
        Intent haowuju = next();
        assertOpens(haowuju, HaowujuActivity.class);
        // 好物聚: its goods, and its earn-coins picks three to a page
        HaowujuActivity hwj = Robolectric.buildActivity(HaowujuActivity.class, haowuju).setup().get();
        BannerViewPager<?, ?> picks = hwj.getAdapter().getHeaderLayout().findViewById(R.id.product_banner);
        waitUntil(() -> hwj.getAdapter().getData().size() == 8 && picks.getData().size() == 2);
        // the coupon centre only for a signed-in user: the sign-in screen instead
        tap(icons, 1);
        // No user is signed in here, so the coupon centre icon starts the sign-in screen.
        assertEquals(CheckLogin.LOGIN_ACTIVITY, next().getComponent().getClassName());
        tap(icons, 2);
        Intent position = next();
        assertOpens(position, ActivityPositionListActivity.class);
        // Icons pass ids as strings: "1" for the activity list, "3" for own goods.
        assertEquals("1", position.getStringExtra("activityId"));
        tap(icons, 5);
        assertOpens(next(), ATodaySpecial.class);
        tap(icons, 6);
        assertOpens(next(), DeductionZoneActivity.class);
        tap(icons, 7);
        Intent own = next();
        assertOpens(own, AOwnCommodity.class);
        assertEquals("3", own.getStringExtra("activityId"));
        tap(icons, 8);
        Intent shops = next();
        assertOpens(shops, GoodShopActivity.class);
        // The good-shop list opens on tab 0.
        assertEquals(0, shops.getIntExtra("index", -1));

        tap(icons, 3);
        Intent area = next();
        assertOpens(area, AGoodShopSpecialArea.class);
        // Built from the started Intent so its title reflects the icon's extras; tapping back
        // finishes it.
        Activity plain = Robolectric.buildActivity(AGoodShopSpecialArea.class, area).setup().get();
        assertEquals("好店美食专区", ((TextView) plain.findViewById(R.id.tv_title)).getText().toString());
        plain.findViewById(R.id.iv_back).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void bannerPagesRouteByTheirSkipType() {
        openHome();
        // Banner page 0 routes to the product page and page 1 to activity list "1"; the second
        // banner's only page opens an image preview.
        tapPage(banner(R.id.banner), 0);
        assertOpensProduct();
        tapPage(banner(R.id.banner), 1);
        Intent position = next();
        assertOpens(position, ActivityPositionListActivity.class);
        assertEquals("1", position.getStringExtra("activityId"));
        tapPage(banner(R.id.banner2), 0);
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", next().getComponent().getClassName());
    }

    @Test
    public void activityStripItemsOpenTheActivityListOrTheAlliancePage() {
        openHome();
        RecyclerView strip = list(R.id.rv_header);
        // Strip item 0 opens the product page, item 2 the alliance page titled "联盟好货", item 1 the
        // activity list "1".
        tap(strip, 0);
        assertOpensProduct();
        tap(strip, 2);
        Intent alliance = next();
        assertOpens(alliance, ActivityPositionPageActivity.class);
        assertEquals("联盟好货", alliance.getStringExtra("title"));
        tap(strip, 1);
        Intent list = next();
        assertOpens(list, ActivityPositionListActivity.class);
        assertEquals("1", list.getStringExtra("activityId"));

        // the activity's goods, under its title
        ActivityPositionListActivity screen = Robolectric.buildActivity(ActivityPositionListActivity.class, list).setup().get();
        waitUntil(() -> screen.getAdapter().getData().size() == 3);
        assertEquals("限时秒杀", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void marqueeLinesRouteByTheirJumpTypeAndOnlyLinkedOnesShowTheLink() {
        openHome();
        View product = null, activityLine = null, plain = null;
        // Lines are found by their text rather than their position among the marquee's children.
        for (int i = 0; i < marquee().getChildCount(); i++) {
            View line = marquee().getChildAt(i);
            String text = ((TextView) line.findViewById(R.id.tv_simple_mard)).getText().toString();
            if (text.equals("每日坚果礼盒限时特价")) product = line;
            if (text.equals("厨房好物限时秒杀")) activityLine = line;
            if (text.equals("全场满99元包邮")) plain = line;
        }
        // The line without a jump target hides its link text, the product line shows it.
        assertEquals(View.GONE, plain.findViewById(R.id.tv_check).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.tv_check).getVisibility());
        product.performClick();
        assertOpensProduct();
        activityLine.performClick();
        Intent position = next();
        assertOpens(position, ActivityPositionListActivity.class);
        // The activity line carries activity id "2".
        assertEquals("2", position.getStringExtra("activityId"));
    }

    @Test
    public void leavingTheHomeWhileARefreshedMarqueeIsHiddenIsSafe() {
        openHome();
        // a running marquee hides for 500 ms while its new lines are set; the clock moves on
        // by steps of a frame here, so the home is left within that time
        ShadowChoreographer.setPaused(true);
        ((MallFragmentNew) activity.getSupportFragmentManager().findFragmentByTag("page0")).refreshMethods();
        // Each poll moves the main looper on by 16 ms, about one frame, until the marquee is
        // invisible, so the home is torn down inside that window.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return marquee().getVisibility() == View.INVISIBLE;
        });
        home.pause().stop().destroy();
        // Runs the delayed work past the window after destroy; the test passes when nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void shopWindowPicturesRouteLikeBanners() {
        openHome();
        ViewGroup window = header.findViewById(R.id.ll_shop_window);
        window.getChildAt(0).performClick();
        assertOpensProduct();
        // Picture 1 carries activity id "2" and its title as extras.
        window.getChildAt(1).performClick();
        Intent position = next();
        assertOpens(position, ActivityPositionListActivity.class);
        assertEquals("2", position.getStringExtra("activityId"));
        assertEquals("厨房好物", position.getStringExtra("title"));
    }

    @Test
    public void backToTopShowsAfterAScreenOfScrollingAndGoesBackUp() {
        openHome();
        RecyclerView rv = activity.findViewById(R.id.rv);
        View toTop = activity.findViewById(R.id.to_top_view);
        assertEquals(View.GONE, toTop.getVisibility());
        // Two screen heights of scrolling, past the distance that shows the button.
        rv.scrollBy(0, 2 * activity.getResources().getDisplayMetrics().heightPixels);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        // Three seconds let the scroll back to the top finish before the offset is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, rv.computeVerticalScrollOffset());
        // At the top the button hides again.
        assertEquals(View.GONE, toTop.getVisibility());
    }

    @Test
    public void signedInHomeShowsTheHomeInterstitials() {
        // The helper is a singleton whose map survives between tests; clearing it first gives this
        // test an empty map.
        InterstitialsHelper.INSTANCE.getIntersShowCcMap().clear();
        signIn(0);
        openHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Banner<?, ?> banner = dialog.findViewById(R.id.intersBanner);
        // The dialog's banner holds the two home interstitials.
        assertEquals(2, banner.getRealCount());
        // Every interstitial query must ask for type "1"; with no such call the loop asserts
        // nothing.
        for (ShopServer.Call call : server().calls()) {
            if (call.path.equals("api/interstitial/queryInterstitial")) {
                assertEquals("1", call.string("interstitialType"));
            }
        }
    }
}
