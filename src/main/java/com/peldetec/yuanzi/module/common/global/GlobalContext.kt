package com.peldetec.yuanzi.module.common.global

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.peldetec.yuanzi.module.common.base.BaseApplication

/**
 * The application context.
 */
fun globalContext(): Context = BaseApplication.getContext()

/**
 * The colour of a colour resource.
 */
fun setColor(@ColorRes id: Int): Int = ContextCompat.getColor(globalContext(), id)
