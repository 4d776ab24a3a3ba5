package com.peldetec.yuanzi.Helper;

/**
 * The Taobao (Alibaba e-commerce alliance) session of the app. Plain stand-in: the Taobao login
 * SDK is a vendor service that can't be had here, so nobody is ever signed in to it and signing
 * out does nothing.
 */
public class TaoBaoHelper {

    /** Signs out of Taobao at the app's log-out. */
    public static void aliLogout() {
    }
}
