package com.peldetec.yuanzi.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.server.ShopServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's tests: the page opened as the app's routes open it, and reading what it
 * shows.
 */
public abstract class ProductTestCase extends AppTestCase {
    /** Opens product id through "/mall/commodity" (channel, type 11) and waits until it shows. */
    protected static Activity open(int id, int channel) {
        ARouter.getInstance().build("/mall/commodity").withInt("id", id).withInt("channel", channel).withInt("type", 11).navigation();
        Activity page = follow(started());
        if (channel != 9) {
            waitUntil(() -> text(page, R.id.tv_title).length() > 0);
        }
        settle();
        return page;
    }

    protected static Activity open(int id) {
        return open(id, 1);
    }

    /** The next screen started (by a screen or a route), leaving out the system's requests. */
    protected static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static void click(Activity page, int id) {
        click(page.findViewById(id));
    }

    protected static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The content of the dialog shown last (a bottom sheet or the group list). */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    protected static boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Scrolls a list to the item and gives its view. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a value in the spec sheet. */
    protected static void choose(String value) {
        ArrayList<View> found = new ArrayList<>();
        dialog().findViewsWithText(found, value, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** The last request the server served at the path. */
    protected static ShopServer.Call last(String path) {
        List<ShopServer.Call> calls = server().calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no request at " + path);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the last "added" toast (tick and message). */
    protected static String addedToast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_message);
    }

    protected static JsonObject product(int id) {
        return server().db().getAsJsonArray("products").get(id - 1).getAsJsonObject();
    }

    /** Whether the server served a request at the path. */
    protected static boolean served(String path) {
        return server().calls().stream().anyMatch(c -> c.path.equals(path));
    }
}
