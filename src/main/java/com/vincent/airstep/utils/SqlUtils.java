package com.vincent.airstep.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vincent.airstep.App;

/**
 * Keeps the preset list, as one JSON text, in the app's SQLite database.
 */
public class SqlUtils {

    private static final String TABLE = "preset";

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "airstep.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static SQLiteDatabase db() {
        return new DbHelper(App.getInstance()).getWritableDatabase();
    }

    /**
     * Stores the list as a new row; load reads the newest row.
     */
    public static void insertData(String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        try (SQLiteDatabase db = db()) {
            db.insert(TABLE, null, values);
        }
    }

    /**
     * Replaces the stored list, or stores it when there is none yet.
     */
    public static void write(String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        try (SQLiteDatabase db = db()) {
            int rows = db.update(TABLE, values, "id = (SELECT MAX(id) FROM " + TABLE + ")", null);
            if (rows == 0) {
                db.insert(TABLE, null, values);
            }
        }
    }

    /**
     * The stored list, or "[]" when nothing is stored.
     */
    public static String load() {
        try (SQLiteDatabase db = db();
             Cursor cursor = db.query(TABLE, new String[]{"data"}, null, null, null, null, "id DESC", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : "[]";
        }
    }
}
