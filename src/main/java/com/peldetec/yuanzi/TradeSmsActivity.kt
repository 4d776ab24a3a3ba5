/*
 * Shows the account a trade SMS code will go to, sends the code on request with a 60-second
 * countdown on the button, and returns the typed code. Subclasses can change the account and what
 * happens with the code.
 */
package com.peldetec.yuanzi

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.utils.CountDownTimerUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.SendSMSUtils

/**
 * The SMS code of a trade: sends a trade code to the user's phone and gives back the typed code as
 * the result's "code".
 */
open class TradeSmsActivity : BaseActivity() {

    /**
     * Kept so that onDestroy can stop the countdown.
     */
    private var time: CountDownTimerUtils? = null

    override fun getLayoutId(): Int = R.layout.activity_verification_code

    /** The phone the code goes to. */
    protected open fun account(): String = PrefTool.getString("accountId")

    override fun initView() {
        val account = account()
        findViewById<TextView>(R.id.tv_title).text = "短信验证"
        findViewById<TextView>(R.id.tv_account).text = "验证码将发送至 $account"
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val btGetSms = findViewById<Button>(R.id.bt_get_sms)
        btGetSms.setOnClickListener {
            // Each tap makes a new countdown lasting 60 000 ms with a 100 ms tick.
            time = CountDownTimerUtils(btGetSms, "秒", 60 * 1000L, 100L)
            SendSMSUtils.sendTradeSMS(this, account, time!!)
        }
        val etSms = findViewById<EditText>(R.id.et_sms)
        val btOk = findViewById<Button>(R.id.bt_login)
        btOk.text = "确定"
        btOk.setOnClickListener {
            val code = etSms.text.toString().trim()
            // A blank or all-space entry only toasts and returns nothing.
            if (code.isEmpty()) {
                toast("请输入验证码")
            } else {
                onCode(code)
            }
        }
    }

    /** The typed code: the result's "code". */
    protected open fun onCode(code: String) {
        // The trimmed code is returned under "code" with RESULT_OK.
        setResult(RESULT_OK, Intent().putExtra("code", code))
        finish()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        time?.cancel()
        super.onDestroy()
    }
}
