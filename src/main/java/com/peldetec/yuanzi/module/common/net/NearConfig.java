package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.module.common.R;
import com.peldetec.yuanzi.module.common.base.BaseApplication;

/**
 * The near-people back end: the base URL is the setting server_url.
 */
public class NearConfig implements INetConfig {

    @Override
    public String getBaseUrl() {
        return BaseApplication.getContext().getString(R.string.server_url);
    }

    @Override
    public String getHost() {
        return "https://near.service-two.example/";
    }
}
