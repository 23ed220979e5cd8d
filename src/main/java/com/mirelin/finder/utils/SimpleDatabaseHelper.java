/*
 * Opens a SQLite file at schema version 1 that holds one table, which onCreate makes the first
 * time the file is opened. insert adds one row per notification, and each read or delete gets the
 * database through getReadableDatabase or getWritableDatabase.
 */
package com.mirelin.finder.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The received push notifications: title, message, vehicle id and arrival time (epoch ms).
 */
public class SimpleDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "notifications.db";
    private static final String TABLE = "notifications";

    public SimpleDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, vehicleid TEXT, timestamp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String title, String message, String vehicleId, String timestamp) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("vehicleid", vehicleId);
        values.put("timestamp", timestamp);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Newest first. */
    public Cursor getAll() {
        // _id is AUTOINCREMENT, so it grows with each insert and descending order puts the latest
        // insert first. The caller must close the returned Cursor.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
    }

    /** Deletes the rows stored at this timestamp. */
    public void delete(String timestamp) {
        // An exact text match, so every row that shares the timestamp is removed, for example two
        // pushes stored with the same value.
        getWritableDatabase().delete(TABLE, "timestamp = ?", new String[]{timestamp});
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
