package com.peldetec.yuanzi.Helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peldetec.yuanzi.Utils.PayUtils;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

/**
 * Hands an order's payment to its pay app (payType 1 WeChat, 2 Alipay), with the order's bundle
 * ("type", "orderId", "price", "payType", "deductAtosCount") as the launch's extras. isJump() tells
 * whether the user was sent there, so the pay centre asks the server about the order on return.
 */
public class LaunchAppHelper {
    private final Activity activity;
    private boolean jump;

    public LaunchAppHelper(Activity activity) {
        this.activity = activity;
    }

    public void launchShopPay(Bundle bundle) {
        boolean wechat = bundle.getInt("payType") == 1;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(wechat ? PayUtils.WECHAT : PayUtils.ALIPAY);
        if (intent == null) {
            ToastUtils.showToast(wechat ? "您还未安装微信" : "您还未安装支付宝");
            return;
        }
        activity.startActivity(intent.putExtras(bundle));
        jump = true;
    }

    public boolean isJump() {
        return jump;
    }
}
