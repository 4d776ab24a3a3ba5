package com.peldetec.yuanzi.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peldetec.yuanzi.AppTestCase;
import com.peldetec.yuanzi.MallActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening the address and cart screens as the app does, and reading and tapping them. */
abstract class ShoppingTestCase extends AppTestCase {

    static MallActivity openPage(int page) {
        return Robolectric.buildActivity(MallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallActivity.class).putExtra("page", page)).setup().get();
    }

    /** The next screen the activity started, leaving out the system's permission requests. */
    static Intent next(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
