/*
 * Robolectric tests of an order's logistics: from the all-orders list through the order detail and
 * the item picker to the parcel screen, where each parcel is a tab over a ViewPager page. Each
 * test drives taps with click and follows each started intent into the next activity. It then
 * compares the shown texts and the server's recorded calls.
 */
package com.peldetec.yuanzi.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.peldetec.yuanzi.ExpressActivity;
import com.peldetec.yuanzi.ExpressSelectActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An order's logistics: its items, then one item's parcels. */
public class ExpressTest extends OrdersTestCase {

    @Test
    public void seeLogisticsOpensTheOrdersItems() {
        signIn(0);
        // all my orders, newest first: the shipped one is the third
        click(row(allOrders(openOrders(3)), 2));
        Activity detail = follow(next());
        waitUntil(() -> list(detail).getAdapter().getItemCount() == 2);
        // The middle button of the detail's first row opens the item picker for the whole order,
        // and the last recorded call carries that order's id.
        click(row(list(detail), 0).findViewById(R.id.btn_middle));
        Activity items = follow(next());
        assertEquals(ExpressSelectActivity.class, items.getClass());
        waitUntil(() -> list(items).getAdapter().getItemCount() == 2);
        assertEquals("物流信息", text(items, R.id.tv_title));
        assertEquals("2026121008000003", server().calls().get(server().calls().size() - 1).body.get("orderId").getAsString());
        View pot = row(list(items), 1);
        assertEquals("不粘炒锅", text(pot, R.id.tv_name));
        assertEquals("红色 28cm", text(pot, R.id.tv_attr));
        assertEquals("x1", text(pot, R.id.tv_number));
        // Tapping an item passes its orderItemId, 107 here, to ExpressActivity, which shows one
        // tab per parcel.
        click(pot);
        Intent parcels = next();
        assertEquals(ExpressActivity.class.getName(), parcels.getComponent().getClassName());
        assertEquals("107", parcels.getStringExtra("orderItemId"));
        CommonTabLayout tab = follow(parcels).findViewById(R.id.tab);
        waitUntil(() -> tab.getTabCount() == 2);
    }

    /** The text of the parcel page the pager is on. */
    private static String page(ViewPager vp) {
        // The pager keeps neighbouring pages as children, so the current page is picked by
        // position: its left edge equals currentItem times the pager width, e.g. item 1 starts at
        // x equal to the width. While the width is 0 nothing is laid out, and null is returned.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View page = vp.getChildAt(i);
            if (vp.getWidth() > 0 && page.getLeft() == vp.getCurrentItem() * vp.getWidth()) {
                return text(page, R.id.tv_express) + " / " + text(page, R.id.tv_context);
            }
        }
        return null;
    }

    @Test
    public void anItemsParcelsAreTabs() {
        signIn(0);
        Activity express = follow(new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class).putExtra("orderItemId", "107"));
        CommonTabLayout tab = express.findViewById(R.id.tab);
        waitUntil(() -> tab.getTabCount() == 2);
        assertEquals("不粘炒锅", text(express, R.id.tv_name));
        assertEquals("包裹2", tab.getTitleView(1).getText().toString());
        ViewPager vp = express.findViewById(R.id.vp);
        // Polls until the pager is laid out and a page sits at the current offset.
        waitUntil(() -> page(vp) != null);
        assertEquals("中通快递　运单号：ZT7788990011 / 【上海市】快件已签收，签收人：本人", page(vp));
        // Clicks the second tab's view inside the tab strip's first child, and the pager moves to
        // item 1 with the second parcel.
        click(((ViewGroup) tab.getChildAt(0)).getChildAt(1));
        assertEquals(1, vp.getCurrentItem());
        assertEquals("中通快递　运单号：ZT7788990012 / 【苏州市】快件已揽收", page(vp));
    }

    @Test
    public void anItemNotShippedHasNoParcels() {
        signIn(0);
        // Item 108 has no parcels, so the screen toasts and hides the tab strip.
        Activity express = follow(new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class).putExtra("orderItemId", "108"));
        waitUntil(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, express.findViewById(R.id.tab).getVisibility());
    }
}
