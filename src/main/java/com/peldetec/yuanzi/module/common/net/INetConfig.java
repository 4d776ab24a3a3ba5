package com.peldetec.yuanzi.module.common.net;

/**
 * Where one of the app's back ends is: its base URL (for Retrofit) and its host.
 */
public interface INetConfig {

    String getBaseUrl();

    String getHost();
}
