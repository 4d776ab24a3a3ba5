/*
 * Starts app-wide library setup in two phases: one chain runs on the calling thread, then a second
 * chain runs on a new background thread.
 */
package com.peldetec.yuanzi.global;

import android.app.Application;

public class InitSDK implements IInitializationSDK {

    /**
     * Each phase has its own try, so a failure in the first chain still lets the thread start;
     * exceptions thrown inside that thread are not caught here, and running returns without
     * waiting for it.
     */
    public void running(Application application) {
        try {
            initSDK(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initThread(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化SDK
     */
    @Override
    public void initSDK(Application application) {
        // The chain stops at the first init that throws, skipping the later inits and the timing
        // log.
        new InitSDKBuild(application, "所有SDK")
                .initARout()
                .initMob()
                .initRxTool()
                .initLogger()
                .initKLog()
                .initUmeng()
                .initWeb()
                .build();
    }

    /**
     * 集成广告SDK
     */
    @Override
    public void initAdvert(Application application) {

        // Adds no libraries, so build only logs the elapsed time for this tag.
        new InitSDKBuild(application, "所有广告")
                .build();
    }

    /**
     * 在子线程中初始化
     */
    public void initThread(Application application) {
        new Thread(() -> {
            new InitSDKBuild(application, "子线程SDK")
                    .initTbsX5()
                    .initLeakCanary()
                    .initBGASwipeBackHelper()
                    .initGaoDe()
                    .build();
        }).start();
    }


}
