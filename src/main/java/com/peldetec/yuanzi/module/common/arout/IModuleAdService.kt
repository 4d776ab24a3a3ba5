package com.peldetec.yuanzi.module.common.arout

import android.app.Activity
import android.content.Context
import android.view.View

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter provider for ad screens. Callers look it up through ARouter instead of depending on the
 * ad module directly. The position and type codes are 1 daily task, 2 coin chest, 5 browse-ad task
 * and 10 rewarded video. Both deprecated members still belong to the interface, and every
 * implementation must provide them.
 */
interface IModuleAdService : IProvider{

    /**
     * 显示金币奖励
     * @param position 广告类型 1：每日任务 2：金币宝箱 Int
     * 5:浏览广告任务
     * 10:激励视频
     */
    fun showReward(activity: Activity, position: Int, callback: ((Int, Boolean, String) -> Unit)? = null)

    /**
     * 显示原生广告
     */
    fun showNativeWelfare(activity: Activity, nativePosition: Int, nativeType: Int, nativeAmount: String, nativeConfirm: String,
                          extraText: String, videoType: Int, callback: ((Int, Boolean, String) -> Unit)?)

    /**
     * 显示视频广告
     * @param type 广告类型 1：每日任务 2：金币宝箱 Int
     * 5:浏览广告任务
     * 10:激励视频
     */
    fun showInters(activity: Activity, type: Int, placementId: String, positionDesc: String?, callback: ((String,Boolean,String) -> Unit)?=null)

    /**
     * 看视频赚钱
     */
    fun showCashMakeDialog(context: Context?, callback: (() -> Unit)? = null)

    /**
     * 视频、信息流跳转
     * @param intersType 广告业务类型
     * @param skipType 跳转形式 1：文章 2：视频 Int
     * @param skipId 视频或文章id Long
     */
    @Deprecated(message = "废弃不再用，请使用showInters")
    fun showIntersType(activity: Activity, intersType: Int, skipType: Int, skipId: Long)


    /**
     * 显示首页文字轮播广告
     * @param activity 当前页面
     */
    fun showADMobileTextImage(activity: Activity?, position: String?, onClickListener: View.OnClickListener)
    /**
     * 显示视频广告
     * @param type 广告类型 1：每日任务 2：金币宝箱 Int
     * 5:浏览广告任务
     * 10:激励视频
     */
    @Deprecated(message = "废弃不再用")
    fun showInters(activity: Activity, type: Int)
    /**
     * 显示视频赚钱页面
     */
    fun showVideoFeedActivity(context: Context?, userId: String)

    /**
     * 获取推啊的实际域名。
     */
     fun getApiUrlOfTuia(activity: Activity?, adUrl: String, callback:(String)->Unit)


}
