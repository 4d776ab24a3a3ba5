package com.peldetec.yuanzi.module.common;

import android.content.Context;
import android.text.TextUtils;

import com.peldetec.yuanzi.module.common.net.RetrofitCommonClient;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.NetWorkUtilsKt;
import com.peldetec.yuanzi.module.common.utils.PrefTool;

import java.util.HashMap;

/**
 * The rate between quarelix (the app's coin) and RMB: the price of one coin in RMB, so a reward of
 * givenQuarelix × price in RMB is givenQuarelix × price / rate coins. The server's rate is kept in
 * PrefTool RATE, which survives log-out.
 */
public class ExchangeRate {

    /**
     * Fetches the current rate and stores it. A failed fetch keeps the stored rate and says
     * nothing.
     */
    public static void setRate(Context context) {
        RetrofitCommonClient.INSTANCE.getApiService()
                .getQuarelixToRmbPrice(NetWorkUtilsKt.mapToRequestBody(new HashMap<>()))
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<Double>(context) {
                    @Override
                    public void onSuccess(Double data) {
                        if (data != null && data > 0) {
                            PrefTool.putString(PrefTool.RATE, String.valueOf(data));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * The stored rate; 1 until a rate has been fetched, so it is never 0 (callers divide by it).
     */
    public static double getRate() {
        String rate = PrefTool.getString(PrefTool.RATE);
        return TextUtils.isEmpty(rate) ? 1 : Double.parseDouble(rate);
    }
}
