/*
 * A bottom popup watches its PIN field and, at six characters, sends them to the server's
 * trade-password check through the shared API service. The reply comes back on the main thread,
 * and the popup dismisses itself before it calls either listener method, on success or on failure.
 */
package com.peldetec.yuanzi.view

import android.content.Context
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.lxj.xpopup.core.BottomPopupView
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient

/**
 * The trade-password pad: once six digits are typed the server checks them. The pad then closes;
 * the listener's onRight gets the digits when they are the user's trade password, onError the
 * server's message when not.
 */
class PinDialog(context: Context, private val listener: OnCheckListener) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_pin

    override fun onCreate() {
        super.onCreate()
        // Each change that leaves exactly six characters sends a check, so deleting a seventh
        // character back to six, or editing a digit, sends another request.
        findViewById<EditText>(R.id.et_pin).doAfterTextChanged { text ->
            if (text?.length == 6) check(text.toString())
        }
    }

    private fun check(pwd: String) {
        // The body carries the digits only after SecurityUtils.getCString. The raw digits go to
        // onRight, and the token is read from preferences under "token".
        RetrofitClient.getApiService()
            .checkTradePsd(PrefTool.getString("token"), mapOf("traderPassword" to SecurityUtils.getCString(pwd)).mapToRequestBody())
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : MyObserver<Empty>(context) {
                override fun onSuccess(data: Empty?) {
                    dismiss()
                    listener.onRight(pwd)
                }

                override fun onFailure(code: Int, msg: String?) {
                    dismiss()
                    listener.onError(msg)
                }
            })
    }

    interface OnCheckListener {
        fun onRight(tradePwd: String)
        fun onError(msg: String?)
    }
}
