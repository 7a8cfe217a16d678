package com.valdavo.Videoproduction.ui.entity;

/**
 * A video the app saved: its file, the day it was saved (yyyy-MM-dd) and whether it went to the
 * album (true) or the drafts (false).
 */
public class SaveVideo {
    private String path;
    private String data;
    private boolean isLibrary;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getIsLibrary() {
        return isLibrary;
    }

    public void setIsLibrary(boolean isLibrary) {
        this.isLibrary = isLibrary;
    }
}
