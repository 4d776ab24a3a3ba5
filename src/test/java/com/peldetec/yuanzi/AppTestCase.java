package com.peldetec.yuanzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.Fragment.OrderAllFragment;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the shop server stand-in runs on the setting's port, back at its seed
 * before each test, and the app starts with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static ShopServer server;

    protected static ShopServer server() {
        return server;
    }

    @Before
    public void startServerAndClearPrefs() throws Exception {
        synchronized (AppTestCase.class) {
            if (server == null) {
                server = new ShopServer(ShopServer.DEFAULT_PORT);
                server.start();
            }
        }
        server.reset();
        Field prefs = PrefTool.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("common_shared_preference_util", 0).edit().clear().commit();
    }

    /** A vertical list that fills the screen, for an adapter bound on its own. */
    protected static RecyclerView bareList(Activity host) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(rv);
        return rv;
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Starts the screen; it is destroyed after the test, so that it hears no later test's events. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Starts the screen of the intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** A click, then the main looper runs (ButterKnife takes one click per looper turn). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row and gives its view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** My orders' 全部 list, from its tab, once its rows show. */
    protected static RecyclerView allOrders(Activity orders) {
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView[] all = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment list : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                if (list instanceof OrderAllFragment && list.getView() != null) {
                    all[0] = list.getView().findViewById(R.id.rv);
                }
            }
            return all[0] != null && all[0].getAdapter().getItemCount() > 0;
        });
        return all[0];
    }

    /** The last request the server got at the path, or null. */
    protected static ShopServer.Call lastCall(String path) {
        List<ShopServer.Call> calls = server.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Signs the seed's user n (from 0) in, as the app stores it. */
    protected static JsonObject signIn(int n) {
        JsonObject user = server.db().getAsJsonArray("users").get(n).getAsJsonObject();
        PrefTool.putString(PrefTool.TOKEN, server.issueToken(user));
        PrefTool.putString("userid", user.get("userId").getAsString());
        return user;
    }

    /** Runs the main looper for half a second: time for a reply on its way to reach the screen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
