package com.peldetec.yuanzi.Utils;

import android.content.Context;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives one Call-style reply: a body with code 100 goes to succeed; any other code to onError
 * with the server's message; an HTTP error to onFailure(response); a failed request to
 * onFailure(call, t). Each failure shows its message and posts "DISMISS", so a screen can close its
 * loading dialog.
 */
public abstract class DataCallBack<T extends BaseBean> implements Callback<T> {
    public static final int SUCCESS = 100;

    protected final Context context;

    public DataCallBack(Context context) {
        this.context = context;
    }

    protected abstract void succeed(Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(response);
        } else if (body.getCode() == SUCCESS) {
            succeed(response);
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure("网络请求失败：" + t.getMessage());
    }

    public void onFailure(Response<T> response) {
        onFailure("网络请求失败：" + response.code());
    }

    public void onError(int code, String msg) {
        onFailure(msg);
    }

    public void onFailure(String message) {
        ToastUtils.showToast(message);
        EventBus.getDefault().post("DISMISS");
    }
}
