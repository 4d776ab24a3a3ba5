/*
 * Checks the 好物聚 screen and the earn-coins page against the test shop server. It reads list rows,
 * taps them, and counts or inspects the requests the server recorded. Pull-to-refresh is shown to
 * reload by watching the request count of both list endpoints rise from one to two. The earn-coins
 * picks are reached through the banner's inner ViewPager2 and its RecyclerView, because the pages
 * are not exposed any other way.
 */
package com.peldetec.yuanzi.special;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.SearchProductActivity;
import com.peldetec.yuanzi.module.mall.HaowujuActivity;
import com.peldetec.yuanzi.module.mall.activity.AEarnCoins;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;

/** 好物聚: its goods, its earn-coins picks and the earn-coins page. */
public class HaowujuTest extends SpecialTestCase {

    /**
     * Counts every recorded request to this path, including repeats. A single recorded call cannot
     * tell a refresh apart from the first load.
     */
    private static long calls(String path) {
        return server().calls().stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void haowujuGoodsOpenSearchAndReloadOnPull() {
        HaowujuActivity screen = open(HaowujuActivity.class, new Intent());
        waitForRows(screen, 8);
        View coffee = row(screen, 1);
        assertEquals("好物聚挂耳咖啡12片", text(coffee, R.id.tv_name));
        assertEquals("39.90", text(coffee, R.id.tv_price));
        assertEquals("/盒", text(coffee, R.id.tv_original_price));
        assertEquals("限购2件", text(coffee, R.id.tv_limit_num));
        coffee.performClick();
        assertOpensProduct();
        screen.findViewById(R.id.tv_search).performClick();
        // The search screen is started outside the activity, so it is read from the application's
        // shadow rather than the screen's.
        assertEquals(SearchProductActivity.class.getName(), nextFromApp().getComponent().getClassName());

        ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh();
        // Both lists are requested once on opening, so a count of 2 for each shows that the pull
        // reloaded both.
        waitUntil(() -> calls("api/product/newShopListProductNew") == 2 && calls("shopapp/tripShop/getActivityProductList") == 2);
    }

    @Test
    public void earnCoinsPicksOpenTheirProductAndTheEarnCoinsPage() {
        HaowujuActivity screen = open(HaowujuActivity.class, new Intent());
        View header = screen.getAdapter().getHeaderLayout();
        BannerViewPager<?, ?> picks = header.findViewById(R.id.product_banner);
        waitUntil(() -> picks.getData().size() == 2);
        // BannerViewPager keeps its ViewPager2 as first child, and ViewPager2 keeps its pages in a
        // RecyclerView as first child.
        ViewPager2 pager = (ViewPager2) picks.getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The current page may not be laid out yet when the data arrives, so its holder is polled
        // for.
        waitUntil(() -> pages.findViewHolderForAdapterPosition(pager.getCurrentItem()) != null);
        ViewGroup page = (ViewGroup) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        // Each banner page holds three picks.
        assertEquals(3, page.getChildCount());
        page.getChildAt(0).performClick();
        assertOpensProduct();

        // The header's product area is a separate target that opens the earn-coins page from the
        // activity itself.
        header.findViewById(R.id.cl_product).performClick();
        assertEquals(AEarnCoins.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earnCoinsPageListsTheGoodsThatEarnCoins() {
        AEarnCoins screen = open(AEarnCoins.class, new Intent());
        waitForRows(screen, 4);
        assertEquals("必赚专区", title(screen));
        // The earn-coins list is the activity-product endpoint queried with showType 3. A default
        // of 0 keeps a missing field from matching.
        assertEquals(3, lastCall("shopapp/tripShop/getActivityProductList").integer("showType", 0));
        View nuts = row(screen, 0);
        assertEquals("每日坚果礼盒", text(nuts, R.id.tv_name));
        assertEquals("¥79.00", text(nuts, R.id.tv_price));
        nuts.performClick();
        assertOpensProduct();
    }
}
