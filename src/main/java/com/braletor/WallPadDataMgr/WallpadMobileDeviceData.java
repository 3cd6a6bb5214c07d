/*
 * Keeps registered mobile devices in the shared database's mobile table, where uid is the primary
 * key. Registering inserts or replaces a row, and the two delete methods remove either one uid's
 * row or every row.
 */
package com.braletor.WallPadDataMgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 등록된 모바일 기기 (uid, serial)
 */
public class WallpadMobileDeviceData extends wallpaddbmgr {

    public WallpadMobileDeviceData(Context context) {
        super(context);
    }

    public void Register(String uid, String serial) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("serial", serial);
        // CONFLICT_REPLACE makes registering a known uid overwrite its serial instead of failing
        // on the primary key.
        mDB.insertWithOnConflict("mobile", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void DeleteEachUid(String uid) {
        mDB.delete("mobile", "uid = ?", new String[] { uid });
    }

    public void UnRegisterAll() {
        mDB.delete("mobile", null, null);
    }
}
