/*
 * Shows a fixed "modify" title and, on next, opens a PinDialog in an XPopup that moves up with the
 * keyboard; the dialog itself judges the typed password. A right one forwards the account, card
 * and passwordFrom extras unchanged, plus the password's SecurityUtils form, to
 * VerifyCodeActivity. This screen then closes, so back skips it. A wrong one only toasts the
 * dialog's message.
 */
package com.peldetec.yuanzi

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.view.PinDialog

/**
 * Checks the old trade password on the trade-password pad before a new one is set: a right one
 * goes on to VerifyCodeActivity with its digest.
 */
class VerifyOldTradePwdActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_verify_old_trade_pwd

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "修改支付密码"
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_next).setOnClickListener {
            // Each tap builds a new dialog, so nothing from an earlier attempt carries over.
            XPopup.Builder(this).moveUpToKeyboard(true).asCustom(PinDialog(this, object : PinDialog.OnCheckListener {
                override fun onRight(tradePwd: String) {
                    // The qualified this is needed because a plain this here is the listener
                    // object.
                    VerifyCodeActivity.startAction(this@VerifyOldTradePwdActivity,
                        intent.getStringExtra(VerifyCardActivity.BUNDLE_ACCOUNT),
                        intent.getStringExtra(VerifyCardActivity.BUNDLE_CARD_ID),
                        intent.getStringExtra(VerifyCardActivity.BUNDLE_PASSWORD_FROM),
                        SecurityUtils.getCString(tradePwd))
                    finish()
                }

                override fun onError(msg: String?) {
                    toast(msg)
                }
            })).show()
        }
    }

    /**
     * Nothing to load: everything this screen needs comes from its intent when next is tapped.
     */
    override fun initData() {
    }

    companion object {
        /** Opens target (this screen) for the user's card and account; passwordFrom "1" a change. */
        @JvmStatic
        fun startAction(context: Context, cardId: String?, accountId: String?, target: Class<*>, passwordFrom: String?) {
            // The extras use the keys VerifyCodeActivity reads, so the opened screen can pass them
            // straight on.
            context.startActivity(Intent(context, target)
                .putExtra(VerifyCardActivity.BUNDLE_CARD_ID, cardId)
                .putExtra(VerifyCardActivity.BUNDLE_ACCOUNT, accountId)
                .putExtra(VerifyCardActivity.BUNDLE_PASSWORD_FROM, passwordFrom))
        }
    }
}
