package com.peldetec.yuanzi.module.common.account_security

import android.app.Activity
import com.peldetec.yuanzi.module.common.bean.UserInfo
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool

/**
 * What a successful sign-in (or register) leaves behind: the session and the user in PrefTool,
 * the account among the remembered ones or out of them, and the sign-in screen closed.
 */
class LoginVerify {
    companion object {
        fun logInSuccess(info: UserInfo, account: String, password: String, remember: Boolean, activity: Activity?) {
            PrefTool.putString(PrefTool.TOKEN, info.token)
            val user = info.user
            PrefTool.putString(PrefTool.USERID, user.userId)
            PrefTool.putString(PrefTool.ACCOUNTID, user.userMobile)
            PrefTool.putString(PrefTool.NICKNAME, user.userName)
            PrefTool.putString(PrefTool.HEADIMAGE, user.userHead)
            PrefTool.putString(PrefTool.BIND_EMAIL, user.userEmail)
            if (activity != null) {
                HistoryUserUtils.saveUserPassword(account, password, remember, activity)
                activity.finish()
            }
        }
    }
}
