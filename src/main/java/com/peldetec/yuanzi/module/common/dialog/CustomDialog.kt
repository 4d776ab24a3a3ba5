package com.peldetec.yuanzi.module.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import com.peldetec.yuanzi.module.common.R

/**
 * A dialog in the given theme, whose content its builder sets.
 */
class CustomDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    /** Builds a dialog showing a view, sized as shares of the screen's width and height. */
    class Builder(private val context: Context) {
        private var view: View? = null
        private var width = 0f
        private var height = 0f

        fun setView(view: View): Builder {
            this.view = view
            return this
        }

        fun setWidth(screenRatio: Float): Builder {
            width = screenRatio
            return this
        }

        fun setHeight(screenRatio: Float): Builder {
            height = screenRatio
            return this
        }

        fun create(): CustomDialog {
            val dialog = CustomDialog(context, R.style.custom_dialog)
            dialog.setContentView(view!!)
            val metrics = context.resources.displayMetrics
            dialog.window?.setLayout((metrics.widthPixels * width).toInt(), (metrics.heightPixels * height).toInt())
            return dialog
        }
    }
}
