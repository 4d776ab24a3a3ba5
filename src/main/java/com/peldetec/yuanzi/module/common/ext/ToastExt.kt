/*
 * Shows msg briefly as a toast on the given context.
 */
package com.peldetec.yuanzi.module.common.ext

import android.content.Context
import android.widget.Toast

fun toast(msg: String, context: Context) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
