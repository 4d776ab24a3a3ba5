/*
 * Finishes a sign-in that needs an SMS code, using the account and the LoginInfoBean passed in the
 * intent. The send button starts a countdown on itself and has SendSMSUtils send the code. The
 * sign-in button posts the account, the encoded password and the typed code to login. A code-100
 * reply passes the user and the stored credentials to LoginVerify.logInSuccess, and the countdown
 * is cancelled when the screen is destroyed.
 */
package com.peldetec.yuanzi.module.common.ui

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.peldetec.yuanzi.module.common.R
import com.peldetec.yuanzi.module.common.account_security.LoginInfoBean
import com.peldetec.yuanzi.module.common.account_security.LoginVerify
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.bean.UserInfo
import com.peldetec.yuanzi.module.common.net.ApiService
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils

/**
 * A sign-in the server wants a verification code for: the code is sent to "bundle_account", and the
 * sign-in of LoginInfoBean.BUNDLE_LOGIN (account, password, remember) goes again with it.
 */
class CommonVerificationCodeNewActivity : BaseActivity() {

    /**
     * Holds the latest countdown so onDestroy can cancel it. Each tap of the send button replaces
     * it.
     */
    private var time: CountDownTimerUtils? = null

    override fun getLayoutId(): Int = R.layout.activity_verification_code

    override fun initView() {
        val account = intent.getStringExtra("bundle_account") ?: ""
        // The screen must be started with this extra; without it the cast throws.
        val login = intent.getSerializableExtra(LoginInfoBean.BUNDLE_LOGIN) as LoginInfoBean
        findViewById<TextView>(R.id.tv_title).text = "输入验证码"
        findViewById<TextView>(R.id.tv_account).text = "验证码将发送至 $account"
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val btGetSms = findViewById<Button>(R.id.bt_get_sms)
        btGetSms.setOnClickListener {
            // A new countdown of 60 seconds for each send, bound to the button.
            time = CountDownTimerUtils(btGetSms, "秒", 60 * 1000L, 100L)
            SendSMSUtils.sendMSS(this, true, account, false, time!!)
        }
        val etSms = findViewById<EditText>(R.id.et_sms)
        findViewById<Button>(R.id.bt_login).setOnClickListener {
            val code = etSms.text.toString().trim()
            // Blank input (after trimming) stops here with a hint, so no request is sent.
            if (code.isEmpty()) {
                toast("请输入验证码")
                return@setOnClickListener
            }
            // Same fields as the first sign-in plus code. The password is encoded by
            // SecurityUtils.getCString, as login expects.
            val params = mapOf("user_mobile" to login.account, "user_password" to SecurityUtils.getCString(login.password), "code" to code)
            BaseRetrofitClient.getInstance().createService(ApiService::class.java)
                .login(params.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(object : MyObserver<UserInfo>(this) {
                    // Any non-100 reply, such as a wrong code, falls to MyObserver's toast of the
                    // server's message.
                    override fun onSuccess(data: UserInfo) {
                        // Passes on the plain password and the remember choice from the bundle,
                        // not the encoded form sent to the server.
                        LoginVerify.logInSuccess(data, login.account, login.password, login.isCheck, this@CommonVerificationCodeNewActivity)
                    }
                })
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Stops a running countdown together with the screen. The timer is null when no code was
        // asked for.
        time?.cancel()
        super.onDestroy()
    }
}
