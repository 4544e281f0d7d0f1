/*
 * Opens the download database and creates the download_list table on first use. getInstance hands
 * out one shared helper, so every caller works on the same database connection.
 */
package com.lc.reputation.utils.live.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of downloaded course videos: one row per video id and bitrate with its title
 * and progress.
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "polyv_download.db";
    private static final int DATABASE_VERSION = 1;
    private static PolyvDownloadSQLiteHelper sInstance;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper keeps the application context, not the caller's, so the shared instance does not
     * hold on to an activity. The method is synchronized so two threads cannot create two helpers.
     */
    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key stores one video once per bitrate. A second row with the same vid and
        // bitrate is refused by the key.
        db.execSQL("CREATE TABLE download_list (vid TEXT NOT NULL, bitrate INTEGER NOT NULL, title TEXT,"
                + " percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0, PRIMARY KEY (vid, bitrate))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops the table and loses every saved row, then recreates the
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS download_list");
        onCreate(db);
    }
}
