package com.peldetec.yuanzi.Bean.near;

/**
 * The order that unlocks "near people": its id (for the pay result), the code to pay it with and
 * its price.
 */
public class NearPayInfo {
    private String orderId;
    private String payCode;
    private double price;

    public String getOrderId() {
        return orderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public double getPrice() {
        return price;
    }
}
