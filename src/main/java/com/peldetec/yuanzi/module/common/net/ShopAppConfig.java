/*
 * Reads the base URL from the string resource through the application context on each call, so the
 * value follows the active resources. The host is a fixed name without a scheme.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.base.BaseApplication;

/**
 * The mall back end: the setting server_url.
 */
public class ShopAppConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        return BaseApplication.getContext().getString(R.string.server_url);
    }

    @Override
    public String getHost() {
        return "store.service-three.example";
    }
}
