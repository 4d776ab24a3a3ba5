package com.peldetec.yuanzi.Bean;

/**
 * The pay parameters of an order in a pay channel: payInfo for Alipay, prePayUrl for the
 * aggregated channels.
 */
public class PayPreAdapay {
    private String payInfo;
    private String prePayUrl;

    public String getPayInfo() {
        return payInfo;
    }

    public String getPrePayUrl() {
        return prePayUrl;
    }
}
