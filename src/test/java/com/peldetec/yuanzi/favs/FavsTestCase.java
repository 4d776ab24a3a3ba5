package com.peldetec.yuanzi.favs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.CommodityActivity;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening the favourites, search, message and feedback screens as the app does, and reading and tapping them. */
abstract class FavsTestCase extends AppTestCase {

    /** Opens the mine page's row of that title and gives the screen it starts. */
    static Activity openMineRow(String title) {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4)).setup().get();
        ViewGroup rows = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        return follow(next(mall));
    }

    /** The next screen the activity started, leaving out the system's permission requests. */
    static Intent next(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The tap opened the product page of that id. */
    static void assertOpensProduct(int id) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("id", -1));
    }
}
