/*
 * Starts a chooser for an ACTION_SEND intent that carries a video file as a file URI.
 */
package com.valdavo.Videoproduction.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class VideoUtil {

    /**
     * Offers the video file to the apps that can send it.
     */
    public static void shareVideo(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        Intent chooser = Intent.createChooser(intent, "分享视频");
        // NEW_TASK lets a context that isn't an Activity, such as the Application, start the
        // chooser.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
