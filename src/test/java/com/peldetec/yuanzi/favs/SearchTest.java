/*
 * Drives the goods search screen through a user's steps under Robolectric and checks both what it
 * shows and what it sends to the test shop server. Each test opens the mall home, taps its search
 * box and follows the started intent into the search screen. The helpers then read that screen:
 * tag layouts for recommended and recent words, and the result list's adapter data for names. A
 * search fills the bar and taps the button, then waits until the server has recorded a new call
 * and the history panel is gone. Assertions read the request bodies the server recorded and its
 * stored database, which some tests seed or inspect directly.
 */
package com.peldetec.yuanzi.favs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Bean.ProductSearchNew;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.SearchProductActivity;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The goods search, and its error paths. */
public class SearchTest extends FavsTestCase {
    /**
     * Set by openSearch; every helper below reads its views from it, so openSearch has to run
     * first in each test.
     */
    private SearchProductActivity search;

    /** Opens the search from the mall home's search box, as a user does. */
    private void openSearch() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        mall.findViewById(R.id.ts_search).performClick();
        // follow turns the intent fired by the home box into the running search screen; the cast
        // holds only if that click started a SearchProductActivity.
        search = (SearchProductActivity) follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Four recommended tags mark the search screen as loaded; the helpers that read tags or
        // results assume this wait has passed.
        waitUntil(() -> tags(R.id.fl_search_recommend).size() == 4);
    }

    /**
     * Collects the text of each child of a tag layout in child order, which is the order the tests
     * compare against.
     */
    private List<String> tags(int id) {
        List<String> tags = new ArrayList<>();
        ViewGroup layout = search.findViewById(id);
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private void tapTag(int id, String word) {
        ViewGroup layout = search.findViewById(id);
        // The tag is found by its text; a word not shown gives index -1, for which getChildAt
        // returns null.
        click(layout.getChildAt(tags(id).indexOf(word)));
    }

    private RecyclerView results() {
        return search.findViewById(R.id.rv_search_result);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data, not from bound rows, so rows scrolled off screen
        // still count.
        for (Object item : ((BaseQuickAdapter<?, ?>) results().getAdapter()).getData()) {
            names.add(((ProductSearchNew.SearchInfoBean.ListBean) item).getProductName());
        }
        return names;
    }

    /** Types the word and searches it; waits for the first page. */
    private void searchFor(String word) {
        ((EditText) search.findViewById(R.id.search_bar)).setText(word);
        // The call count taken before the click lets the wait tell this search's request from
        // earlier ones, and the hidden history panel shows the results have replaced it.
        int before = server().calls().size();
        click(search.findViewById(R.id.btn_search));
        waitUntil(() -> server().calls().size() > before && search.findViewById(R.id.search_history).getVisibility() == View.GONE);
        settle();
    }

    @Test
    public void searchFromTheHomeBoxShowsTheGoodsAPageAtATime() {
        JsonArray products = server().db().getAsJsonArray("products");
        // Ten copies of the second seeded product, with ids 101 to 110 and sales 1 to 10, give the
        // word more matches than one page holds.
        for (int id = 101; id <= 110; id++) {
            JsonObject copy = products.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("productId", id);
            copy.addProperty("sales", id - 100);
            products.add(copy);
        }
        openSearch();
        searchFor("曲奇");
        // Ten rows is the first page only.
        assertEquals(10, names().size());
        View first = row(results(), 0);
        assertEquals("黄油曲奇饼干", text(first, R.id.tv_name));
        assertEquals("19.90", text(first, R.id.tv_price));
        // 860 sold marks this row as the seeded original, since every copy has at most 10 sales.
        assertEquals("已售860件", text(first, R.id.tv_original_price));

        // Scrolling to the last row triggers the next page; 11 names means page two, requested
        // with pageNo 2, added one row.
        results().scrollToPosition(results().getAdapter().getItemCount() - 1);
        waitUntil(() -> names().size() == 11);
        assertEquals(2, lastCall("api/product/searchProduct").body.get("pageNo").getAsInt());
        click(row(results(), 0));
        assertOpensProduct(2);
    }

    @Test
    public void recentWordsAreReusedAndDeletedAndRecommendedOnesSearched() {
        // Only the signed-in user has the two seeded recent words.
        signIn(0);
        openSearch();
        waitUntil(() -> tags(R.id.fl_search_records).size() == 2);
        assertEquals("[曲奇, 茶]", tags(R.id.fl_search_records).toString());
        // Tapping a recommended word fills the bar and searches it at once, without the search
        // button.
        tapTag(R.id.fl_search_recommend, "咖啡");
        waitUntil(() -> names().size() == 1);
        assertEquals("咖啡", ((EditText) search.findViewById(R.id.search_bar)).getText().toString());
        assertEquals("[挂耳咖啡12片]", names().toString());

        // Tapping the bar goes back to the history view, where the word just searched now leads
        // the recent list.
        click(search.findViewById(R.id.search_bar));
        waitUntil(() -> tags(R.id.fl_search_records).size() == 3);
        assertEquals("[咖啡, 曲奇, 茶]", tags(R.id.fl_search_records).toString());
        // The clear control switches to delete mode; in that mode a tapped recent word is removed
        // rather than searched, so the list drops from 3 to 2.
        click(search.findViewById(R.id.clear_all_records));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_clean_all).getVisibility());
        tapTag(R.id.fl_search_records, "曲奇");
        waitUntil(() -> tags(R.id.fl_search_records).size() == 2);
        click(search.findViewById(R.id.tv_clean_all));
        waitUntil(() -> search.findViewById(R.id.ll_records).getVisibility() == View.GONE);
        // Clearing all empties the records stored on the server, not only the ones on screen.
        assertEquals(0, server().db().getAsJsonArray("searchRecords").size());
    }

    @Test
    public void resultsAreSortedByPriceAndFilteredByARange() {
        openSearch();
        searchFor("盒");
        assertEquals("[桌面收纳盒, 每日坚果礼盒]", names().toString());
        // The first tap on price sends sortType 2; the tap on the arrow block then sends 3,
        // reverses the order and hides the ascending arrow.
        click(search.findViewById(R.id.tv_price));
        waitUntil(() -> lastCall("api/product/searchProduct").body.get("sortType").getAsInt() == 2);
        click(search.findViewById(R.id.ll_price_sort));
        waitUntil(() -> names().toString().equals("[每日坚果礼盒, 桌面收纳盒]"));
        assertEquals(View.GONE, search.findViewById(R.id.iv_price_sort_asc).getVisibility());

        // An upper bound of 50 alone keeps the descending sort (sortType 3) and drops the goods
        // priced above it, and confirming closes the dialog.
        click(search.findViewById(R.id.tv_filtrate));
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_price_end)).setText("50");
        click(filter.findViewById(R.id.tv_confirm));
        waitUntil(() -> names().toString().equals("[桌面收纳盒]"));
        ShopServer.Call filtered = lastCall("api/product/searchProduct");
        assertEquals(3, filtered.body.get("sortType").getAsInt());
        assertEquals(50.0, filtered.body.get("priceTo").getAsDouble(), 0);
        assertFalse(filter.isShowing());

        // Going back to composite sends priceTo 0, clearing the range, so both goods return.
        click(search.findViewById(R.id.tv_composite));
        waitUntil(() -> names().size() == 2);
        assertEquals(0.0, lastCall("api/product/searchProduct").body.get("priceTo").getAsDouble(), 0);
    }

    @Test
    public void emptyWordsAreRefusedAndNoMatchShowsNotFound() {
        openSearch();
        // An empty bar gives a toast and sends no request at all.
        click(search.findViewById(R.id.btn_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(lastCall("api/product/searchProduct"));

        searchFor("电视机");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_not_found).getVisibility());
        assertEquals(0, names().size());
        // a guest's words are not kept
        assertEquals(View.GONE, search.findViewById(R.id.ll_records).getVisibility());
        // The guest's search left the two seeded records on the server unchanged.
        assertEquals(2, server().db().getAsJsonArray("searchRecords").size());
    }
}
