package com.peldetec.yuanzi.Utils;

/** Joins address parts for display. */
public class AddressUtil {

    /** The part followed by a space; "" for a missing part (null or the text "null"). */
    public static String getAddressAndSpace(String part) {
        return part == null || "null".equals(part) ? "" : part + " ";
    }
}
