/*
 * Stores playback positions in the SQLite database xycz.db through a private SQLiteOpenHelper that
 * creates the table on first use. saveVideoPostion tries an update by name and inserts only when
 * nothing matched. getVideoPostion reads the row back. Both methods and getInstance are
 * synchronized on their objects, so calls on the same manager do not interleave.
 */
package com.example.finfs.xycz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.finfs.xycz.Entity.VideoPositonEntity;
import com.example.finfs.xycz.MyApplication;

import static com.example.finfs.xycz.db.VideoPositonDao.*;

/**
 * Saved playback positions, one row per video name.
 */
public class DemoDBManager {
    private static DemoDBManager instance;
    private final MyApplication application;
    private final DbOpenHelper helper;

    private DemoDBManager(MyApplication application) {
        this.application = application;
        helper = new DbOpenHelper(application);
    }

    /** Opened on MyApplication.getInstance(); a new application instance gets a new manager. */
    public static synchronized DemoDBManager getInstance() {
        // Because getInstance is static synchronized, two threads cannot both build a manager at
        // the same time.
        if (instance == null || instance.application != MyApplication.getInstance())
            instance = new DemoDBManager(MyApplication.getInstance());
        return instance;
    }

    public synchronized void saveVideoPostion(VideoPositonEntity entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEO_POS, entity.getPostion());
        // update returns how many rows changed; 0 means no row exists for this name yet, so the
        // name is added to the values and a row is inserted.
        if (db.update(TABLE_NAME, values, VIDEO_NAME + "=?", new String[]{entity.getName()}) == 0) {
            values.put(VIDEO_NAME, entity.getName());
            db.insert(TABLE_NAME, null, values);
        }
    }

    /** The saved position of the video name, 0 when none. */
    public synchronized int getVideoPostion(String name) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME, new String[]{VIDEO_POS},
                VIDEO_NAME + "=?", new String[]{name}, null, null, null);
        try {
            // moveToFirst is false on an empty result, which gives 0; the finally closes the
            // cursor on both paths.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            // Database version 1; onUpgrade does nothing, so raising the version would keep the
            // existing table unchanged.
            super(context, "xycz.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // VIDEO_ID is an autoincrement key that nothing reads; rows are found by VIDEO_NAME,
            // which has no unique constraint.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + VIDEO_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VIDEO_POS + " INTEGER, "
                    + VIDEO_NAME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
