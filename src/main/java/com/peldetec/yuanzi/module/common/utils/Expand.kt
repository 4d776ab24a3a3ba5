/*
 * Top-level helpers for decimal formatting, stripping a leading zero from input, fiat-to-coin
 * conversion, coloring a text range and keeping the screen on. The numeric helpers compute with
 * BigDecimal and return an empty string if anything throws.
 */
package com.peldetec.yuanzi.module.common.utils

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 格式化金额，四舍五入保留指定位数
 * @param value 待处理的double
 * @param count  保留的位数
 */
fun setDoubleFormat(value: Double, count: Int): String {
        return try {
            // valueOf goes through the double's decimal text, so 2.675 with count 2 gives 2.68.
            // NaN or infinity throws and yields an empty string.
            BigDecimal.valueOf(value).setScale(count, RoundingMode.HALF_UP).toString()
        } catch (e: Exception) {
            ""
        }
}

/**
 *  如果输入框内容以0打头的，删掉0,只保留后面的内容。
 */
fun checkEditTextZero(s: CharSequence?, et: EditText?) {
    if (!TextUtils.isEmpty(s)) {
        // Only the first character is removed per call, so "007" becomes "07"; a null et does
        // nothing.
        if (s!!.startsWith("0")) {
            et?.setText(s.subSequence(1, s.length).toString())
        }
    }
}


/**换算公式：
 * ((法币数值 * 汇率) * 倍数) / 单价，结果保留 pointCount 位小数（舍去多余位）
 * */
fun coinsConvertAtos(coinsCount: String?, ratio: String?, price: String?, multiple: String? = "1", pointCount: Int): String {
    return try {
        // Any blank input gives "0.00" whatever pointCount is. Unparsable text or a zero price
        // throws and gives an empty string.
        if (TextUtils.isEmpty(coinsCount) || TextUtils.isEmpty(ratio) || TextUtils.isEmpty(price) || TextUtils.isEmpty(multiple))
            "0.00"
        else{
            var usd = BigDecimal(coinsCount).multiply(BigDecimal(ratio))
            usd = usd.multiply(BigDecimal(multiple))
            // Truncates toward zero at pointCount places. For example, coins 100, ratio 7,
            // multiple 1, price 3 and pointCount 2 give 700 / 3 = 233.33.
            usd = usd.divide(BigDecimal(price), pointCount, RoundingMode.DOWN)
            usd.setScale(pointCount, BigDecimal.ROUND_DOWN).toString()
        }
    } catch (e: Exception) {
        ""
    }
}


/**
 * 将指定区间的文字设置为指定的前景色
 */
fun setTextSpannable(
    context: Context?,
    content: String?,
    startIndex: Int,
    endIndex: Int,
    @ColorRes colorRes: Int
): CharSequence {
    if (content == null) return ""
    val ss = SpannableString(content)
    // context is force-unwrapped whenever content is non-null, and indexes outside content make
    // setSpan throw.
    ContextCompat.getColor(context!!, colorRes)
        .run { ForegroundColorSpan(this) }
        .also { ss.setSpan(it, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    return ss
}

/**
 * 保持长时间亮屏
 * */
fun keepScreenLongLight(activity: Activity?, isOpenLight: Boolean) {
    activity?.apply {
        val window: Window = this.window
        if (isOpenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
