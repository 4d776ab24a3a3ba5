package com.peldetec.yuanzi;

import android.content.Context;

import com.peldetec.yuanzi.global.InitSDK;
import com.peldetec.yuanzi.module.common.base.BaseApplication;

/**
 * The app's Application: starts the SDKs.
 */
public class GlobalLication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        new InitSDK().running(this);
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
