/*
 * Location utilities with two paths. In the first, getCurrentLocation checks permission and asks
 * getCriteria for the location manager, a fresh MyLocationListener and the best enabled provider.
 * It then registers that listener so the first fix reaches the LocationCallBack. In the second,
 * getGaoDeLocation reuses the top-level AMap client for a single high-accuracy fix with address.
 * The remaining functions keep no state: haversine distance in kilometres, degree and radian
 * conversion, checks and shortcuts for location settings, and route planning in an installed map
 * app.
 */
package com.peldetec.yuanzi.module.common.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.socks.library.KLog
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.utils.isExistence
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Radius used by getDistance; distances come out in this unit, kilometres per the comment there.
 */
const val EARTH_RADIUS = 6371.137

/**
 * Shared AMap client, created lazily by getGaoDeLocation and kept across calls; it stays null if
 * construction threw.
 */
@SuppressLint("StaticFieldLeak")
var client: AMapLocationClient? = null

/**
 * 获取当前位置(经纬度)
 * 设置MyLocationListener 为了寻找最佳定位,以防最优定位方式拿不到数据,要多次尝试
 * 绑定监听，有4个参数
 * 参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
 * 参数2，位置信息更新周期 单位毫秒
 * 参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
 * 参数4，监听
 */
fun getCurrentLocation(
    context: Context,
    locationCallBack: LocationCallBack
) {
    KLog.d("", Build.VERSION.SDK_INT.toString())
    // Below API 23 permissions are granted at install, so only newer devices are checked, and only
    // for the coarse permission; without it a toast is shown and no listener is registered.
    if (Build.VERSION.SDK_INT >= 23
        && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        ToastUtils.showToast(context.getString(R.string.location_no_suppert))
        return
    }
    val (locationM, myLocationListener, bestProvider) = getCriteria(context, locationCallBack)
    KLog.d("", "locationM: $locationM")
    KLog.d("", "bestProvider: $bestProvider")
    when {
        // TextUtils.isEmpty is true for null, so in this branch bestProvider is non-null and the
        // !! cannot throw. A zero interval and zero distance deliver every fix, but the listener
        // unregisters itself after the first.
        !TextUtils.isEmpty(bestProvider) -> {
            KLog.d("", "bestProvider")
            locationM?.requestLocationUpdates(
                bestProvider!!,
                0,
                0f,
                myLocationListener
            )
        }
        locationM?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false -> {
            KLog.d("", "GPS_PROVIDER")
            locationM?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0,
                0f,
                myLocationListener
            )
            ToastUtils.showToast(context.getString(R.string.location_notfind))
        }
        else -> {
            // Reached when no enabled provider matched and GPS reports enabled; nothing is
            // registered and the callback is never called.
            KLog.d("", "unable")
            ToastUtils.showToast(context.getString(R.string.location_notfind))
        }
    }
}

/**
 * 创建位置监听器并获取最优定位方式
 */
internal fun getCriteria(
    context: Context,
    locationCallBack: LocationCallBack
): Triple<LocationManager, MyLocationListener, String?> {
    // Each call builds a new listener bound to the same callback; registering it does not remove
    // listeners registered earlier.
    val locationM = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val myLocationListener = MyLocationListener(context, locationM, locationCallBack)
    val criteria = Criteria()
    criteria.accuracy = Criteria.ACCURACY_COARSE
    criteria.powerRequirement = Criteria.POWER_LOW
    criteria.isAltitudeRequired = false
    criteria.isBearingRequired = false
    criteria.isCostAllowed = true
    // With enabledOnly true only enabled providers are considered; the result is null when none
    // qualifies, which callers treat as having no provider.
    val bestProvider = locationM.getBestProvider(criteria, true)
    KLog.d("", bestProvider.toString())
    return Triple(locationM, myLocationListener, bestProvider)
}

//获取两个经纬度之间的距离
fun getDistance(
    longitude1: Double,
    latitude1: Double,
    longitude2: Double,
    latitude2: Double
): Double {
    val radiansAX = rad(latitude1) // A纬弧度
    val radiansAY = rad(latitude2) // B纬弧度
    val radiansBX = rad(longitude1) // A经弧度
    val radiansBY = rad(longitude2) // B经弧度
    // Haversine terms: sin² of half the latitude difference, and sin² of half the longitude
    // difference, which is weighted below by the cosines of both latitudes.
    val latitudeTerm = Math.pow(sin((radiansAX - radiansAY) / 2), 2.0)
    val cosLatitudeA = cos(radiansAX)
    val cosLatitudeB = cos(radiansAY)
    val longitudeTerm = Math.pow(sin((radiansBX - radiansBY) / 2), 2.0)
    // 计算两点间距离-km
    var s = 2 * EARTH_RADIUS * asin(
        sqrt(
            latitudeTerm +
                    cosLatitudeA * cosLatitudeB *
                    longitudeTerm
        )
    )
    // Rounds to four decimal places: 1.234567 km becomes 12345.67, rounds to 12346 and divides
    // back to 1.2346.
    s *= 10000.0
    s = s.roundToInt().toDouble()
    s /= 10000.0
    return s
}

