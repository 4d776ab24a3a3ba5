package com.peldetec.yuanzi.module.common.net.entity

import android.content.Context

/**
 * The same receiver as MyObserver, under the name the near and register screens use.
 */
abstract class BaseObserver<T>(context: Context?) : MyObserver<T>(context)
