package com.peldetec.yuanzi.near;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.module.common.helper.LocationHelperKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Near people tests: the device at People's Square with the location permission, the seed's user 0
 * (小元, near id 4 in the seed) signed in as the sign-in screen leaves it.
 */
abstract class NearTestCase extends AppTestCase {

    @Before
    public void deviceAtPeoplesSquare() {
        // the location client is one for the app's life: a new one for each test's application
        LocationHelperKt.setClient(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void forgetLocationClientAndTaps() throws Exception {
        LocationHelperKt.setClient(null);
        Field lastTap = ViewUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, -1L);
    }

    /** 小元 signed in; with joined, also in near people (the near id that joining stores). */
    static void signInNear(boolean joined) {
        signIn(0);
        PrefTool.putString(PrefTool.ACCOUNTID, "13800000001");
        PrefTool.putString(PrefTool.NICKNAME, "小元");
        PrefTool.putString(PrefTool.HEADIMAGE, "");
        if (joined) {
            PrefTool.putString(PrefTool.NEARID, "4");
        }
    }

    /** Billing stand-in: near user id has paid for near people. */
    static void paid(String id) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "NP-test");
        order.addProperty("userId", id);
        order.addProperty("status", "已支付");
        server().db().getAsJsonArray("nearOrders").add(order);
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The view of the list's item at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null ? holder.itemView : row(list, position);
    }

    /** The last request to the path, or null. */
    static ShopServer.Call call(String path) {
        ShopServer.Call last = null;
        for (ShopServer.Call c : server().calls()) {
            if (c.path.equals(path)) {
                last = c;
            }
        }
        return last;
    }

    static JsonObject message(int id) {
        for (JsonElement e : server().db().getAsJsonArray("nearMessages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
