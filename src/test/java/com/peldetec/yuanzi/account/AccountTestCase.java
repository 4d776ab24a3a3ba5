package com.peldetec.yuanzi.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.LoginActivity;
import com.peldetec.yuanzi.R;

import org.robolectric.Robolectric;

/** The sign-in screen as CheckLogin opens it, and the codes the server sent. */
abstract class AccountTestCase extends AppTestCase {

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().setClassName(
                "com.peldetec.yuanzi", LoginActivity.class.getName())).setup().get();
    }

    static LoginActivity openRegister() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_tab_register);
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap, and the main looper run so that the next tap counts too. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the server sent to the phone for the purpose (1 register, 2 reset), or null. */
    static String smsCode(String phone, int type) {
        synchronized (server()) {
            for (JsonElement e : server().db().getAsJsonArray("smsCodes")) {
                JsonObject sms = e.getAsJsonObject();
                if (sms.get("phone").getAsString().equals(phone) && sms.get("type").getAsInt() == type && sms.has("code")) {
                    return sms.get("code").getAsString();
                }
            }
        }
        return null;
    }

    static JsonObject user(String phone) {
        for (JsonElement e : server().db().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
