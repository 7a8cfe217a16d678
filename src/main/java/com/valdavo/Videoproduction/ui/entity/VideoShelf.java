/*
 * Holds one video of the device list as ChoosePiliangActivity reads it from MediaStore. It is
 * Serializable so a list of these can travel to CompressActivity as an intent extra.
 */
package com.valdavo.Videoproduction.ui.entity;

import java.io.Serializable;

/**
 * A video of the device's media library. isLock marks it as picked.
 */
public class VideoShelf implements Serializable {
    private int videoId;
    private String path;
    private String name;
    /**
     * Bytes, as MediaStore's SIZE column gives them.
     */
    private long size;
    /** Milliseconds. */
    private long duration;
    /** DATE_ADDED, seconds since the epoch, as text. */
    private String date;
    /**
     * Two setters write this flag, setIsLock and setLock, with the same effect.
     */
    private boolean isLock;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
