/*
 * Drives heating through menu 1003 and reads each effect back from status. modes joins the three
 * rooms' modes, so "212" means 2, 1, 2. The controls take the menu, kind, position, category and
 * extra JSON, and each later expected string builds on the state the earlier controls left.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeatingTest {

    private static JSONObject room(int x) throws Exception {
        return Wallpad.status(1003, 0, 0).getJSONArray("data_array").getJSONObject(x);
    }

    private static String modes() throws Exception {
        return "" + room(0).getInt("mode") + room(1).getInt("mode") + room(2).getInt("mode");
    }

    @Test
    public void eachControlChangesWhatItNamesAndStatusShowsIt() throws Exception {
        Wallpad.start();
        JSONObject status = Wallpad.status(1003, 0, 0);
        assertEquals("거실_안방_침실1", status.getString("title_name"));
        assertEquals("3_2_1", status.getString("data_seq"));
        // Position 1 is the second room in data_array order.
        assertEquals("212", modes());

        Wallpad.control(1003, 0, 0, "set_all_execution", ",\"state\":1");
        assertEquals("111", modes());
        Wallpad.control(1003, 0, 0, "set_all_release", ",\"state\":2");
        assertEquals("222", modes());

        Wallpad.control(1003, 0, 0, "set_boiler", ",\"number\":1,\"state\":50");
        assertEquals(50, Wallpad.status(1003, 0, 0).getInt("boiler_hotwater_temp"));

        Wallpad.control(1003, 1, 1, "set_mode", ",\"state\":1");
        // After the release left "222", setting room 1 alone to mode 1 gives "212".
        assertEquals("212", modes());
        Wallpad.control(1003, 1, 1, "set_temp", ",\"doubleState\":25.5");
        assertEquals(25.5, room(1).getDouble("setTemp"), 0);
        // Changing the temperature doesn't change the mode.
        assertEquals("212", modes());

        // The state is 64 | 128 = 192, and status reports the set bits as [6,7].
        Wallpad.control(1003, 1, 2, "set_reservation", ",\"state\":" + (1 << 6 | 1 << 7));
        assertEquals("[6,7]", room(2).getJSONArray("reservationArray").toString());

        Wallpad.control(1003, 1, 0, "set_sleep", ",\"state\":2,\"number\":3");
        JSONObject living = room(0);
        // Sleep puts room 0 in mode 5, with state 2 as sleepTemp and number 3 as sleepTime.
        assertEquals(5, living.getInt("mode"));
        assertEquals(2, living.getInt("sleepTemp"));
        assertEquals(3, living.getInt("sleepTime"));
    }
}
