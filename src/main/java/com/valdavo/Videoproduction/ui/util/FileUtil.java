/*
 * Builds timestamped .mp4 output paths under the processing folder, creating the folder first, and
 * renames files.
 */
package com.valdavo.Videoproduction.ui.util;

import java.io.File;

/**
 * Output paths under Constant.SCREEN_DEAL_ROOT. Names hold no dot but the extension's.
 */
public class FileUtil {

    public static String getPinjiePath() {
        return newPath("pinjie");
    }

    public static String getSpeedPath() {
        return newPath("video");
    }

    private static String newPath(String prefix) {
        new File(Constant.SCREEN_DEAL_ROOT).mkdirs();
        // For example, getSpeedPath gives SCREEN_DEAL_ROOT + video_<millis>.mp4; two calls with
        // the same prefix in the same millisecond return the same path.
        return Constant.SCREEN_DEAL_ROOT + prefix + "_" + System.currentTimeMillis() + ".mp4";
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }
}
