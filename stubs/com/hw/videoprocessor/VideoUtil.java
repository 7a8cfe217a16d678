/*
 * Stand-in for the VideoProcessor library's helpers: a track by kind, and the average frame rate
 * that ffprobe reads from the file.
 */
package com.hw.videoprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.util.Arrays;

public class VideoUtil {

    /**
     * The index of the first audio track, or video track when audio is false; -1 when none.
     */
    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(audio ? "audio/" : "video/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Frames per second of the first video stream, rounded.
     */
    public static int getAveFrameRate(VideoProcessor.MediaSource source) throws IOException, InterruptedException {
        String rate = VideoProcessor.run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=avg_frame_rate", "-of", "csv=p=0", source.path)).trim();
        String[] parts = rate.split("/");
        return (int) Math.round(Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]));
    }
}
