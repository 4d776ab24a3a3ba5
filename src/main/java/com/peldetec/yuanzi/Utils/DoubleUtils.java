package com.peldetec.yuanzi.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sums, products and quotients of money and counts without binary rounding errors (through their
 * decimal forms).
 */
public class DoubleUtils {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 / v2 rounded half up to 2 decimal places: 3 / 4 gives 0.75, 2 / 3 gives 0.67. */
    public static double divide(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
