package com.peldetec.yuanzi.module.common.bean;

/**
 * The email bound to an account, empty or null when none is.
 */
public class EmailBindBean {
    private String userEmail;

    public String getUserEmail() {
        return userEmail;
    }
}
