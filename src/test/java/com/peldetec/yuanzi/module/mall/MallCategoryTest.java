/*
 * Robolectric tests of the mall's category screens: MallActivity opened on its category page with
 * a chosen first-level category, the goods page of one category tab, and the AClassification tree.
 * Each test opens a screen and uses waitUntil to poll until the test server's answers have filled
 * it. It then checks the shown texts and visibilities, the requests the server recorded, and the
 * Intent of the next started activity. openCategoryTabs writes the chosen category into the
 * process-wide Constants singleton before building the activity, and the @After method puts it
 * back to 0 so no later test inherits it.
 */
package com.peldetec.yuanzi.module.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.module.common.constants.Constants;
import com.peldetec.yuanzi.module.mall.activity.AClassThird;
import com.peldetec.yuanzi.module.mall.activity.AClassification;
import com.peldetec.yuanzi.module.mall.fragment.MallFragment;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Category tabs, one tab's goods, the category tree; their empty cases. */
@Config(qualifiers = "w360dp-h1600dp")
public class MallCategoryTest extends AppTestCase {

    @After
    public void backToTheAllTab() {
        // The index lives in a singleton that outlives each test, so without this reset a later
        // test opening MallActivity would start from the tab the previous test chose.
        Constants.INSTANCE.setMALL_SECOND_INDEX(0);
    }

    private static MallActivity openCategoryTabs(int categoryId) {
        // Set before setup() so the value is already in place while the activity is created; the
        // test below shows index 2 selecting ViewPager item 2.
        Constants.INSTANCE.setMALL_SECOND_INDEX(categoryId);
        // The "page" extra of 1 puts MallActivity on the page whose fragment tabPage finds under
        // the tag "page1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 1);
        return Robolectric.buildActivity(MallActivity.class, intent).setup().get();
    }

