package com.peldetec.yuanzi.Bean;

/**
 * The answer to an authorization: errCode (0 granted), the authorization code and the caller's
 * state.
 */
public class AuthCode {
    private int errCode;
    private String code;
    private String state;

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
