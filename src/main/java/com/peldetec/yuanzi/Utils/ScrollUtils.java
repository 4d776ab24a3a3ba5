package com.peldetec.yuanzi.Utils;

/**
 * Colours for views that fade in as a page scrolls.
 */
public class ScrollUtils {

    /** baseColor with its alpha set from alpha (0 transparent to 1 opaque, held in that range). */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00FFFFFF);
    }
}
