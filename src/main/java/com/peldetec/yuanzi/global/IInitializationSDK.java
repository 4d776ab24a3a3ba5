package com.peldetec.yuanzi.global;

import android.app.Application;

/**
 * The two start-up phases of the app's SDKs.
 */
public interface IInitializationSDK {

    void initSDK(Application application);

    void initAdvert(Application application);
}
