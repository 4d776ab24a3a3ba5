package com.peldetec.yuanzi.Utils.pic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folders of compressed pictures under FileUtil.getExternalSdCardPath() + "Quarelix": their
 * path, the pictures in one, and emptying one.
 */
public class CompressPicUtil {

    /** The folder of that name: "/compressImage" gives ".../Quarelix/compressImage". */
    public static String getCompressPath(String dirName) {
        return FileUtil.getExternalSdCardPath() + "Quarelix" + dirName;
    }

    /** The pictures in the folder, oldest first (none when it doesn't exist). */
    public static List<String> getCompressedPic(String dirName) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(getCompressPath(dirName)).listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                    ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /** Deletes the files in the folder. */
    public static void deleteFile(String dirPath) {
        File[] files = new File(dirPath).listFiles(File::isFile);
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
