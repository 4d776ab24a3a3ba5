package com.peldetec.yuanzi.module.common.bean;

/**
 * App-wide flags shared between screens.
 */
public class CommonBean {
    /** Whether the order just placed is a real-name special offer (discount type 2). */
    public static boolean isRealname;
}
