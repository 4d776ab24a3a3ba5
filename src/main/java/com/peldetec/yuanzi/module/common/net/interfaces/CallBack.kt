package com.peldetec.yuanzi.module.common.net.interfaces

/**
 * The answer of RetrofitClient.postJson: the data of a code-100 reply, or the failure's code and
 * message. The type argument says what the data is parsed into.
 */
abstract class CallBack<T> {
    abstract fun onSuccess(result: T?)

    abstract fun onFailure(code: Int, errorMsg: String?)
}
