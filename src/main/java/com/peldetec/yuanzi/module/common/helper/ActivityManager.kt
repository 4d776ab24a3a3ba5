/*
 * Keeps the open screens as the lifecycle callbacks report them: a screen is added when created
 * and removed when destroyed. This lets back2Main finish every screen above the first one created.
 */
package com.peldetec.yuanzi.module.common.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's open screens, oldest first; back2Main finishes every screen above the first, the main
 * screen.
 */
object ActivityManager : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun back2Main() {
        // drop(1) walks a new list, so removals made by onActivityDestroyed can't disturb the
        // loop. With one screen or none open, nothing is finished.
        activities.drop(1).forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * The other lifecycle steps don't change which screens are open.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
