package com.peldetec.yuanzi.module.common.net;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the IO threads and delivers its reply on the main thread; from a screen or a
 * page, only while it lives.
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        return upstream -> {
            io.reactivex.Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (context instanceof RxAppCompatActivity) {
                observable = observable.compose(((RxAppCompatActivity) context).<T>bindToLifecycle());
            }
            return observable;
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(RxFragment fragment) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<T>bindToLifecycle());
    }
}
