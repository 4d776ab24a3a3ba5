package com.peldetec.yuanzi.Bean;

/**
 * A paid order's amount; the server answers it only once the order is paid.
 */
public class PayStatus {
    private String orderAmount;

    public String getOrderAmount() {
        return orderAmount;
    }
}
