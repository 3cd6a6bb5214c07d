/*
 * Sends a password change (reason 2, menu 1008) with the new number, checks the reply's type and
 * result, then reads the stored UserPW setting back through WallpadDeviceSet.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void passwordChangeIsStored() throws Exception {
        Wallpad.start();
        JSONObject reply = new JSONObject(Wallpad.send("{\"type\":\"request\",\"reason\":2,\"menu\":1008,\"number\":\"4321\"}"));
        assertEquals("passwordResponse", reply.getString("type"));
        assertEquals("ok", reply.getString("result"));

        WallpadDeviceSet settings = new WallpadDeviceSet(RuntimeEnvironment.getApplication());
        // GetSettingData gives the name and value pair, so index 1 is the stored password.
        assertEquals("4321", settings.GetSettingData("UserPW")[1]);
        // Closes the settings database this test opened.
        settings.closeDB();
    }
}
