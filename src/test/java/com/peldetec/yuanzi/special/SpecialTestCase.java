package com.peldetec.yuanzi.special;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the mall special pages' tests: open a screen, read and tap its list and tabs. */
abstract class SpecialTestCase extends AppTestCase {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv);
    }

    static BaseQuickAdapter<?, ?> adapter(Activity screen) {
        return (BaseQuickAdapter<?, ?>) list(screen).getAdapter();
    }

    /** Waits until the screen's list holds n rows. */
    static void waitForRows(Activity screen, int n) {
        waitUntil(() -> adapter(screen).getData().size() == n);
    }

    /** The view of the list's row (header rows counted), scrolled into place. */
    static View row(Activity screen, int position) {
        RecyclerView rv = list(screen);
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.tv_title);
    }

    static void tapTab(Activity screen, int index) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(index).view.performClick();
    }

    static String tabText(Activity screen, int index) {
        return ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).getText().toString();
    }

    /** What the ARouter stand-in logged last ("no route for …" for a path no screen has). */
    static String lastRoute() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** The route "/mall/commodity" opened the product page. */
    static void assertOpensProduct() {
        org.junit.Assert.assertEquals(CommodityActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    /** The screen a route or a start outside an activity opened last. */
    static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
