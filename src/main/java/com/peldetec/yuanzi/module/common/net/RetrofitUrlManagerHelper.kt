package com.peldetec.yuanzi.module.common.net

import com.peldetec.yuanzi.module.common.net.urlconfig.GameConfig
import com.peldetec.yuanzi.module.common.net.urlconfig.GameConfig2
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

object RetrofitUrlManagerHelper {

    fun setDomain(): RetrofitUrlManager = RetrofitUrlManager.getInstance().apply {
        putDomain(GameConfig.NAME, GameConfig().baseUrl)
        putDomain(GameConfig2.NAME, GameConfig2().baseUrl)
    }
}
