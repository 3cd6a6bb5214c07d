/*
 * Drives the KNX aircon through menu 1004. A kind-0 switch with state 1 turns every unit on. A
 * kind-1 switch at position 1 sets that unit's mode from number and its temperature from
 * doubleState. The check then confirms that unit 0 keeps mode 1 and 24.0.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnxAirconTest {

    @Test
    public void switchesTurnAllUnitsOnAndSetOneRoomsModeAndTemperature() throws Exception {
        Wallpad.start();
        // Kind 0 applies the switch to all units.
        assertEquals("ok", Wallpad.control(1004, 0, 0, "switch", ",\"state\":1").getString("result"));

        JSONObject status = Wallpad.status(1004, 0, 0);
        assertEquals("거실_안방", status.getString("title_name"));
        assertEquals("2_1", status.getString("data_seq"));
        assertEquals(2, status.getInt("aircon_status"));
        JSONArray units = status.getJSONArray("data_array");
        assertEquals(1, units.getJSONObject(0).getInt("power"));
        assertEquals(1, units.getJSONObject(1).getInt("power"));

        // Only the unit at position 1 changes: mode becomes 3 and the temperature 22.5.
        Wallpad.control(1004, 1, 1, "switch", ",\"number\":3,\"doubleState\":22.5");

        units = Wallpad.status(1004, 0, 0).getJSONArray("data_array");
        assertEquals(3, units.getJSONObject(1).getInt("mode"));
        assertEquals(22.5, units.getJSONObject(1).getDouble("setTemp"), 0);
        assertEquals(1, units.getJSONObject(0).getInt("mode"));
        assertEquals(24.0, units.getJSONObject(0).getDouble("setTemp"), 0);
    }
}
