package com.moor.imkf.utils;

import android.content.Context;

/**
 * Plain stand-in for the 7moor SDK's utilities (a vendor service that can't be had here): the
 * stand-in chat manager can always answer an unread count, so it counts as set up for it.
 */
public class MoorUtils {

    public static boolean isInitForUnread(Context context) {
        return true;
    }
}
