/*
 * Opens a SQLite database with three tables, creating them when the file is first made: setting
 * holds name / value pairs, roomname holds room names by kind and order, and mobile holds
 * registered devices. Subclasses share the open handle mDB and read or write settings through
 * getValue and setValue. After closeDB the handle must not be used again.
 */
package com.braletor.WallPadDataMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 월패드 설정 DB. Settings are name / value pairs; room names are listed per device kind; mobiles
 * are registered by uid.
 */
public class wallpaddbmgr {
    public static final String DB_NAME = "wallpad.db";

    protected final SQLiteDatabase mDB;

    /**
     * 단지 서버 주소와 동, 호
     */
    public static class AddressSet {
        public String IPAddress = "NONE";
        public String Dong = "NONE";
        public String Ho = "NONE";
    }

    public wallpaddbmgr(Context context) {
        // Each instance opens the database through its own helper. getWritableDatabase runs
        // onCreate only when the database file does not exist yet, at version 1.
        mDB = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE setting (name TEXT PRIMARY KEY, value TEXT)");
                db.execSQL("CREATE TABLE roomname (kind TEXT, idx INTEGER, name TEXT)");
                db.execSQL("CREATE TABLE mobile (uid TEXT PRIMARY KEY, serial TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void closeDB() {
        mDB.close();
    }

    /**
     * The setting's value, null when it is not set.
     */
    protected String getValue(String name) {
        try (Cursor c = mDB.rawQuery("SELECT value FROM setting WHERE name = ?", new String[] { name })) {
            // moveToFirst is false when no row matches, which gives null. Because name is the
            // primary key, at most one row can match.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    protected void setValue(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // Replacing on the name primary key makes this an upsert: a second call for the same name
        // overwrites the value.
        mDB.insertWithOnConflict("setting", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
