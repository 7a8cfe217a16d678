/*
 * Stand-in for the VideoProcessor library's progress listener: progress from 0 to 1.
 */
package com.hw.videoprocessor;

public interface VideoProgressListener {
    void onProgress(float progress);
}
