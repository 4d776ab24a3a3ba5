/*
 * Registers the base URLs of GameConfig and Game2Config under their NAME keys in the shared
 * RetrofitUrlManager singleton, then returns that manager for chaining.
 */
package com.peldetec.yuanzi.module.common.net

import com.peldetec.yuanzi.module.common.net.urlconfig.GameConfig
import com.peldetec.yuanzi.module.common.net.urlconfig.Game2Config
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

object RetrofitUrlManagerHelper {

    fun setDomain(): RetrofitUrlManager = RetrofitUrlManager.getInstance().apply {
        putDomain(GameConfig.NAME, GameConfig().baseUrl)
        putDomain(Game2Config.NAME, Game2Config().baseUrl)
    }
}
