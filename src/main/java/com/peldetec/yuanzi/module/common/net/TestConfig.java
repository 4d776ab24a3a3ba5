/*
 * Points requests at a fixed test back end. The base URL carries the scheme and a trailing slash,
 * while the host is the bare name.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.base.BaseApplication;

public class TestConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        if (BaseApplication.isUseUrl) {
        }
        return "https://test.service-two.example/";
    }

    @Override
    public String getHost() {
        return "test.service-two.example";
    }
}