/**
 * 角度转弧度
 */
private fun rad(d: Double): Double {
    return d * Math.PI / 180.0
}

/**
 * 用于计算距离的 正弦函数
 */
fun haverSin(theta: Double): Double {
    // Returns sin²(θ/2): θ = π gives 1 and θ = 0 gives 0.
    val v = sin(theta / 2)
    return v * v
}

fun goGDMap(
    context: Context,
    gasId: String,
    gasName: String,
    longitude: Double,
    latitude: Double
) {
    val pkgName = "com.autonavi.minimap"
    // The route URI carries the destination id, latitude, longitude and name as query parameters;
    // if the package is not installed only a centred toast appears.
    if (isExistence(context, pkgName)) {
        val uri =
            Uri.parse("amapuri://route/plan/?did=$gasId&dlat=$latitude&dlon=$longitude&dname=${gasName}&dev=0&t=0")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } else {
        ToastUtils.centerToast(context.getString(R.string.gas_no_gd))
    }
}

/**
 * 验证是否开启GPS
 * 判断gps是否可用
 *
 * @return true 表示开启
 */
fun isOPenGPS(context: Context): Boolean {
    val locationManager = context
        .getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val network = locationManager
        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    // True if either the GPS provider or the network provider is enabled; isOPenGPSOnly checks GPS
    // alone.
    return gps || network
}

fun isOPenGPSOnly(context: Context): Boolean {
    val locationManager = context
        .getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

//打开gps
fun openGPS(context: Context) {
    // Sends a broadcast straight to the settings widget provider instead of opening a screen; a
    // cancelled PendingIntent is only printed, so the caller gets no sign of failure.
    val gpsIntent = Intent()
    gpsIntent.setClassName(
        "com.android.settings",
        "com.android.settings.widget.SettingsAppWidgetProvider"
    )
    gpsIntent.addCategory("android.intent.category.ALTERNATIVE")
    gpsIntent.data = Uri.parse("custom:3")
    try {
        PendingIntent.getBroadcast(context, 0, gpsIntent, PendingIntent.FLAG_IMMUTABLE)
            .send()
    } catch (e: PendingIntent.CanceledException) {
        e.printStackTrace()
    }
}

/**
 * 跳转系统设置打开位置信息
 */
fun goSettingLocation(context: Context) {
    // Only opens the screen; nothing here observes whether the user enables a provider.
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    context.startActivity(intent)
}

/**
 * 获取位置信息
 *
 * @param locationListener 定位回调监听
 * @return 定位客户端
 */
fun getGaoDeLocation(locationListener: AMapLocationListener): AMapLocationClient? {
    // The privacy display and agreement flags are set before the client is constructed. A
    // constructor exception is printed and leaves client null, so the calls below do nothing and
    // null is returned.
    if (client == null) {
        //设置高德定位隐私合规开关
        AMapLocationClient.updatePrivacyShow(BaseApplication.getApplication(), true, true)
        AMapLocationClient.updatePrivacyAgree(BaseApplication.getApplication(), true)
        try {
            client = AMapLocationClient(BaseApplication.getApplication())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //设置定位回调监听
    client?.setLocationListener(locationListener)
    // Every call replaces the listener and option and restarts the client. The options ask for one
    // fix, no cached result, the latest fix, address data, and high-accuracy mode.
    val option = AMapLocationClientOption()
    option.isLocationCacheEnable = false
    option.isOnceLocation = true
    option.isOnceLocationLatest = true
    option.isNeedAddress = true
    option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
    client?.setLocationOption(option)
    client?.startLocation()
    return client
}

/**
 * 弧度 -> 角度
 *
 * @param radian 弧度
 * @return 角度
 * 180度 = 1πrad ≈3.1415926rad
 * 故此 radian * 180d / π 即可得到对应的角度值
 */
fun convertRadiansToDegrees(radian: Double): Double {
    return radian * 180.0 / PI
}
