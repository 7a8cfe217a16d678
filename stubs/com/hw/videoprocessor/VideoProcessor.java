/*
 * Stand-in for the VideoProcessor library (com.hw.videoprocessor), which is not served. It does
 * the real cut, speed, bitrate and reverse work on MP4 files by handing on to ffmpeg, and reports
 * progress 1.0 when a job is done.
 */
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    /**
     * Writes the input played backwards to output, its sound too when reverseAudio is set.
     */
    public static void reverseVideo(Context context, MediaSource input, String output, boolean reverseAudio,
                                    VideoProgressListener listener) throws IOException, InterruptedException {
        List<String> args = new ArrayList<>(Arrays.asList("-i", input.path, "-vf", "reverse"));
        args.addAll(reverseAudio ? Arrays.asList("-af", "areverse") : Arrays.asList("-an"));
        ffmpeg(args, output, listener);
    }

    /**
     * Runs ffmpeg with the given arguments into output; throws when it fails.
     */
    static void ffmpeg(List<String> args, String output, VideoProgressListener listener)
            throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(args);
        command.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", output));
        run(command);
        if (listener != null) {
            listener.onProgress(1.0f);
        }
    }

    /**
     * Runs a command and returns what it printed; throws when it exits with an error.
     */
    static String run(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        if (process.waitFor() != 0) {
            throw new IOException(command.get(0) + " failed: " + out);
        }
        return out.toString("UTF-8");
    }

    /**
     * A video given by the app, as a file path.
     */
    public static class MediaSource {
        final String path;

        public MediaSource(Context context, Uri uri) {
            this.path = uri.getPath();
        }
    }

    /**
     * One job on one file: a cut between startTimeMs and endTimeMs, a speed, a video bitrate, or
     * any of them together.
     */
    public static class Processor {
        private String input;
        private String output;
        private Integer bitrate;
        private Integer startTimeMs;
        private Integer endTimeMs;
        private float speed = 1f;
        private boolean changeAudioSpeed = true;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            this.endTimeMs = endTimeMs;
            return this;
        }

        public Processor speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Processor changeAudioSpeed(boolean changeAudioSpeed) {
            this.changeAudioSpeed = changeAudioSpeed;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws IOException, InterruptedException {
            List<String> args = new ArrayList<>(Arrays.asList("-i", input));
            if (startTimeMs != null) {
                args.addAll(Arrays.asList("-ss", seconds(startTimeMs)));
            }
            if (endTimeMs != null) {
                args.addAll(Arrays.asList("-to", seconds(endTimeMs)));
            }
            if (speed != 1f) {
                args.addAll(Arrays.asList("-filter:v", "setpts=PTS/" + speed));
                if (changeAudioSpeed) {
                    args.addAll(Arrays.asList("-filter:a", "atempo=" + speed));
                }
            }
            if (bitrate != null) {
                args.addAll(Arrays.asList("-b:v", String.valueOf(bitrate)));
            }
            ffmpeg(args, output, listener);
        }

        private static String seconds(int ms) {
            return String.format(Locale.US, "%.3f", ms / 1000f);
        }
    }
}
