package com.peldetec.yuanzi.module.common.basemvp

import android.content.Context

/**
 * The presenter of an MVP screen with model M and view V: runs the screen's operations and
 * reports the results to its view. Whoever makes it sets the view and the context.
 */
open class BasePresenter<M, V : Any> {

    lateinit var mView: V

    lateinit var context: Context
}
