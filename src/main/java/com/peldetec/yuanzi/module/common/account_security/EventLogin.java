package com.peldetec.yuanzi.module.common.account_security;

/**
 * EventBus event to the sign-in screen: type "goToLogin" switches it to the sign-in form with the
 * phone filled in.
 */
public class EventLogin {
    private String type;
    private String phone;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
