/*
 * Adds the new password, typed twice, on top of the code step inherited from TradeSmsActivity.
 * onCode checks the password locally, then one request sends the code, the password's
 * SecurityUtils form and the extras that startAction stored. The same extras pick the title in
 * initView and fill the request fields, so callers must open this screen through startAction.
 * Success toasts and closes the screen; failures are left to MyObserver.
 */
package com.peldetec.yuanzi

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient

/**
 * Sets the trade password with a trade code sent to the account's phone (TradeSmsActivity's code
 * step, with the new password typed twice): the first one (passwordFrom "0"), a new one once the
 * old one was checked ("1", with its digest) or once the ID card matched ("2").
 */
class VerifyCodeActivity : TradeSmsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_verify_code

    /**
     * A missing extra gives an empty account rather than null.
     */
    override fun account(): String = intent.getStringExtra(VerifyCardActivity.BUNDLE_ACCOUNT) ?: ""

    override fun initView() {
        super.initView()
        // Any passwordFrom other than the modify or forget constants, including a missing one,
        // gets the first-time title.
        findViewById<TextView>(R.id.tv_title).text = when (intent.getStringExtra(VerifyCardActivity.BUNDLE_PASSWORD_FROM)) {
            VerifyCardActivity.FROM_MODIFY_PAY_PASSWORD -> "修改支付密码"
            VerifyCardActivity.FROM_FORGET_PAY_PASSWORD -> "找回支付密码"
            else -> "设置支付密码"
        }
    }

    override fun onCode(code: String) {
        val pwd = findViewById<EditText>(R.id.et_pwd).text.toString()
        when {
            // The checks run in order, so a password that is not exactly six digits is rejected
            // before the two entries are compared. For example, "12345" stops at this toast.
            !pwd.matches(Regex("\\d{6}")) -> toast("请输入6位数字支付密码")
            // Only a six-digit password equal to its second entry reaches the request.
            pwd != findViewById<EditText>(R.id.et_pwd_again).text.toString() -> toast("两次输入的密码不一致")
            else -> setTradePsd(code, pwd)
        }
    }

    private fun setTradePsd(code: String, pwd: String) {
        // The password is sent only as its SecurityUtils.getCString form. cardId and oldPassword
        // are null when the caller passed none, and they go into the map as they are.
        val params = mapOf(
            "passwordFrom" to intent.getStringExtra(VerifyCardActivity.BUNDLE_PASSWORD_FROM),
            "code" to code,
            "traderPassword" to SecurityUtils.getCString(pwd),
            "cardId" to intent.getStringExtra(VerifyCardActivity.BUNDLE_CARD_ID),
            "oldPassword" to intent.getStringExtra(VerifyCardActivity.BUNDLE_OLD_PASSWORD)
        )
        RetrofitClient.getApiService().setTradePsd(PrefTool.getString("token"), params.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<Empty>(this) {
                override fun onSuccess(data: Empty?) {
                    toast("支付密码设置成功")
                    // Closing after success returns the user to the screen that opened this one.
                    finish()
                }
            })
    }

    companion object {
        /** oldPassword: the old password's digest when it was checked ("" otherwise). */
        @JvmStatic
        fun startAction(context: Context, account: String?, cardId: String?, passwordFrom: String?, oldPassword: String?) {
            // Each argument is stored under VerifyCardActivity's keys, which initView, account()
            // and setTradePsd read back.
            context.startActivity(Intent(context, VerifyCodeActivity::class.java)
                .putExtra(VerifyCardActivity.BUNDLE_ACCOUNT, account)
                .putExtra(VerifyCardActivity.BUNDLE_CARD_ID, cardId)
                .putExtra(VerifyCardActivity.BUNDLE_PASSWORD_FROM, passwordFrom)
                .putExtra(VerifyCardActivity.BUNDLE_OLD_PASSWORD, oldPassword))
        }
    }
}
