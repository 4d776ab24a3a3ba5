package com.peldetec.yuanzi.module.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Texts of amounts: money with two decimals, coins (quarelix) with up to eight.
 */

/**
 * Money text with two decimals, rounded half up, no grouping: "99" gives "99.00". An absent or
 * empty amount reads as 0; text that is no number gives "".
 */
fun formatMoney(value: String?): String {
    return try {
        if (value.isNullOrEmpty()) "0.00" else BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
    } catch (e: NumberFormatException) {
        ""
    }
}

/**
 * The same text for a number: 12.5 gives "12.50"; null reads as 0.
 */
fun formatMoney(value: Double?): String =
    BigDecimal.valueOf(value ?: 0.0).setScale(2, RoundingMode.HALF_UP).toPlainString()

/**
 * [formatMoney] as an extension: `price.formatMoney()`.
 */
@JvmName("formatMoneyOf")
fun String?.formatMoney(): String = formatMoney(this)

/**
 * A coin amount as plain decimal text, cut (not rounded) to eight decimals with trailing zeros
 * dropped: 2.0000000001 gives "2", 2.5 gives "2.5". Callers parse it back with Double.valueOf.
 */
fun formatQuarelix(value: Double): String =
    BigDecimal.valueOf(value).setScale(8, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

/**
 * The whole part of value, rounded down: 2.9 gives "2", -0.5 gives "-1".
 */
fun formatToIntegerFloor(value: Double): String = Math.floor(value).toLong().toString()
