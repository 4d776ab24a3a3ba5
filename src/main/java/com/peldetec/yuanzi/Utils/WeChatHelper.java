package com.peldetec.yuanzi.Utils;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat app as the open SDK sees it: whether it is installed and whether it can pay.
 */
public class WeChatHelper {
    private final IWXAPI api;

    public WeChatHelper(Activity activity) {
        // the app's WeChat id is not in its code (the pay centre passes "" as well)
        api = WXAPIFactory.createWXAPI(activity, "");
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isPaySupported() {
        return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
