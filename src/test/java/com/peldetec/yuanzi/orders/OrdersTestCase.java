package com.peldetec.yuanzi.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Activity.order.OrderDetailNotPayActivity;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.MallActivity;
import com.peldetec.yuanzi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Area I's screens opened as the app opens them, and reading and tapping them. */
abstract class OrdersTestCase extends AppTestCase {

    /** My orders from the mine page's row, once its unpaid list shows rows. */
    static Activity openOrders(int rows) {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", 4)).setup().get();
        ViewGroup mine = mall.findViewById(R.id.ll_rows);
        for (int i = 0; i < mine.getChildCount(); i++) {
            if ("我的订单".contentEquals(((TextView) mine.getChildAt(i)).getText())) {
                mine.getChildAt(i).performClick();
            }
        }
        Activity orders = follow(next());
        waitUntil(() -> list(orders) != null && list(orders).getAdapter().getItemCount() == rows);
        return orders;
    }

    /** An order's detail, started as the order page starts it, once its items show. */
    static Activity openDetail(String orderId) {
        Activity detail = follow(new Intent(RuntimeEnvironment.getApplication(), OrderDetailNotPayActivity.class).putExtra("orderId", orderId));
        waitUntil(() -> list(detail).getAdapter().getItemCount() > 0);
        return detail;
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv);
    }

    /** The next screen started, leaving out the system's requests. */
    static Intent next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    /** The seed's order of that id, as the server keeps it. */
    static JsonObject order(String orderId) {
        for (JsonElement e : server().db().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }
}
