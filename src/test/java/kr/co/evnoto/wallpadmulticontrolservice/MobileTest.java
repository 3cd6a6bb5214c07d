/*
 * Registers, deletes and syncs mobile entries with menu 1009 requests, then reads the stored list
 * straight from the mobile table of the service's database; mobile() requires an "ok" result, so a
 * refused request fails at the call itself.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braletor.WallPadDataMgr.wallpaddbmgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileTest {

    private static void mobile(int reason, String more) throws Exception {
        // more is placed inside the JSON object before its closing brace, so it must be empty or
        // start with a comma.
        assertEquals("ok", new org.json.JSONObject(Wallpad.send("{\"type\":\"request\",\"reason\":" + reason + ",\"menu\":1009" + more + "}")).getString("result"));
    }

    // registered "uid=serial" in uid order
    private static String mobiles() {
        // Opened read-only at the application's database path for wallpaddbmgr.DB_NAME; an empty
        // table gives "" after the trim.
        String path = RuntimeEnvironment.getApplication().getDatabasePath(wallpaddbmgr.DB_NAME).getPath();
        String list = "";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT uid, serial FROM mobile ORDER BY uid", null)) {
            while (c.moveToNext()) list += c.getString(0) + "=" + c.getString(1) + " ";
        }
        return list.trim();
    }

    @Test
    public void registerDeleteAndSyncChangeTheStoredList() throws Exception {
        Wallpad.start();
        // Reason 3 registers: the assertion below shows the id stored as uid and the name as
        // serial.
        mobile(3, ",\"name\":\"S1\",\"id\":\"U1\"");
        mobile(3, ",\"name\":\"S2\",\"id\":\"U2\"");
        assertEquals("U1=S1 U2=S2", mobiles());

        mobile(4, ",\"id\":\"U1\"");
        assertEquals("U2=S2", mobiles());

        mobile(4, ",\"id\":\"all\"");
        assertEquals("", mobiles());

        // Reason 6 takes "serial|uid" entries, and each stored serial ends with an added "@".
        mobile(6, ",\"arrayData\":[\"S3|U3\",\"S4|U4\"]");
        assertEquals("U3=S3@ U4=S4@", mobiles());
    }
}
