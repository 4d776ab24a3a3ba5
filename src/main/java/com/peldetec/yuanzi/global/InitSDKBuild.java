/*
 * Builds a chain of library setups on the given Application, where each method runs one library's
 * init and returns the same builder, so the inits run in the order the calls are written. The
 * start time is taken when the builder is constructed. build logs the tag with the milliseconds
 * elapsed since then, so the logged time covers every init in the chain.
 */
package com.peldetec.yuanzi.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.union.UMUnionSdk;
import com.vondear.rxtool.RxTool;

public class InitSDKBuild {
    //项目开始初始化的时间
    private final long startInitTime = System.currentTimeMillis();

    /**
     * Label used only in the build log line, which tells the chains apart.
     */
    private final String tag;
    //全局application
    private final Application application;

    //项目开始初始化
    public InitSDKBuild(Application application, String tag) {
        this.application = application;
        this.tag = tag;
    }

    public InitSDKBuild initARout() {
        ARouter.init(application);
        return this;
    }

    public InitSDKBuild initMob() {
        MobSDK.init(application);
        return this;
    }

    public InitSDKBuild initKLog() {
        KLog.init(false);
        return this;
    }

    public InitSDKBuild initLogger() {
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not
                .methodCount(0)         // (Optional) How many method line to show
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset
                .tag("Quarelix")   // (Optional) Global tag for every log
                .build();

        // Each call adds one more adapter to Logger, so running this twice would print every line
        // twice.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        return this;
    }

    public InitSDKBuild initBGASwipeBackHelper() {
        BGASwipeBackHelper.init(application, null);
        return this;
    }

    public InitSDKBuild initRxTool() {
        RxTool.init(application);
        return this;
    }

    public InitSDKBuild initLeakCanary() {
        return this;
    }

    public InitSDKBuild initTbsX5() {
        // Both callbacks are empty, so this returns without waiting for the X5 core to load, and
        // the load result is not acted on.
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
        return this;
    }

    /**
     * 初始化友盟SDK
     */
    public InitSDKBuild initUmeng() {
        // The channel is built from the app's version code; for example, version code 42 gives
        // YZSJ.42.1.
        String channel = "YZSJ." + UMUtils.getAppVersionCode(application) + ".1";
        UMConfigure.setLogEnabled(false);
        String appKey = "YOUR_UMENG_APP_KEY";
        // Logging is switched off first, then preInit runs before init with the same key and
        // channel.
        UMConfigure.preInit(application, appKey, channel);
        UMConfigure.init(application, appKey, channel, 0x1, null);
        // The OAID arrives later through this callback and is logged together with the channel.
        UMConfigure.getOaid(application, (oaid) -> {
            KLog.d("", channel + ", um_oaid: " + oaid);
        });
        UMUnionSdk.init(application);

        return this;
    }

    public InitSDKBuild initWeb() {
        try {
            // setDataDirectorySuffix exists only from Android 9 and must run before the process
            // creates any WebView. Only a secondary process, whose name differs from the package
            // name, gets its own data directory, because WebView on those versions will not share
            // one directory between processes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(application);// 获取进程名
                String pkg = application.getPackageName();// 获取包名
                if (!TextUtils.isEmpty(processName) && !pkg.equals(processName)) {// 多进程的情况下，为每个进程的webview数据目录进行区分
                    WebView.setDataDirectorySuffix(processName);// 为每个进程的webview数据目录进行区分
                }
            }
        } catch (Exception e) {
            // Any failure is printed and the builder is still returned, so the chain goes on.
            e.printStackTrace();
        }
        return this;
    }

    // 根据进程的PID 获取进程名
    private String getProcessName(Context context) {
        // Returns null for a null context, when no running process has this pid, or on any
        // exception, such as a null process list.
        if (context == null) return null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (int i = 0; i < manager.getRunningAppProcesses().size(); i++) {
                if (manager.getRunningAppProcesses().get(i).pid == android.os.Process.myPid()) {
                    return manager.getRunningAppProcesses().get(i).processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public InitSDKBuild initGaoDe() {
        // Privacy display and consent are recorded as given before the API key is set.
        AMapLocationClient.updatePrivacyShow(application,true,true);
        AMapLocationClient.updatePrivacyAgree(application,true);
        AMapLocationClient.setApiKey(""); // 设置高德API Key
        return this;
    }


    public void build() {
        // Example: when build is called 150 ms after construction, it logs the tag followed by
        // 150.
        KLog.d("", tag + " " + ":初始化完成----->" + (System.currentTimeMillis() - startInitTime));
    }
}
