/*
 * Signs a parameter map by joining "k=v&" pairs plus a trailing key entry, logging the parameter
 * part and returning its MD5.
 */
package com.peldetec.yuanzi.Utils

import com.socks.library.KLog

/**
 * 获取签名
 */
fun getQuarelixSign(map: Map<String, Any>): String {

    // Copies into an insertion-ordered map, so pairs keep the caller's map order and are not
    // sorted.
    val params = mutableMapOf<String, Any>()
    for ((key, value) in map) {
        params[key] = value
    }
    val sb = StringBuilder()
    for (k in params.keys) {
        sb.append(k).append("=").append(params[k]).append("&")
    }
    sb.append("key").append("=").append("YOUR_SIGN_KEY")
    // 只记录参数部分，不记录签名密钥
    KLog.e("QiuF", "sing:${sb.substring(0, sb.lastIndexOf("key="))}")
    return SignSeaQuarelixUtil.getMd5(sb.toString())
}
