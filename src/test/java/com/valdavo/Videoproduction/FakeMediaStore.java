/*
 * Stands in for the device media library, keeping inserted rows in an in-memory list for the life
 * of the instance. Only insert and query touch the list; delete and update change nothing and
 * report 0 rows.
 */
package com.valdavo.Videoproduction;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The device's media library for the tests: keeps the rows inserted, answers queries with the
 * asked columns, newest first when a sort order is given.
 */
public class FakeMediaStore extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // _id is the list size after the add, so ids run 1, 2, 3 in insert order and match the id
        // added to the returned URI.
        row.put("_id", rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> sorted = new ArrayList<>(rows);
        if (sortOrder != null) {
            // Any non-null sort order, whatever its text, sorts by date_added from newest down. A
            // row without date_added makes getAsLong return null, and unboxing it throws.
            sorted.sort(Comparator.comparingLong((ContentValues v) -> v.getAsLong("date_added")).reversed());
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : sorted) {
            // A column that the row lacks comes back as null. The projection must not be null,
            // since its length sizes each row.
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes are ignored, so rows stay for the life of the provider.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
