package com.valdavo.Videoproduction.ui.activity;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.hw.videoprocessor.VideoProcessor;
import com.valdavo.Videoproduction.ui.dialog.CompressDialog;
import com.valdavo.Videoproduction.ui.util.FileSizeUtil;

import java.io.File;

/**
 * Transforms the "path" video by "type": 4 reverses it and opens the save dialog on the result, 5
 * compresses it to half its bitrate, stores it in the album and shows the sizes before and after.
 */
public class VideoBianshenActivity extends VideoClipActivity {

    @Override
    protected void save() {
        if (type == 4) {
            process(out -> VideoProcessor.reverseVideo(this, new VideoProcessor.MediaSource(this, Uri.fromFile(new File(path))),
                    out, true, null), this::showSaveDialog);
        } else {
            String before = FileSizeUtil.getFileOrFilesSize(new File(path), 3);
            process(out -> {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this, Uri.parse(path));
                int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                VideoProcessor.processor(this).input(path).output(out)
                        .bitrate(bitrate / 2).changeAudioSpeed(true).process();
            }, out -> {
                store(out, true);
                new CompressDialog(this, before, out, null).show();
            });
        }
    }
}
