package com.peldetec.yuanzi.module.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Texts of values that come as strings from the server.
 */
public class StringUtils {

    /**
     * The number in value with scale decimals, rounded half up: ("12.5", 2) gives "12.50". An
     * absent or empty value reads as 0.
     */
    public static String stringToBigDecimalStr(String value, int scale) {
        BigDecimal number = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
        return number.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * null as "", any other text as it is.
     */
    public static String formatNullString(String value) {
        return value == null ? "" : value;
    }
}
