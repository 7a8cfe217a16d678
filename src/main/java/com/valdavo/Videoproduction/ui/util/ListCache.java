/*
 * Two static fields hold lists set from elsewhere, and each setter replaces its field.
 */
package com.valdavo.Videoproduction.ui.util;

import com.valdavo.Videoproduction.ui.entity.SaveVideo;
import com.valdavo.Videoproduction.ui.entity.VideoShelf;

import java.util.List;

/**
 * The lists the adapters show now.
 */
public class ListCache {
    /**
     * The caller's list object itself is stored, not a copy, so later changes to that list are
     * visible here.
     */
    private static List<SaveVideo> mLibarList;
    private static List<VideoShelf> mVShelfList;

    public static void setmLibarList(List<SaveVideo> list) {
        mLibarList = list;
    }

    public static void setmVShelfList(List<VideoShelf> list) {
        mVShelfList = list;
    }
}
