package com.peldetec.yuanzi.Bean;

/**
 * The WeChat mini program that takes payments: its original id and its pay page.
 */
public class WePay {
    private String orginId;
    private String pageUrl;

    public String getOrginId() {
        return orginId;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
