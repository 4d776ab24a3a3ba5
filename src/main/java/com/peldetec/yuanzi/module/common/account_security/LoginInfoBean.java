package com.peldetec.yuanzi.module.common.account_security;

import java.io.Serializable;

/**
 * A sign-in waiting for a verification code: the account, the password as typed, and whether to
 * remember the account. Passed to the verification screen under BUNDLE_LOGIN.
 */
public class LoginInfoBean implements Serializable {
    public static final String BUNDLE_LOGIN = "bundle_login";

    public String account;
    public String password;
    public boolean isCheck;
}
