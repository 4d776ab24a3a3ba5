package com.peldetec.yuanzi.Utils;

import android.text.TextUtils;

/**
 * Checks an account (a mainland mobile number) before a code is requested for it: "OK" when it is
 * one, otherwise the message to show.
 */
public class AccountCheckUtils {

    public static String checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入手机号";
        }
        if (!account.matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        return "OK";
    }
}
