package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

/**
 * Replacement for BGASwipeBackLayout's set-up (not served here). No screen of the app uses swipe-back,
 * so init has nothing to register.
 */
public final class BGASwipeBackHelper {

    private BGASwipeBackHelper() {
    }

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }
}
