package com.peldetec.yuanzi.module.common.utils

/**
 * A coin amount as plain decimal text, as [formatQuarelix] writes it: the deduction shown on the
 * order and handed to the pay app, which parses it back with Double.parseDouble.
 */
fun coinAmountText(value: Double): String = formatQuarelix(value)
