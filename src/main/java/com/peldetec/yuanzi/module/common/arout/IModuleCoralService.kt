/*
 * Declares a deprecated ARouter provider for the coral module, with actions to download an app
 * list, initialise it with the Application, and show an app dialog.
 */
package com.peldetec.yuanzi.module.common.arout

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 使用到珊瑚组件的地方
 */
@Deprecated("珊瑚模块废弃")
interface IModuleCoralService : IProvider {
    fun downAppList(context: Context, adType: Int, accountId: String)
    fun initCoralApplication(application: Application)
    fun showAppDialog(context: Context, adType: Int, accountId: String)
}
