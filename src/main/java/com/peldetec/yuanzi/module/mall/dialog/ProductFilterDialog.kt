package com.peldetec.yuanzi.module.mall.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.lxj.xpopup.impl.PartShadowPopupView
import com.peldetec.yuanzi.module.mall.R

/**
 * The price filter under a goods list's sort bar: a lowest and a highest price; confirm hands
 * both texts (either may be empty) to the listener.
 */
class ProductFilterDialog(context: Context, private val listener: OnConfirmListener) :
    PartShadowPopupView(context) {

    interface OnConfirmListener {
        fun onClick(start: String, end: String)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_product_filter

    override fun onCreate() {
        super.onCreate()
        val etStart = findViewById<EditText>(R.id.et_price_start)
        val etEnd = findViewById<EditText>(R.id.et_price_end)
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            listener.onClick(etStart.text.toString(), etEnd.text.toString())
        }
    }
}
