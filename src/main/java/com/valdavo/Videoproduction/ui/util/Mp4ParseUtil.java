/*
 * Concatenates several MP4 files with mp4parser. Every input's tracks are grouped by handler type,
 * and each group is checked and turned into one AppendTrack. The resulting Movie is written to the
 * target path, and any exception is printed and reported as false.
 */
package com.valdavo.Videoproduction.ui.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mp4ParseUtil {

    /**
     * Joins the MP4 files in the given order into target, track by track. False when they can't
     * be joined: their tracks differ in kind, in frame size or in coding parameters.
     */
    public static boolean appendMp4List(List<String> paths, String target) {
        try {
            // A LinkedHashMap keeps handler types in first-seen order, so the output's tracks
            // follow the first file's track order.
            Map<String, List<Track>> tracksByKind = new LinkedHashMap<>();
            for (String path : paths) {
                for (Track track : MovieCreator.build(path).getTracks()) {
                    // The handler type, such as vide or soun, decides which group a track joins.
                    List<Track> tracks = tracksByKind.get(track.getHandler());
                    if (tracks == null) {
                        tracks = new ArrayList<>();
                        tracksByKind.put(track.getHandler(), tracks);
                    }
                    tracks.add(track);
                }
            }
            Movie result = new Movie();
            for (List<Track> tracks : tracksByKind.values()) {
                // A group must hold as many tracks as there are paths: with three files where one
                // lacks sound, the sound group holds 2 tracks against 3 paths, and the join is
                // refused.
                if (tracks.size() != paths.size()) {
                    return false;
                }
                for (Track track : tracks) {
                    if (track.getTrackMetaData().getWidth() != tracks.get(0).getTrackMetaData().getWidth()
                            || track.getTrackMetaData().getHeight() != tracks.get(0).getTrackMetaData().getHeight()) {
                        return false;
                    }
                }
                // AppendTrack plays the grouped tracks back to back in the order of paths.
                result.addTrack(new AppendTrack(tracks.toArray(new Track[0])));
            }
            Container container = new DefaultMp4Builder().build(result);
            try (FileChannel channel = new FileOutputStream(target).getChannel()) {
                container.writeContainer(channel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
