/*
 * Wraps one private SharedPreferences file in static typed getters and setters keyed by the
 * constants at the bottom. The file is opened lazily from the global context. Every write uses
 * apply(), so it takes effect in memory at once and reaches disk in the background. Missing keys
 * read back as an empty string, 0, 0L, false or 0 unless a default is passed. clear() wipes the
 * file but carries over the rate and agreement values.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldetec.yuanzi.module.common.global.GlobalContextKt;

public class PrefTool {

    private static final String PREFERENCE_NAME = "common_shared_preference_util";
    private static SharedPreferences mSharedPreferences;

    /**
     * synchronized so that two threads cannot both open the file on first use; later calls return
     * the cached instance.
     */
    private static synchronized SharedPreferences instance() {
        if (null == mSharedPreferences) {
            mSharedPreferences = GlobalContextKt.globalContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void clear() {
        // Read before the wipe, because clear() erases them. getString returns an empty string for
        // a missing key, so isEmpty() below never sees null.
        String rate = getString(RATE);
        String agree = getString(IS_AGREE_SPECIFICATION);
        exit();
        // Separate editors are applied in call order, so the puts below land after this clear.
        instance().edit().clear().apply();
        // An empty rate is not restored and ends up absent, which still reads back as an empty
        // string.
        if (!rate.isEmpty()) {
            putString(RATE, rate);
        }
        if (!TextUtils.isEmpty(agree)) {
            putString(IS_AGREE_SPECIFICATION, agree);
        }
    }

    public static void putString(String key, String value) {
        instance().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return instance().getString(key, "");
    }

    public static String getString(String key, String def) {
        return instance().getString(key, def);
    }

    /**
     * The Integer is unboxed, so a null value throws NullPointerException. putInteger behaves the
     * same.
     */
    public static void putInt(String key, Integer value) {
        instance().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return instance().getInt(key, 0);
    }

    public static void putInteger(String key, Integer value) {
        instance().edit().putInt(key, value).apply();
    }

    public static Integer getInteger(String key) {
        return instance().getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        instance().edit().putLong(key, value).apply();
    }

    /**
     * Writes with apply(), exactly like putLong, so it returns before the value is on disk.
     */
    public static void putLongCommit(String key, long value) {
        instance().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * The Long default is unboxed, so a null default throws NullPointerException.
     */
    public static long getLong(String key, Long def) {
        return instance().getLong(key, def);
    }

    public static void putBoolean(String key, Boolean value) {
        instance().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return instance().getBoolean(key, def);
    }

    public static void putFloat(String key, float value) {
        instance().edit().putFloat(key, value).apply();
    }

    /**
     * Reads a stored float and widens it to double, returning 0.0 for a missing key.
     */
    public static double getFloat(String key) {
        return instance().getFloat(key, 0);
    }

    public static void removeString(String key) {
        instance().edit().remove(key).apply();
    }

    /**
     * Removes only the token; all other stored user values stay in place.
     */
    public static void exit() {
        removeString(TOKEN);
    }

    /**
     * These values are the keys actually stored on disk. Changing one makes earlier saved data
     * under the old key unreachable.
     */
    public static final String TOKEN = "token";
    public static final String USERID = "userid";
    public static final String INVITECODE = "inviteCode";
    public static final String ACCOUNTID = "accountId";
    public static final String NICKNAME = "nickname";
    public static final String HEADIMAGE = "headImage";
    public static final String WXUID = "wxuid";
    public static final String WECHAT_CODE = "WECHAT_CODE";
    public static final String PRE_LOGIN_BIND_WECHAT = "login_bind_wechat";
    public static final String BIND_EMAIL = "bind_email";
    public static final String DOMAIN_TAG = "domain_tag";
    public static final String SEND_CODE_EMAIL_TAG = "send_code_email_tag";
    public static final String IS_AGREE_SPECIFICATION = "IS_AGREE_SPECIFICATION";

    public static final String NEARID = "nearid";
    public static final String WECHATHEAD = "wechat_head";
    public static final String WECHATNAME = "wechat_nickname";
    public static final String RATE = "rate";
    public static final String OPEN_FIRST_EVERY_DAY = "open_first_every_day";
    public static final String relationId = "relationId";
}
