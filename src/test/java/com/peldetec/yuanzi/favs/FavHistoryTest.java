/*
 * Robolectric tests open the favourites and browsing-history screens from the mine page through
 * FavsTestCase.openMineRow. Each waits for the list to fill from the test server, then reads rows,
 * taps them and deletes checked items. Each deletion is checked three ways: the list's item count,
 * the last request sent and the entries left in the server's stored data. The private helpers find
 * the shared list and wait for an expected row count, so that assertions never run against a list
 * that is still loading.
 */
package com.peldetec.yuanzi.favs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.FavActivity;
import com.peldetec.yuanzi.HistoryActivity;
import com.peldetec.yuanzi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The favourites and the browsing history, and their error paths. */
public class FavHistoryTest extends FavsTestCase {

    /**
     * Both screens keep their list under the id rv, so one lookup serves both.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv);
    }

    /**
     * Opens the row, then waits until the adapter holds exactly that many items, so later reads
     * see the loaded page.
     */
    private static Activity open(String title, int rows) {
        Activity screen = openMineRow(title);
        waitUntil(() -> list(screen).getAdapter().getItemCount() == rows);
        return screen;
    }

    @Test
    public void favouritesShowOwnAndUnionGoodsAsRowsOrGrid() {
        signIn(0);
        Activity fav = open("我的收藏", 3);
        assertEquals(FavActivity.class, fav.getClass());
        // Row 0 carries price, original price, coupon and sold count. Row 2 uses the other layout,
        // with a title, a title tag and a price without the ¥ sign.
        View union = row(list(fav), 0);
        assertEquals("拼多多抽纸24包整箱", text(union, R.id.tv_name));
        assertEquals("¥49.90", text(union, R.id.tv_price));
        assertEquals("¥59.90", text(union, R.id.tv_original_price));
        assertEquals("¥10.00", text(union, R.id.tv_ticket_money));
        assertEquals("已售2.3万", text(union, R.id.tv_sold_num));
        assertEquals("限购2件", text(row(list(fav), 1), R.id.tv_limit_num));
        View nuts = row(list(fav), 2);
        assertEquals("每日坚果礼盒", text(nuts, R.id.tv_title));
        assertEquals("好物聚", text(nuts, R.id.tv_title_tag));
        assertEquals("79.00", text(nuts, R.id.tv_price));
        assertEquals("¥89.00", text(nuts, R.id.tv_original_price));

        click(fav.findViewById(R.id.iv_switch_layout));
        // The switch turns the list into a two-column grid.
        assertEquals(2, ((GridLayoutManager) list(fav).getLayoutManager()).getSpanCount());
        // The row view taken before the switch still opens product 1 when tapped.
        nuts.performClick();
        assertOpensProduct(1);
    }

