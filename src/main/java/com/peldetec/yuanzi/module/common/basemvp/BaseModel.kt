package com.peldetec.yuanzi.module.common.basemvp

import android.content.Context
import java.lang.reflect.ParameterizedType

/**
 * The model of an MVP screen: makes the screen's server requests and reports the results to its
 * view. The screen's base (BaseMvpActivity, BaseFrameFragment) makes it and sets both fields.
 */
open class BaseModel<V : Any> {

    lateinit var mView: V

    lateinit var context: Context
}

/**
 * Makes the model named by type argument [index] of [screen]'s superclass (a screen declared as
 * `AScreen : BaseMvpActivity<PScreen, MScreen>`), with the screen as its view.
 */
@Suppress("UNCHECKED_CAST")
internal fun <M : BaseModel<*>> createModel(screen: Any, index: Int, context: Context): M {
    val modelClass = (screen.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<M>
    val model = modelClass.getDeclaredConstructor().newInstance()
    (model as BaseModel<Any>).mView = screen
    model.context = context
    return model
}
