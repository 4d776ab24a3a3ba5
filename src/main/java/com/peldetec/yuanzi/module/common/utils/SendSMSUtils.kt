package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver

/**
 * Sends a verification code to a phone (or an email): for signing in (isLogin) or else for
 * resetting the password. Once it is sent it says so and starts the button's countdown.
 */
object SendSMSUtils {

    fun sendMSS(activity: Activity, isLogin: Boolean, phone: String, isEmail: Boolean, time: CountDownTimerUtils) {
        sendSMSNote(activity, isLogin, phone, isEmail, time)
    }

    fun sendSMSNote(activity: Activity, isLogin: Boolean, phone: String, time: CountDownTimerUtils) {
        sendSMSNote(activity, isLogin, phone, false, time)
    }

    fun sendSMSNote(activity: Activity, isLogin: Boolean, account: String, isEmail: Boolean, time: CountDownTimerUtils) {
        send(activity, mapOf(if (isEmail) "user_email" to account else "user_mobile" to account, "type" to if (isLogin) 3 else 2), time)
    }

    /** Sends a trade code (type 4: a payment's SMS check, setting the trade password) to the phone. */
    fun sendTradeSMS(activity: Activity, phone: String, time: CountDownTimerUtils) {
        send(activity, mapOf("user_mobile" to phone, "type" to 4), time)
    }

    private fun send(activity: Activity, params: Map<String, Any>, time: CountDownTimerUtils) {
        BaseRetrofitClient.getInstance().createService(ApiService::class.java)
            .sendSms(params.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(activity))
            .subscribe(object : MyObserver<Int>(activity) {
                override fun onSuccess(data: Int?) {
                    ToastUtils.showToast("发送成功")
                    time.start()
                }
            })
    }
}
