package com.peldetec.yuanzi.module.common.net;

/**
 * Both values keep the scheme and the trailing slash that Retrofit needs.
 */
public class NearConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        return "https://near.service-two.example/";
    }

    @Override
    public String getHost() {
        return "https://near.service-two.example/";
    }
}
