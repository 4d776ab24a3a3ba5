/*
 * Each method returns an absolute path string. Most of them use Android's shared public
 * directories through Environment.getExternalStoragePublicDirectory, while getFilesPath returns
 * the app-private files directory.
 */
package com.peldetec.yuanzi.module.common.utils;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Helpers returning storage paths. The picture and album helpers create their "Quarelix" folder on
 * demand.
 */
public class FileUtils {

    /**
     * 是否已加载外部存储
     */
    @Deprecated
    public static String getStoragePath() {
        // Returns an external storage state string such as Environment.MEDIA_MOUNTED, not a path.
        return Environment.getExternalStorageState();
    }

    /**
     * 拿到私有目录下的 files 目录
     */
    public static String getFilesPath(@Nullable Context context) {
        // The context must be non-null, since getFilesDir is called on it directly.
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 拿到图片目录。只存放单个项目中的图片
     */
    public static String getPicsPath() {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Quarelix");
        if (!f.exists()) {
            // mkdir creates only the last folder level and its result is not checked. If creation
            // fails, the returned path may not exist.
            f.mkdir();
        }
        Logger.i("Pictures目录" + f.getPath());
        return f.getPath();
    }


    /**
     * 拿到DCIM目录
     */
    public static String getAlbumPath() {
        // Same pattern as getPicsPath, but under the public DCIM directory.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Quarelix");
        if (!f.exists()) {
            f.mkdir();
        }
        Logger.i("相册目录" + f.getPath());
        return f.getPath();
    }

    /**
     * 拿到视频目录
     */
    public static String getVideoPath() {
        // The video, music and download helpers return the public directory path without creating
        // it or checking that it exists.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
    }

    /**
     * 拿到音乐目录
     */
    public static String getMusicPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
    }

    /**
     * 拿到下载目录
     */
    public static String getDownLoadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }


    /**
     * 拿到图片目录
     */
    public static String getPicsPathOrigin() {
        // The public Pictures directory itself, without the "Quarelix" subfolder.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        // The public Pictures directory normally exists already, so mkdir runs only when it is
        // missing.
        if (!f.exists()) {
            f.mkdir();
        }
        Logger.i("Pictures目录" + f.getPath());
        return f.getPath();
    }
}
