package com.peldetec.yuanzi.module.common.arout

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.peldetec.yuanzi.module.common.bean.TaskIcon

/**
 * 使用到游戏组件的地方
 */
interface IModuleGameService : IProvider {

    /**
     * 获取游戏列表
     * @param position 1:首页（游戏中心） 2：金币广场 3：微信小程序中心 4:我的页面 5:新手福利
     * @param callback 接收游戏列表
     */
    fun getAppIcons(context: Context, position: Int, callback: (List<TaskIcon>) -> Unit)
    /**
     * 处理游戏传参
     * @param baseUrl 游戏链接
     * @return 拼接后的游戏链接
     */
    fun handleUrl(baseUrl: String, channel: Int): String

    /**
     * 游戏中心跑马灯消息
     * @param position 消息类型 1：新手福利 2：游戏中心
     * @param callback 处理消息
     */
    fun getAppNews(context: Context, position: Int, callback: (String) -> Unit)

    /**
     * 完成新手福利任务
     */
    fun setAddTask(context: Context, taskId: Int)

    /**
     * 获取新手福利信息
     */
    fun getTaskBrowse(context: Context, callback: (Int) -> Unit)

    /**
     * 设置剪切板，可以借助module间的传递。
     */
    fun setClipboardText(context: Context, content: String,label:String?=null)
}
