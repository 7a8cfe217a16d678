package com.valdavo.Videoproduction;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Real MP4 files made with ffmpeg, and the device's answers about them: Robolectric's media
 * shadows get what ffprobe reads from each file, and the media library gets its row.
 */
public final class TestMedia {

    /** An MP4 of the given ffmpeg test source and seconds, with a tone. */
    public static File make(File file, String source, int seconds) {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", source + ":duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", file.getPath());
        return file;
    }

    /** width, height, frame rate, duration in ms and bitrate of the file. */
    public static long[] probe(File file) {
        String[] values = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height,avg_frame_rate:format=duration,bit_rate", "-of", "default=nw=1:nk=1", file.getPath())
                .trim().split("\n");
        String[] rate = values[2].split("/");
        return new long[]{Long.parseLong(values[0]), Long.parseLong(values[1]),
                Math.round(Double.parseDouble(rate[0]) / Double.parseDouble(rate[1])),
                Math.round(Double.parseDouble(values[3]) * 1000), Long.parseLong(values[4])};
    }

    public static long durationMs(File file) {
        return probe(file)[3];
    }

    /** Tells the media shadows what a device would read from the file, under each name the app uses. */
    public static void register(Context context, File file) {
        register(context, file, probe(file));
    }

    /** Tells the media shadows that file holds a video of the given probe() answer; a bitrate below 0 is not reported. */
    public static void register(Context context, File file, long[] info) {
        DataSource[] sources = {DataSource.toDataSource(file.getPath()), DataSource.toDataSource(context, Uri.fromFile(file))};
        for (DataSource source : sources) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + info[0]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + info[1]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + info[3]);
            if (info[4] >= 0) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "" + info[4]);
            }
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) info[3], 0));
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", (int) info[0], (int) info[1]);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) info[2]);
            format.setLong(MediaFormat.KEY_DURATION, info[3] * 1000);
            ShadowMediaExtractor.addTrack(source, format, new byte[0]);
        }
    }

    /** Registers the file and adds it to the device's media library. */
    public static File addToLibrary(Context context, File file, long dateAdded) {
        register(context, file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, durationMs(file));
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The newest file in the folder. */
    public static File newest(File dir) {
        File newest = null;
        for (File file : dir.listFiles()) {
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (process.waitFor() != 0) {
                throw new IllegalStateException(command[0] + " failed: " + out);
            }
            return out.toString("UTF-8");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
