/*
 * Keeps the app's saved videos in the save_video table of video.db. insert adds one row per
 * SaveVideo, delete removes rows by path and album flag, and searAll reads every row back into
 * SaveVideo objects. The single instance comes from getInstance and is built on the application
 * context.
 */
package com.valdavo.Videoproduction.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdavo.Videoproduction.ui.entity.SaveVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved videos, in one SQLite table.
 */
public class VideoDb extends SQLiteOpenHelper {
    private static VideoDb instance;

    private VideoDb(Context context) {
        super(context, "video.db", null, 1);
    }

    public static synchronized VideoDb getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared helper does
            // not hold an activity alive.
            instance = new VideoDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_library holds the boolean as 1 for album and 0 for drafts, and nothing stops two rows
        // from sharing a path.
        db.execSQL("CREATE TABLE save_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, data TEXT, is_library INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(SaveVideo video) {
        ContentValues values = new ContentValues();
        values.put("path", video.getPath());
        values.put("data", video.getData());
        values.put("is_library", video.getIsLibrary() ? 1 : 0);
        getWritableDatabase().insert("save_video", null, values);
    }

    public void delete(SaveVideo video) {
        // Both the path and the flag must match, and every matching row goes, so duplicates of one
        // entry are all removed at once.
        getWritableDatabase().delete("save_video", "path = ? AND is_library = ?",
                new String[]{video.getPath(), video.getIsLibrary() ? "1" : "0"});
    }

    /**
     * Every saved video, in the order they were stored.
     */
    public List<SaveVideo> searAll() {
        List<SaveVideo> list = new ArrayList<>();
        // The null arguments select every column and row. try-with-resources closes the cursor
        // even when getColumnIndexOrThrow throws on a missing column.
        try (Cursor cursor = getReadableDatabase().query("save_video", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                SaveVideo video = new SaveVideo();
                video.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                video.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
                // Any stored value other than 1 reads back as false.
                video.setIsLibrary(cursor.getInt(cursor.getColumnIndexOrThrow("is_library")) == 1);
                list.add(video);
            }
        }
        return list;
    }
}
