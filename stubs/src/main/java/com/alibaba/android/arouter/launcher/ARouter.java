package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Stand-in for ARouter (the served one finds routes by scanning the APK's dex files or through a
 * Gradle plugin, which this host lacks). Routes: the @Route path of each activity in the manifest.
 * Providers: the implementations of the asked interface listed in META-INF/services, each made and
 * initialized once. A path with no route opens nothing, as in ARouter.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, Object> providers = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
        INSTANCE.routes.clear();
        try {
            ActivityInfo[] activities = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) {
                return;
            }
            for (ActivityInfo info : activities) {
                try {
                    Route route = Class.forName(info.name).getAnnotation(Route.class);
                    if (route != null) {
                        INSTANCE.routes.put(route.path(), Class.forName(info.name));
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "no class for " + info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity of the postcard's path, in the app's task, with the postcard's extras. */
    public Object navigation(Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null || application == null) {
            Log.w(TAG, "no route for " + postcard.getPath());
            return null;
        }
        application.startActivity(new Intent(application, target).putExtras(postcard.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        Object provider = providers.get(service);
        if (provider == null) {
            Iterator<? extends T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (!it.hasNext()) {
                Log.w(TAG, "no provider for " + service.getName());
                return null;
            }
            provider = it.next();
            if (provider instanceof IProvider) {
                ((IProvider) provider).init(application);
            }
            providers.put(service, provider);
        }
        return (T) provider;
    }
}
