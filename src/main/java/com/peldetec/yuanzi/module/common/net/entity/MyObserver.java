package com.peldetec.yuanzi.module.common.net.entity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one reply: code 100 goes to onSuccess with the data, any other code to onFailure with
 * the server's message, a failed request to onFailure with the HTTP code (or -1) and the error's
 * text. onFailure shows the message as a toast unless overridden. With hideLoading, the loading
 * dialog of the context's screen is closed when the request ends either way.
 */
public abstract class MyObserver<T> implements Observer<BaseResponse<T>> {
    public static final int SUCCESS = 100;

    protected final Context context;
    private final boolean hideLoading;

    public MyObserver(Context context) {
        this(context, false);
    }

    /** For a page: the context is the page's screen. */
    public MyObserver(Fragment fragment) {
        this(fragment.getContext(), false);
    }

    public MyObserver(Context context, boolean hideLoading) {
        this.context = context;
        this.hideLoading = hideLoading;
    }

    public abstract void onSuccess(T data);

    public void onFailure(int code, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == SUCCESS) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        onFailure(e instanceof HttpException ? ((HttpException) e).code() : -1, "网络请求失败：" + e.getMessage());
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (hideLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).dismissDialog();
        }
    }
}
