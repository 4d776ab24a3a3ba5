package com.peldetec.yuanzi.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.PayCenterActivity;
import com.peldetec.yuanzi.R;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.module.common.utils.ViewUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Area H's screens opened as the app opens them, and the seed's unpaid order of user 1. */
abstract class PayTestCase extends AppTestCase {
    static final String ORDER = "202612010001";

    /** The double-tap guard forgets the last test's taps. */
    @Before
    public void forgetTaps() throws Exception {
        Field last = ViewUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -1L);
    }

    /** User 1 signed in as the app keeps it (with the phone as accountId). */
    static void signInUser() {
        signIn(0);
        PrefTool.putString("accountId", "13800000001");
    }

    /** The pay centre of the seed's order as the order submission opens it, its methods loaded. */
    static ActivityController<PayCenterActivity> payCenter() {
        signInUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class)
                .putExtra("money", "153.00").putExtra("payDiscountQuarelix", "153.00").putExtra("orderId", ORDER)
                .putExtra("isSelectDeduct", true).putExtra("deductAtosCount", 10.0);
        ActivityController<PayCenterActivity> controller = Robolectric.buildActivity(PayCenterActivity.class, intent).setup();
        waitUntil(() -> methods(controller.get()).getAdapter().getItemCount() > 0);
        return controller;
    }

    static PayCenterActivity openPayCenter() {
        return payCenter().get();
    }

    /** The next screen the activity starts (waiting for it). */
    static Intent started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The trade-password pad, once it shows, given the digits. */
    static void typePin(String pin) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pin) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_pin)).setText(pin);
    }

    static RecyclerView methods(Activity pay) {
        return pay.findViewById(R.id.rv);
    }

    /** Picks the pay method of that row and presses pay (after the double-tap guard's second). */
    static void pay(Activity pay, int row) {
        click(row(methods(pay), row));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(pay.findViewById(R.id.btn_pay));
    }

    static JsonObject order() {
        for (JsonElement order : server().db().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(ORDER)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject user() {
        return server().db().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The trade code (type 4) the server sent to user 1's phone. */
    static String tradeCode() {
        synchronized (server()) {
            for (JsonElement e : server().db().getAsJsonArray("smsCodes")) {
                JsonObject sms = e.getAsJsonObject();
                if (sms.get("type").getAsInt() == 4 && sms.has("code")) {
                    return sms.get("code").getAsString();
                }
            }
        }
        return null;
    }
}
