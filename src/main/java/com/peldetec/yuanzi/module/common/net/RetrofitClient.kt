/*
 * Posts JSON to a URL chosen at run time and parses the raw reply itself, because the data type is
 * only known from the callback. The type argument of the CallBack subclass is wrapped in
 * BaseResponse for Gson. The reply's code then picks onSuccess or onFailure on the main thread.
 */
package com.peldetec.yuanzi.module.common.net

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.net.entity.RequestEntity
import com.peldetec.yuanzi.module.common.net.interfaces.CallBack
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.lang.reflect.ParameterizedType

/**
 * Requests whose URL is given at run time.
 */
object RetrofitClient {

    /**
     * Posts the entity's params as JSON to its url and hands the reply's data, parsed into the
     * callBack's type argument, to callBack on the main thread.
     */
    fun <T> postJson(activity: Activity, entity: RequestEntity, callBack: CallBack<T>) {
        // Reads T from the callback's generic superclass. The callback must therefore be a
        // subclass that names its data type, as object : CallBack<Foo>() does.
        val dataType = (callBack.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        RetrofitCommonClient.apiService.postJson(entity.url, entity.params.mapToRequestBody())
            .compose(RxHelper.observableIO2Main(activity))
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(body: ResponseBody) {
                    // Builds the envelope type at run time, e.g. BaseResponse<Double> for a
                    // CallBack<Double>.
                    val type = TypeToken.getParameterized(BaseResponse::class.java, dataType).type
                    val response: BaseResponse<T> = Gson().fromJson(body.string(), type)
                    // Uses the same success code (100) as MyObserver. Any other code passes the
                    // server's msg to onFailure.
                    if (response.code == MyObserver.SUCCESS) {
                        callBack.onSuccess(response.data)
                    } else {
                        callBack.onFailure(response.code, response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // For a transport failure, an HttpException gives its HTTP status; any other
                    // error gives -1.
                    callBack.onFailure(if (e is HttpException) e.code() else -1, e.message)
                }

                override fun onComplete() {}
            })
    }
}
