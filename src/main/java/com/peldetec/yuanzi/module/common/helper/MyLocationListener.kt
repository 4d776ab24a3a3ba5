/*
 * Platform location listener that hands the first fix to a LocationCallBack and then unregisters
 * itself, which gives one-shot behaviour on top of the zero-interval requests from
 * getCurrentLocation. When a provider becomes enabled, it asks getCriteria again and moves the
 * request to a fresh listener on the best enabled provider. Other provider events are only logged.
 */
package com.peldetec.yuanzi.module.common.helper

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.socks.library.KLog

/**
 * Keeps the context for permission checks and for getCriteria, the manager to unregister from, and
 * the callback that receives fixes.
 */
internal class MyLocationListener(
    val context: Context,
    val mLocationManager: LocationManager,
    val mLocationCallBack: LocationCallBack
) : LocationListener {

    //当位置发生该改变的时候调用
    override fun onLocationChanged(location: Location) {
        KLog.d("", "经度=" + location.longitude + ",纬度=" + location.latitude)
        // The callback gets the fix first; removing this listener afterwards stops further updates
        // to it.
        mLocationCallBack.onSuccess(location)
        // 位置改变之，取消注册位置监听器
        mLocationManager.removeUpdates(this)
    }

    /**
     * @param provider
     * 状态改变的定位提供者
     * @param status
     * 状态信息
     * @param extras
     * Bundle信息
     */
    override fun onStatusChanged(
        provider: String,
        status: Int,
        extras: Bundle
    ) {
        KLog.d("", "$provider, $status, $extras")
    }

    /**
     * 当定位提供者开启的时候触发
     */
    override fun onProviderEnabled(provider: String) {
        KLog.d("", provider.toString())
        // Re-selects the best provider and hands over to the fresh listener that getCriteria returns:
        // this one is removed when that one is registered.
        val (locationM, myLocationListener, bestProvider) = getCriteria(
            context,
            mLocationCallBack
        )
        KLog.d("", "$locationM, $bestProvider")
        // With no enabled provider matching the criteria nothing changes and this listener stays
        // registered.
        if (!TextUtils.isEmpty(bestProvider)) {
            // Either the fine or the coarse permission is enough; with neither, the handover is
            // skipped and this listener stays registered.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                KLog.d("", "no permission")
                return
            } else {
                KLog.d("", "request location")
                mLocationManager.removeUpdates(this)
                locationM?.requestLocationUpdates(
                    bestProvider!!,
                    0,
                    0f,
                    myLocationListener
                )
            }
        }
    }

    /**
     * 当定位提供者禁用时触发
     */
    override fun onProviderDisabled(provider: String) {
        KLog.d("", provider.toString())
    }
}
