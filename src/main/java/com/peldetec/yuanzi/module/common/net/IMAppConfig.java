/*
 * Points the IM back end at one fixed address, returned unchanged as both base URL and host.
 */
package com.peldetec.yuanzi.module.common.net;

public class IMAppConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        return "https://im.service-one.example";
    }

    @Override
    public String getHost() {
        return "https://im.service-one.example";
    }
}
