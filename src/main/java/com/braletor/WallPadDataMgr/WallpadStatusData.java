/*
 * Reads room names for each device kind and the address settings, and writes the user password,
 * all through the shared database. Room names come from the roomname table; the other values are
 * name / value settings.
 */
package com.braletor.WallPadDataMgr;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * 방 이름, 사용자 비밀번호, 주소
 */
public class WallpadStatusData extends wallpaddbmgr {

    public WallpadStatusData(Context context) {
        super(context);
    }

    /**
     * Room names of a device kind ("light", "heating", "systemaircon") in their order.
     */
    public String[] GetDevRoomNameList(String kind) {
        ArrayList<String> names = new ArrayList<>();
        // Rows are sorted by idx so the array keeps the rooms' order, and try-with-resources
        // closes the cursor even when reading throws. An unknown kind gives an empty array, not
        // null.
        try (Cursor c = mDB.rawQuery("SELECT name FROM roomname WHERE kind = ? ORDER BY idx", new String[] { kind })) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names.toArray(new String[0]);
    }

    public void SetUserPW(String password) {
        setValue("UserPW", password);
    }

    public AddressSet getAddressMGR() {
        // Any setting that is absent leaves its field at "NONE", so callers never get a null
        // address field.
        AddressSet address = new AddressSet();
        String value = getValue("IPAddress");
        if (value != null) address.IPAddress = value;
        value = getValue("Dong");
        if (value != null) address.Dong = value;
        value = getValue("Ho");
        if (value != null) address.Ho = value;
        return address;
    }
}