    /** The view of the tab page of categoryId once its goods request was answered. */
    private static View tabPage(MallActivity activity, int categoryId) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("page1");
        List<View> found = new ArrayList<>();
        // Polls the home fragment's children until one is a MallFragment whose "productClassId"
        // argument equals categoryId. The lambda returns true on the first match, so found holds
        // exactly one view; it is a list because a lambda cannot assign a local variable.
        waitUntil(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof MallFragment && f.requireArguments().getInt("productClassId") == categoryId) {
                    found.add(f.getView());
                    return true;
                }
            }
            return false;
        });
        settle();
        return found.get(0);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // Items are read by data count, not by child count, so header views are never mistaken for
        // items.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Adapter positions count header views first, so data item i sits at i + header count;
            // with one header, item 0 is at position 1. A holder exists only for laid-out items,
            // so every item must be on screen.
            View item = rv.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView;
            texts.add(((TextView) item.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String startedActivity(MallActivity activity) {
        // Each call takes the next queued start off the activity's shadow, so two asserts in a row
        // need two starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsAreAllThenTheFirstLevelCategoriesOpeningOnTheChosenOne() {
        MallActivity activity = openCategoryTabs(2);
        SlidingTabLayout tab = activity.findViewById(R.id.tab);
        // The titles come from the server, so the test waits until the "all" tab plus three
        // categories are present before reading them.
        waitUntil(() -> tab.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(tab.getTitleView(i).getText().toString());
        }
        assertEquals(Arrays.asList("全部", "美食", "家居", "个护"), titles);
        // Index 2 chose the third tab because the "all" tab takes position 0.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());

        activity.findViewById(R.id.tv_classify).performClick();
        assertEquals(AClassification.class.getName(), startedActivity(activity));
    }

    @Test
    public void aTabShowsItsGoodsInTwoColumnsAndItsSubCategoriesWhichOpenTheirGoods() {
        MallActivity activity = openCategoryTabs(1);
        View page = tabPage(activity, 1);
        RecyclerView rv = page.findViewById(R.id.rv);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("挂耳咖啡12片", "黄油曲奇饼干", "每日坚果礼盒", "明前龙井茶"), texts(rv, R.id.tv_name));
        // The first recorded call to the goods-by-first-category path for category 1; the default
        // -1 keeps calls without a categoryId from matching.
        ShopServer.Call goods = server().calls().stream()
                .filter(c -> c.path.endsWith("productListByFirstCategoryId") && c.integer("categoryId", -1) == 1)
                .findFirst().get();
        assertEquals(20, goods.integer("pageSize", 0));

        RecyclerView subClasses = page.findViewById(R.id.rv_class);
        assertEquals(Arrays.asList("零食", "茶饮"), texts(subClasses, R.id.tv_class_name));
        // Position 1 is the second sub-class, "茶饮", whose id 12 and name travel as extras.
        subClasses.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AClassThird.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("categoryId", 0));
        assertEquals("茶饮", next.getStringExtra("className"));

        // a product opens the product page
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The product page is started through the application, so its Intent is read from the
        // application's shadow rather than the activity's.
        assertEquals(CommodityActivity.class.getName(), org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTreeShowsTopClassesAndTheCheckedOnesGroupsWhoseClassesOpenTheirGoods() {
        AClassification activity = Robolectric.buildActivity(AClassification.class).setup().get();
        RecyclerView left = activity.findViewById(R.id.rv_left);
        RecyclerView right = activity.findViewById(R.id.rv_sub_class);
        // The top classes come from the server; the right list starts with the first class's
        // groups already shown.
        waitUntil(() -> left.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("食品", "日用", "数码"), texts(left, R.id.tv_class_name));
        assertEquals(Arrays.asList("零食", "饮品"), texts(right, R.id.tv_group_name));

        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals(Arrays.asList("厨房", "家居"), texts(right, R.id.tv_group_name));
        // The tapped top class is marked selected as well as switching the right list to its
        // groups.
        assertEquals(true, left.findViewHolderForAdapterPosition(1).itemView.isSelected());

        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // Each group row holds its own nested list of third-level classes.
        RecyclerView snacks = right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_class_three);
        assertEquals(Arrays.asList("坚果炒货", "饼干"), texts(snacks, R.id.tv_class_name));
        snacks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AClassThird.class.getName(), next.getComponent().getClassName());
        // Classes from the tree pass their id as "classId", while sub-classes on a tab pass
        // "categoryId".
        assertEquals(111, next.getIntExtra("classId", 0));
        assertEquals("坚果炒货", next.getStringExtra("className"));
    }

    @Test
    public void aCategoryWithoutGoodsOrAClassWithoutGroupsSaysSo() {
        // Adds a fourth first-level category, 数码 with id 4, to the server's data before opening,
        // so a tab exists for it; its page then shows the no-data text and hides the sub-class
        // block.
        JsonObject digital = new JsonObject();
        digital.addProperty("categoryId", 4);
        digital.addProperty("parentId", 0);
        digital.addProperty("frontName", "数码");
        digital.addProperty("imgUrl", "http://localhost:18080/img/hc4.png");
        server().db().getAsJsonArray("homeCategories").add(digital);
        View page = tabPage(openCategoryTabs(4), 4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cl_class).getVisibility());

        AClassification tree = Robolectric.buildActivity(AClassification.class).setup().get();
        RecyclerView left = tree.findViewById(R.id.rv_left);
        waitUntil(() -> left.getAdapter().getItemCount() == 3);
        // The third top class has no groups, so the tree shows its not-found text and an empty
        // group list.
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(View.VISIBLE, tree.findViewById(R.id.tv_not_found).getVisibility());
        assertEquals(0, tree.<RecyclerView>findViewById(R.id.rv_sub_class).getAdapter().getItemCount());
        // Choosing a class that has groups hides the not-found text again.
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, tree.findViewById(R.id.tv_not_found).getVisibility());
    }
}
