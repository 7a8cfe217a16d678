/*
 * Opens a MediaMetadataRetriever on a file path only to read its duration, releasing the retriever
 * on every path out.
 */
package com.valdavo.Videoproduction.ui.mediacodec;

import android.content.Context;
import android.media.MediaMetadataRetriever;

/**
 * Reads a video file's metadata.
 */
public class VideoExtractor {
    private final Context context;
    private final String path;

    public VideoExtractor(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * The duration in milliseconds, 0 when the file can't be read.
     */
    public long getDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path the retriever can't open throws a RuntimeException, which the catch turns
            // into 0.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Runs after either return; a failing release is ignored, so it can't replace the
            // value already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
