/*
 * Answers every IModuleAdService request without an ad. Show calls log, result callbacks get false
 * and "no ad", getApiUrlOfTuia hands its URL back, and init does nothing.
 */
package com.peldetec.yuanzi.module.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.peldetec.yuanzi.module.common.arout.IModuleAdService

/**
 * Plain stand-in for the ad module of the larger program (an ad service, not rebuilt): ARouter hands
 * it out for IModuleAdService. It shows no ad; each request is logged and any callback is told that
 * nothing was shown.
 */
class ModuleAdService : IModuleAdService {
    private val tag = "ModuleAdService"

    override fun init(context: Context) {}

    override fun showReward(activity: Activity, position: Int, callback: ((Int, Boolean, String) -> Unit)?) {
        Log.d(tag, "reward $position: no ad")
        callback?.invoke(position, false, "no ad")
    }

    override fun showNativeWelfare(
        activity: Activity, nativePosition: Int, nativeType: Int, nativeAmount: String, nativeConfirm: String,
        extraText: String, videoType: Int, callback: ((Int, Boolean, String) -> Unit)?
    ) {
        Log.d(tag, "native $nativePosition: no ad")
        callback?.invoke(nativePosition, false, "no ad")
    }

    override fun showInters(activity: Activity, type: Int, placementId: String, positionDesc: String?, callback: ((String, Boolean, String) -> Unit)?) {
        Log.d(tag, "interstitial $type $placementId: no ad")
        callback?.invoke(placementId, false, "no ad")
    }

    override fun showCashMakeDialog(context: Context?, callback: (() -> Unit)?) {
        Log.d(tag, "cash make: no ad")
    }

    @Deprecated(message = "废弃不再用，请使用showInters")
    override fun showIntersType(activity: Activity, intersType: Int, skipType: Int, skipId: Long) {
        Log.d(tag, "interstitial type $intersType: no ad")
    }

    override fun showADMobileTextImage(activity: Activity?, position: String?, onClickListener: View.OnClickListener) {
        Log.d(tag, "text ad $position: no ad")
    }

    @Deprecated(message = "废弃不再用")
    override fun showInters(activity: Activity, type: Int) {
        Log.d(tag, "interstitial $type: no ad")
    }

    override fun showVideoFeedActivity(context: Context?, userId: String) {
        Log.d(tag, "video feed: no ad")
    }

    override fun getApiUrlOfTuia(activity: Activity?, adUrl: String, callback: (String) -> Unit) {
        callback(adUrl)
    }
}
