/*
 * Opens the settings and status databases on an application where no settings were loaded and
 * checks the values each one gives by default. A second test checks that setting the user password
 * twice keeps only the later value.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadStatusData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {

    @Test
    public void settingsTheSettingsAppDidNotWriteGiveTheDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        WallpadDeviceSet devices = new WallpadDeviceSet(app);
        // A setting that was never written gives null rather than a default string.
        assertNull(devices.GetSettingData("UI순서"));
        // Without settings, the ventilator info is a single 0.
        assertArrayEquals(new int[] { 0 }, devices.Get_Ventil_Info());
        assertFalse(devices.Get_CookTopConcent_Use());
        devices.closeDB();

        WallpadStatusData status = new WallpadStatusData(app);
        // The address manager reports "NONE" as its IP address when nothing is stored.
        assertEquals("NONE", status.getAddressMGR().IPAddress);
        // No light rooms gives an empty array, not null.
        assertEquals(0, status.GetDevRoomNameList("light").length);
        status.closeDB();
    }

    @Test
    public void aNewPasswordReplacesTheOldOne() {
        Application app = RuntimeEnvironment.getApplication();
        WallpadStatusData status = new WallpadStatusData(app);
        status.SetUserPW("1111");
        status.SetUserPW("2222");
        // The status database is closed before the settings are read through a second connection.
        status.closeDB();

        WallpadDeviceSet devices = new WallpadDeviceSet(app);
        // One pair comes back holding the newer value, 2222.
        assertArrayEquals(new String[] { "UserPW", "2222" }, devices.GetSettingData("UserPW"));
        devices.closeDB();
    }
}
