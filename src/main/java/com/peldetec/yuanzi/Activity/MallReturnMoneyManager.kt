package com.peldetec.yuanzi.Activity

/**
 * The union malls (Taobao, JD, Pinduoduo), by their site codes.
 */
object MallReturnMoneyManager {

    /** The short name of a union mall's site ("1" Taobao, "2" JD, "3" Pinduoduo), "" for others. */
    fun getMallSiteName(site: String?): String = when (site) {
        "1" -> "淘宝"
        "2" -> "京东"
        "3" -> "拼多多"
        else -> ""
    }
}
