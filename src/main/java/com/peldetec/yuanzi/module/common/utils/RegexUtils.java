package com.peldetec.yuanzi.module.common.utils;

/**
 * The password rules: letters and digits only, 6 to 20 of them, with at least one of each.
 */
public class RegexUtils {

    /** True when the text holds a character other than a letter or a digit. */
    public static boolean checkRegexIllegalChat(String text) {
        return !text.matches("[A-Za-z0-9]*");
    }

    /** True when the text is a password the rules allow. */
    public static boolean checkRegexPwd(String text) {
        return text.matches("(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,20}");
    }
}
