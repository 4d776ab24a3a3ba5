package com.peldetec.yuanzi.Utils.pic;

import android.os.Environment;

import java.io.File;

/**
 * Paths and files of the pictures the app picks and compresses.
 */
public class FileUtil {

    /** The external storage's root, ending in "/". */
    public static String getExternalSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** The file's name without folder and extension: "/a/b/IMG_1.png" gives "IMG_1". */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Deletes the file; false when there was none to delete. */
    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
