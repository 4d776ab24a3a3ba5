package com.peldetec.yuanzi;

import android.content.Context;

import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.common.base.BaseApplication;
import com.peldetec.yuanzi.module.common.constants.DomainTag;

/**
 * The app's Application: points every domain at the setting server_url, then starts the SDKs.
 */
public class GlobalLication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        for (DomainTag tag : DomainTag.values()) {
            tag.setValue(getString(R.string.server_url));
        }
        new InitSDK().running(this);
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
