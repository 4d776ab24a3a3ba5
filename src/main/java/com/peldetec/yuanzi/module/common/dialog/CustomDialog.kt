package com.peldetec.yuanzi.module.common.dialog

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes

/**
 * A dialog in the given theme, whose content its builder sets.
 */
class CustomDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId)
