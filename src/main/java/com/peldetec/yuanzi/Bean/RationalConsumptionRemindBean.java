package com.peldetec.yuanzi.Bean;

/**
 * The server's word before an order: whether to remind the user to buy rationally, and the text.
 */
public class RationalConsumptionRemindBean {
    private boolean remind;
    private String remindInfo;

    public boolean isRemind() {
        return remind;
    }

    public String getRemindInfo() {
        return remindInfo;
    }
}
