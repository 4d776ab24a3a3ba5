package com.peldetec.yuanzi.module.common.helper;

import android.app.Activity;

import com.peldetec.yuanzi.module.common.net.ApiService;
import com.peldetec.yuanzi.module.common.net.BaseRetrofitClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a verification code to a phone, for registering or (isLogin) for signing
 * in, and reports when it is sent. No captcha comes first (that is a vendor service that can't be
 * had here), so the code is asked for straight away.
 */
public class VerifyCodeHelper {

    /** Told once the code is sent: the minutes to wait beyond the first one before asking again. */
    public interface Callback {
        void onSend(int minutes);
    }

    private final Activity activity;

    public VerifyCodeHelper(Activity activity) {
        this.activity = activity;
    }

    public void showVerifyDialog(String phone, boolean isLogin, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_mobile", phone);
        params.put("type", isLogin ? 3 : 1);
        BaseRetrofitClient.getInstance().createService(ApiService.class)
                .sendSms(NetWorkUtilsKt.mapToRequestBody(params))
                .compose(RxHelper.observableIO2Main(activity))
                .subscribe(new MyObserver<Integer>(activity) {
                    @Override
                    public void onSuccess(Integer minutes) {
                        callback.onSend(minutes);
                    }
                });
    }
}
