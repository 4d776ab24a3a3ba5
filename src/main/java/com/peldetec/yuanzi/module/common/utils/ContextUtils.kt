package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Starts the screen clazz.
 */
fun Context.start(clazz: Class<*>) {
    startActivity(Intent(this, clazz))
}

/**
 * Opens url in a browser, outside the app.
 */
fun Context.openLinkWithOut(url: String?) {
    if (url.isNullOrEmpty()) return
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openLinkWithOut(context: Activity, url: String?) = context.openLinkWithOut(url)

/**
 * Whether the app packageName is installed.
 */
fun isExistence(context: Context, packageName: String): Boolean = try {
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * The application context: the [context] of StatisticsUtils.kt.
 */
fun getContext(): Context = context
