/*
 * Opens the goods list for a class or category and checks the requests it sends and the rows it
 * binds as the user sorts, filters by price and scrolls. Each test starts the activity with an id
 * extra whose key picks the endpoint, then waits for the first page. Clicks are then driven
 * through reload, which returns the request each click made. Rows are read from bound view
 * holders, so the class runs on a tall screen. The last test checks that an answer without a list
 * is handled on the main thread without a throw.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.module.mall.activity.AClassThird;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A class's goods, sorting them, filtering them by price; the rules these rest on. */
@Config(qualifiers = "w360dp-h1600dp")
public class ClassGoodsTest extends AppTestCase {
    /**
     * The four foods in composite order, as the category first shows them and as composite
     * restores them.
     */
    private static final List<String> FOOD = Arrays.asList(
            "好物聚挂耳咖啡12片", "好物聚黄油曲奇饼干", "廖望推荐每日坚果礼盒", "好物聚明前龙井茶");

    private AClassThird activity;

    /**
     * The classId key leads to the third-class list request and categoryId to the category one;
     * the wait and settle let the first page bind before rows are read.
     */
    private void open(String key, int id, String className) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AClassThird.class)
                .putExtra(key, id).putExtra("className", className);
        activity = Robolectric.buildActivity(AClassThird.class, intent).setup().get();
        waitUntil(() -> !server().calls().isEmpty());
        settle();
    }

    /** Runs the click, waits for the list request it makes and returns that request. */
    private ShopServer.Call reload(Runnable click) {
        int before = server().calls().size();
        click.run();
        waitUntil(() -> server().calls().size() > before);
        settle();
        // The last recorded call is the request this click made.
        return server().calls().get(server().calls().size() - 1);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private List<String> names() {
        RecyclerView rv = activity.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Only bound view holders are read, so every row must be laid out, which the tall
            // screen allows; rows without tv_name are skipped.
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private Dialog filter(String start, String end) {
        click(R.id.tv_filtrate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both bounds are always set, so an empty string leaves that field empty.
        dialog.<EditText>findViewById(R.id.et_price_start).setText(start);
        dialog.<EditText>findViewById(R.id.et_price_end).setText(end);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    private static double number(ShopServer.Call call, String key) {
        // Prices arrive as strings in the request, so they are parsed before comparing.
        return Double.parseDouble(call.string(key));
    }

    @Test
    public void aClassShowsItsGoodsUnderItsNameAndLoadsMoreAtTheEnd() {
        JsonArray products = server().db().getAsJsonArray("products");
        JsonObject coffee = products.get(3).getAsJsonObject();
        // Eleven copies of the coffee item, named 1 to 11 with sales 11 down to 1, follow the
        // original, making a list of 12.
        for (int i = 1; i <= 11; i++) {
            JsonObject copy = coffee.deepCopy();
            copy.addProperty("productId", 100 + i);
            copy.addProperty("productName", "咖啡" + i);
            copy.addProperty("sales", 12 - i);
            products.add(copy);
        }
        open("classId", 122, "咖啡");
        assertEquals("咖啡", activity.<TextView>findViewById(R.id.tv_title).getText().toString());
        ShopServer.Call first = server().calls().get(0);
        assertEquals("api/productClass/productListByThirdClassId", first.path);
        assertEquals(122, first.integer("productClassId", 0));
        // With pages of 10, the 12 goods need a second page.
        assertEquals(10, first.integer("pageSize", 0));

        // the end of the list shows, so the second page comes
        waitUntil(() -> names().size() == 12);
        // The second call, with pageNo 2, brings the last two rows.
        assertEquals(2, server().calls().get(1).integer("pageNo", 0));
        assertEquals("好物聚挂耳咖啡12片", names().get(0));
        assertEquals("好物聚咖啡11", names().get(11));

        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CommodityActivity.class.getName(), org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortingByPriceGoesUpThenDownThenBackToComposite() {
        open("categoryId", 1, "美食");
        assertEquals(FOOD, names());

        // Price sort requests again from page 1 with sortType 2 and hides the descending arrow.
        ShopServer.Call up = reload(() -> click(R.id.tv_price));
        assertEquals(2, up.integer("sortType", 0));
        assertEquals(1, up.integer("pageNo", 0));
        assertEquals(Arrays.asList("好物聚黄油曲奇饼干", "好物聚挂耳咖啡12片", "廖望推荐每日坚果礼盒", "好物聚明前龙井茶"), names());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_price_sort_desc).getVisibility());
        // the coffee shows its purchase limit, not the sold count its row showed before
        RecyclerView rv = activity.findViewById(R.id.rv);
        TextView sold = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sale_num);
        assertEquals("", sold.getText().toString());

        // The tap on the arrow block sends sortType 3 and exactly reverses the order, leaving only
        // the descending arrow.
        ShopServer.Call down = reload(() -> click(R.id.ll_price_sort));
        assertEquals(3, down.integer("sortType", 0));
        assertEquals(Arrays.asList("好物聚明前龙井茶", "廖望推荐每日坚果礼盒", "好物聚挂耳咖啡12片", "好物聚黄油曲奇饼干"), names());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_price_sort_asc).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_price_sort_desc).getVisibility());

        // Composite sends sortType 1, restores the first order and shows the ascending arrow
        // again.
        assertEquals(1, reload(() -> click(R.id.tv_composite)).integer("sortType", 0));
        assertEquals(FOOD, names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_price_sort_asc).getVisibility());
    }

    @Test
    public void aPriceRangeReloadsTheGoodsWithinIt() {
        open("categoryId", 1, "美食");
        // Confirming closes the dialog and requests again from page 1 with both bounds; two foods
        // fall between 30 and 100.
        ShopServer.Call call = reload(() -> assertFalse(filter("30", "100").isShowing()));
        assertEquals(30, number(call, "priceFrom"), 0);
        assertEquals(100, number(call, "priceTo"), 0);
        assertEquals(1, call.integer("pageNo", 0));
        assertEquals(Arrays.asList("好物聚挂耳咖啡12片", "廖望推荐每日坚果礼盒"), names());
    }

    @Test
    public void filterKeepsAnEmptyBoundAndCompositeClearsIt() {
        open("categoryId", 1, "美食");
        // both empty: the dialog just closes
        assertFalse(filter("", "").isShowing());
        settle();
        // Only the opening request was made, so empty bounds send nothing.
        assertEquals(1, server().calls().size());

        reload(() -> filter("30", "100"));
        // An empty lower bound keeps the earlier 30, so the range becomes 30 to 50 and only the
        // coffee stays.
        ShopServer.Call call = reload(() -> filter("", "50"));
        assertEquals(30, number(call, "priceFrom"), 0);
        assertEquals(50, number(call, "priceTo"), 0);
        assertEquals(Arrays.asList("好物聚挂耳咖啡12片"), names());

        // Composite resets both bounds to 0 and the full list returns.
        call = reload(() -> click(R.id.tv_composite));
        assertEquals(0, number(call, "priceFrom"), 0);
        assertEquals(0, number(call, "priceTo"), 0);
        assertEquals(FOOD, names());
    }

    @Test
    public void aCategoryWithoutGoodsSaysSo() {
        // Category 32 uses the category endpoint, and its empty answer shows the not-found text.
        open("categoryId", 32, "护肤");
        assertEquals("api/homeCategory/productListByCategoryId", server().calls().get(0).path);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_found).getVisibility());
    }

    @Test
    public void aClassWhoseAnswerHasNoListSaysSo() {
        // the answer is handled on the main thread, where a throw would end the app
        List<Throwable> uncaught = new ArrayList<>();
        // The default handler is swapped to collect throws and restored in finally, so later tests
        // keep the original one.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            open("classId", 123, "果汁");
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // No throw reached the handler, and the not-found text shows instead.
        assertEquals(Arrays.asList(), uncaught);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_found).getVisibility());
    }
}
