/*
 * Result callback for pay checks; only onSuccess must be implemented, while the others default to
 * empty bodies.
 */
package com.peldetec.yuanzi.module.common.arout

interface IPayResult {
    fun onFail() {}
    fun onSuccess(tradePassWord: String, isVerifyCode:Boolean)
    fun onHideLoading() {}
}
