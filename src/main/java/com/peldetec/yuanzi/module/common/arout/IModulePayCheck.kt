/*
 * Declares an ARouter provider for checks before a trade. Check results are reported through
 * IPayResult, and an optional dismiss listener can be passed for the dialog.
 */
package com.peldetec.yuanzi.module.common.arout

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IModulePayCheck : IProvider {

    /**
     * 检查是否完成黑名单和实名认证
     * @param iPayResult 检查结果回调
     */
    fun checkPayEnvironment(activity: Activity, iPayResult: IPayResult, dialogDismissListener: DialogInterface.OnDismissListener?=null)

    /**
     * 交易发送验证码
     */
    fun startTradeSmsActivity(activity: Activity, resultCode: Int)
    /**
     * This overload accepts a nullable Fragment, unlike the Activity overload above it.
     */
    fun startTradeSmsActivity(fragment: Fragment?, resultCode: Int)
}
