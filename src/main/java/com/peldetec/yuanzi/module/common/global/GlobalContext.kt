package com.peldetec.yuanzi.module.common.global

import android.content.Context
import com.peldetec.yuanzi.module.common.base.BaseApplication

/**
 * The application context.
 */
fun globalContext(): Context = BaseApplication.getContext()
