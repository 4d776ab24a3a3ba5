package com.peldetec.yuanzi.module.common.net;

/**
 * The base URL has no path, so Retrofit accepts it without a trailing slash.
 */
public class ShopAppConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        return "https://store.service-three.example";
    }

    @Override
    public String getHost() {
        return "store.service-three.example";
    }
}
