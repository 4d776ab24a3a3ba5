/*
 * Declares an ARouter provider for app-level actions: launching WeChat, starting games by id or
 * URL, loading the user's address, opening app downloads, and jumping to WeChat mini programs.
 */
package com.peldetec.yuanzi.module.common.arout

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.peldetec.yuanzi.module.common.bean.AddressList

interface IModuleAppService : IProvider {
    fun launchWechat(context: Context)
    fun startGame(context: Context, gameId: Int, title: String?)
    fun startGame(context: Context, url: String, title: String?, channel: Int, ylhAppId: String)
    /**
     * 获取用户信息中的地址信息[AddressList]，使用[callback]回调
     */
    fun getAddress(activity: Activity, callback: (AddressList) -> Unit)
    fun goAppDownload(context: Context, position: Int)

    fun jumpWxMini(context: Context, originId: String)
    /**
     * type defaults to 0, so callers with only a path can omit it.
     */
    fun jumpWxMini(context: Context, originId: String, path: String, type: Int = 0)
}
