/*
 * Fetches interstitial entries for a placement type, filters them by status and show limits, and
 * logs a show event for each kept entry. It then either hands display to IModuleAdService or opens
 * InterstitialDialog. queryInterstitials requires a login and an activity, posts the type, and
 * passes a non-empty result to showManager. Entries with outSeting 2 show at most once per day per
 * interstitialId, tracked through PrefTool. Other entries whose type is in intersMoreIds, except
 * TYPE_SBSP, show once per process for each type and id pair, tracked in intersShowCcMap. event
 * builds the analytics id and value sent to MobclickAgent.
 */
package com.peldetec.yuanzi.module.common.helper

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.arout.IModuleAdService
import com.peldetec.yuanzi.module.common.bean.Interstitials
import com.peldetec.yuanzi.module.common.dialog.InterstitialDialog
import com.peldetec.yuanzi.module.common.net.RetrofitClient
import com.peldetec.yuanzi.module.common.net.entity.RequestEntity
import com.peldetec.yuanzi.module.common.net.interfaces.CallBack
import com.peldetec.yuanzi.module.common.utils.CheckLogin
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.ToastUtils

import java.text.SimpleDateFormat
import java.util.Date

object InterstitialsHelper {
    /**
     * 首页-提示
     */
    const val TYPE_MAIN = 2

    /**
     * 旅游
     */
    const val TYPE_TRAVEL = 3

    /**
     * 广告
     */
    const val TYPE_AD = 14

    /**
     * 奖励大厅
     */
    const val TYPE_AWARD_HALL = 4

    /**
     * 任务
     */
    const val TYPE_MAIN_TASK = 20

    /**
     * 商品
     */
    const val TYPE_MALL_MAIN = 1

    /**
     * 京东
     */
    const val TYPE_MALL_JINGDONG = 5

    /**
     * 淘宝
     */
    const val TYPE_MALL_TAOBAO = 6

    /**
     * 拼多多
     */
    const val TYPE_MALL_PINDUODUO = 7

    /**
     * 好物聚
     */
    const val TYPE_MALL_HAOWUJU = 8

    /**
     * 当快赚钱
     */
    const val TYPE_MALL_DKZQ = 9

    /**
     * 什么都省
     */
    const val TYPE_SBSP = 10

    /**
     * 乐刷更多
     */
    const val TYPE_LE_SHUA = 11

    /**
     * Types subject to the once-per-process limit in showManager; TYPE_MAIN, TYPE_TRAVEL and
     * TYPE_AD are not in it.
     */
    private val intersMoreIds = arrayOf(
        TYPE_AWARD_HALL, TYPE_MALL_MAIN, TYPE_MALL_JINGDONG, TYPE_MALL_PINDUODUO,
        TYPE_MALL_TAOBAO, TYPE_MALL_HAOWUJU, TYPE_MALL_DKZQ, TYPE_SBSP,
        TYPE_LE_SHUA, TYPE_MAIN_TASK
    )
    //限制视频一直播放
    val intersShowCcMap = mutableMapOf<String, Int>()

