package com.peldetec.yuanzi.Bean;

/**
 * The page of an order's scan-code payment.
 */
public class ScanPayBean {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
