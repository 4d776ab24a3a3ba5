package com.peldetec.yuanzi.Bean;

/**
 * The result of paying a coin-shop order: the order's amount and the coins paid.
 */
public class CPayResult {
    private String orderAmount;
    private String payAmount;

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
