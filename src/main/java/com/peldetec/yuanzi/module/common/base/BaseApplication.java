package com.peldetec.yuanzi.module.common.base;

import android.app.Application;
import android.content.Context;

import com.peldetec.yuanzi.module.common.helper.ActivityManager;

/**
 * The process-wide application, reachable from code that has no context of its own.
 */
public class BaseApplication extends Application {

    private static Application application;

    /** Which DomainTag OnlineConfig gives as the base URL: DOMAIN_DEFAULT when true, else DOMAIN_QAMTRYOPJ. */
    public static boolean isUseUrl = false;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(ActivityManager.INSTANCE);
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