    @Test
    public void checkedFavouritesAreDeleted() {
        signIn(0);
        Activity fav = open("我的收藏", 3);
        click(fav.findViewById(R.id.tv_edit));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.btm_bar).getVisibility());
        CheckBox all = fav.findViewById(R.id.cbx_all);
        // Ticking all checks each row. Unticking row 0 then clears the all box, so only rows 1 and
        // 2 are deleted.
        click(all);
        assertTrue(((CheckBox) row(list(fav), 0).findViewById(R.id.cb_item)).isChecked());
        click(row(list(fav), 0));
        waitUntil(() -> !all.isChecked());
        click(fav.findViewById(R.id.btn_del));

        waitUntil(() -> list(fav).getAdapter().getItemCount() == 1);
        // Rows 1 and 2 hold favourites 2 and 1, sent in list order, so the server keeps only
        // favourite 3.
        assertEquals("[2,1]", lastCall("api/collect/deleteFavList").body.get("collectShopIds").toString());
        JsonArray left = server().db().getAsJsonArray("favourites");
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).getAsJsonObject().get("collectShopId").getAsInt());
    }

    /** The user viewed n more goods (not the 不粘炒锅 of 2026-12-16) on 2026-12-01. */
    private static void viewedEarlier(int n) {
        // Adds n views for user 1, cycling through five product ids. With n = 10, each id appears
        // twice.
        JsonArray history = server().db().getAsJsonArray("histories");
        int[] products = {1, 4, 6, 7, 8};
        for (int i = 0; i < n; i++) {
            JsonObject view = new JsonObject();
            view.addProperty("userId", 1);
            view.addProperty("productId", products[i % products.length]);
            // Each added view is one minute older than the one before, which fixes their order
            // within the day.
            view.addProperty("time", 1796126400000L - i * 60_000L);
            history.add(view);
        }
    }

    @Test
    public void historyShowsDaysNewestFirstAndLoadsTheNextPageAtTheEnd() {
        viewedEarlier(10);
        signIn(0);
        // The first page shows 13 rows, counting date title rows as well as goods. Scrolling to
        // its end raises that to 17.
        Activity screen = open("浏览记录", 13);
        RecyclerView rv = list(screen);
        assertEquals(HistoryActivity.class, screen.getClass());
        // Row 0 is the date title, and the goods of that day follow it.
        assertEquals("2026-12-16", text(row(rv, 0), R.id.tv_title));
        // its label picture takes the first place of the name
        assertEquals(" 明前龙井茶", text(row(rv, 1), R.id.tv_title));
        assertEquals("¥199.00", text(row(rv, 2), R.id.tv_original_price));
        assertEquals("2026-12-15", text(row(rv, 3), R.id.tv_title));

        // Reaching the last row is what makes the screen request the next page.
        rv.scrollToPosition(12);
        waitUntil(() -> rv.getAdapter().getItemCount() == 17);
        // page 2 goes on with 2026-12-01: its date title is not shown again
        assertEquals(View.GONE, row(rv, 13).findViewById(R.id.title_container).getVisibility());
        // Row 1, the tea, opens product 3.
        click(row(rv, 1));
        assertOpensProduct(3);
    }

    @Test
    public void checkedHistoryIsDeletedAndTheChoiceOutlivesScrolling() {
        viewedEarlier(6);
        signIn(0);
        // With six extra views the first load shows 12 rows.
        Activity screen = open("浏览记录", 12);
        click(screen.findViewById(R.id.tv_edit));
        click(row(list(screen), 2));
        assertTrue(((CheckBox) row(list(screen), 2).findViewById(R.id.cb_item)).isChecked());
        // Reaching row 11 and then row 0 again is the scrolling the test name refers to. Row 2's
        // check has to survive it and reach the delete request.
        row(list(screen), 11);
        row(list(screen), 0);
        click(screen.findViewById(R.id.btn_del));

        waitUntil(() -> list(screen).getAdapter().getItemCount() == 11);
        // Only product 5 is sent, and afterwards the server keeps 8 history entries.
        assertEquals("[5]", lastCall("api/history/deleteHistory").body.get("productIds").toString());
        assertEquals(8, server().db().getAsJsonArray("histories").size());
    }

    @Test
    public void signedOutAndNothingCheckedAreRefused() {
        // Signed out, the screen is refused with a toast, and its list stays empty.
        Activity fav = openMineRow("我的收藏");
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(fav).getAdapter().getItemCount());

        signIn(0);
        Activity history = open("浏览记录", 5);
        click(history.findViewById(R.id.tv_edit));
        // With edit mode on but nothing checked, delete only toasts and sends no request.
        click(history.findViewById(R.id.btn_del));
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        assertNull(lastCall("api/history/deleteHistory"));

        // Gson's add replaces the existing histories with an empty array, so the next screen shows
        // its empty view and no bottom bar.
        server().db().add("histories", new JsonArray());
        Activity empty = openMineRow("浏览记录");
        waitUntil(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertFalse(empty.findViewById(R.id.btm_bar).isShown());
    }
}
