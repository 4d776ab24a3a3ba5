package com.peldetec.yuanzi.module.common.helper;

import android.graphics.Typeface;

/**
 * The app's display typefaces, made once. The 黑体 (heiti) font file is not part of the project, so
 * the system's bold sans-serif stands in for it.
 */
public class FontChangeHelper {

    private static FontChangeHelper instance;

    private Typeface heijianti;

    public static synchronized FontChangeHelper instance() {
        if (instance == null) {
            instance = new FontChangeHelper();
        }
        return instance;
    }

    public Typeface getHeijianti() {
        if (heijianti == null) {
            heijianti = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return heijianti;
    }
}
