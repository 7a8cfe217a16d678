package com.valdavo.Videoproduction.ui.util;

import java.io.File;
import java.util.Locale;

public class FileSizeUtil {

    /**
     * The size of a file, or of all files under a folder, as text with two decimals. sizeType 1
     * gives bytes, 2 KB, 3 MB, 4 GB.
     */
    public static String getFileOrFilesSize(File file, int sizeType) {
        return String.format(Locale.US, "%.2f", getSize(file) / Math.pow(1024, sizeType - 1));
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