    /**
     * 查询插屏广告
     */
    fun queryInterstitials(
        activity: Activity?, type: Int,
        dialogClickListener: DialogClickListener? = null
    ) {
        // Returns silently when not logged in or when there is no activity; no request is sent.
        if (!CheckLogin.isLogined()) {
            return
        }
        if (activity == null) {
            return
        }
        val entity = RequestEntity()
        entity.url = activity.getString(R.string.queryInterstitial)
        val param = HashMap<String, Any>()
        // The placement type is sent as a string under interstitialType.
        param["interstitialType"] = type.toString()
        entity.params = param
        RetrofitClient.postJson(activity, entity, object : CallBack<Interstitials>() {
            override fun onSuccess(result: Interstitials?) {
                if (result != null) {
                    if (result.interstitials != null && result.interstitials.size != 0) {
                        // When the first entry's image equals either of two specific URLs, it is
                        // replaced with a third one before display; only index 0 is checked.
                        if (result.interstitials[0].interstitialImg ==
                            "https://img-a.example/shop_images/d66490b3-2973-4790-ae8c-8740b05c8743.gif"
                            || result.interstitials[0].interstitialImg ==
                            "https://img-a.example/shop_images/1a4e1e1f-0d5a-45bb-a389-dc76a77e2893.gif"
                        ) {
                            result.interstitials[0].interstitialImg =
                                "https://img-b.example/shop_images/3f5cbc59-ffb3-4ee0-b2dc-3d0280891ab3.gif"
                        }
                        // A null or empty list shows nothing.
                        showManager(activity, type, result.interstitials, dialogClickListener)
                    }
                }
            }

            override fun onFailure(code: Int, errorMsg: String?) {
                // A failure only toasts the server message; nothing is retried or shown.
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * Receives the dialog's current entry when the dialog is closed by its cancel or jump button.
     */
    interface DialogClickListener {
        fun onClick(inters: Interstitials.Bean?)
    }

    /**
     * 调用弹窗或跳转
     */
    fun showManager(
        activity: Activity, type: Int,
        interstitials: List<Interstitials.Bean>,
        dialogClickListener: DialogClickListener?
    ) {
        val showIntersList = mutableListOf<Interstitials.Bean>()
        interstitials.forEach {
            // Only entries with status 0 are considered.
            if (it.status == 0) {
                // Because of short-circuit evaluation, checkShowed runs and records today's date
                // only for outSeting 2 entries; an entry already seen today is dropped.
                if (it.outSeting == 2 && checkShowed(it)) {
                    return@forEach
                }
                if (it.outSeting != 2 && it.interstitialType in intersMoreIds) {
                    // Type 5 with id 42 gives "5_42". The first sighting stores 1, and later calls
                    // skip the entry for as long as this object lives.
                    val typeIdKey = it.interstitialType.toString() + "_" + it.interstitialId
                    //限制视频类型插屏，一直播放
                    if (it.interstitialType != TYPE_SBSP) {
                        intersShowCcMap[typeIdKey]?.let { return@forEach }
                        intersShowCcMap[typeIdKey] = 1
                    }
                }
                // The show event is logged once an entry passes the filters, even if the activity
                // is finishing or a service takes over display.
                event(activity, 1, it)
                showIntersList.add(it)
            }
        }
        if (!activity.isFinishing && showIntersList.isNotEmpty()) {
            showIntersList.forEach {
                // Checked in list order. The first award-hall entry, or LE_SHUA entry with
                // skipType 14, hands display to IModuleAdService and returns, so no dialog opens
                // for any entry.
                if (it.interstitialType == TYPE_AWARD_HALL) {
                    ARouter.getInstance().navigation(IModuleAdService::class.java)
                        .showIntersType(
                            activity,
                            it.interstitialType, it.skipType, it.skipId
                        )
                    return
                }
                if (it.interstitialType == TYPE_LE_SHUA && it.skipType == 14) {
                    ARouter.getInstance().navigation(IModuleAdService::class.java)
                        .showInters(activity, it.skipId.toInt(), it.adNumber, "desc")
                    return
                }
            }
            // Otherwise every kept entry goes into a single dialog.
            InterstitialDialog.Builder(activity, showIntersList, dialogClickListener)
                .create().show()
        }
    }

    /**
     * 今天有没弹过
     */
    private fun checkShowed(bean: Interstitials.Bean): Boolean {
        // Date-only string in the default locale's format, so two calls on the same day produce
        // equal strings.
        val format = SimpleDateFormat.getDateInstance()
        val currentData = format.format(Date())
        // One stored date per interstitialId, shared across all placement types.
        val key = "inters_status_show_" + bean.interstitialId
        var prefData = PrefTool.getString(key)
        // On the first sighting or on a new day, the method stores today and returns false; a
        // stored date equal to today returns true. An entry counts as shown when checked, before
        // display.
        if (prefData.isNullOrEmpty()) {
            PrefTool.putString(key, currentData)
        } else {
            if (currentData != prefData) {
                PrefTool.putString(key, currentData)
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Example: type 5, eventType 1, interstitialId 42, outSeting 1, skipType 4 and skipId 30 give
     * event id "inters_mallJD_show" with value "42_1_active_30".
     */
    fun event(context: Context, eventType: Int, bean: Interstitials.Bean) {
        val prefix = when (bean.interstitialType) {
            TYPE_MALL_MAIN -> "shop"
            TYPE_SBSP -> "mallSBSP"
            TYPE_MALL_JINGDONG -> "mallJD"
            TYPE_MALL_PINDUODUO -> "mallPDD"
            TYPE_TRAVEL -> "travel"
            TYPE_MALL_TAOBAO -> "mallTB"
            TYPE_MALL_HAOWUJU -> "mallHWJ"
            TYPE_MALL_DKZQ -> "mallDKZQ"
            InterstitialsHelper.TYPE_AWARD_HALL -> "award_hall"
            InterstitialsHelper.TYPE_MAIN -> "main"
            else -> bean.interstitialType.toString()
        }
        // Only 1 and 2 have names; any other eventType is used as its digits.
        val eventTypeStr = when (eventType) {
            1 -> "show"
            2 -> "click"
            else -> eventType.toString()
        }
        val outSeting = bean.outSeting
        val skipType = bean.skipType
        // Goods, active and game entries embed skipId; any unlisted skip type falls back to its
        // number.
        var skipTypeStr = when (skipType) {
            1 -> "no_skip"
            2 -> "skip_link"
            3 -> "goods_${bean.skipId}_${bean.productSourceType}"
            4 -> "active_${bean.skipId}"
            8 -> {
                "game_${bean.skipId}"
            }
            else -> skipType.toString()
        }
        val key = "${prefix}_${eventTypeStr}"
        // 原始 插屏编号_插屏确认框_插屏内容跳转类型
        val value = "${bean.interstitialId}_${outSeting}_${skipTypeStr}"

        MobclickAgent.onEvent(context, "inters_$key", value)
    }
}
