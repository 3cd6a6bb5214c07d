/*
 * For menu 1005, sends each control category in turn, then checks that the status shows each named
 * field at its expected value. Before a category is sent, its field must not already hold that
 * value, so the final match proves a change. A reservation schedule and a refused wind are checked
 * last.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VentiTest {

    @Test
    public void eachCategoryChangesWhatItNamesAndStatusShowsIt() throws Exception {
        // category, state sent (for the on/off categories 0 means on), status field, its value after
        Object[][] steps = {
                {"switch", 1, "OnOff", false},
                {"auto_air_clean", 0, "AirCleanAuto", true},
                {"reservation", 0, "Reservation", true},
                {"wind", 3, "Wind", 3},
                {"natural_ventil", 0, "ByPass", true},
                {"auto_ventil", 0, "AutoDriving", true},
                {"internal_ventil", 0, "InnerCycle", true},
                {"outair_clean", 0, "OutAirClean", true},
                {"heater", 0, "HeaterStatus", true},
                {"sleep_mode", 0, "Sleep", true},
                {"timer", 120, "Timer", 120},
                {"reset_filter", 0, "fault_filterchangefree", false},
        };
        Wallpad.start();
        // A single snapshot taken before any control, so each precondition is checked against the
        // starting state.
        JSONObject before = Wallpad.status(1005, 0, 0);
        for (Object[] s : steps) {
            assertNotEquals(s[0].toString(), String.valueOf(s[3]), String.valueOf(before.get((String) s[2])));
            // The state is appended as a bare number, such as ,"state":120.
            Wallpad.control(1005, 0, 0, (String) s[0], ",\"state\":" + s[1]);
        }
        // The reservation list starts out empty.
        assertEquals("[]", before.getJSONArray("reservationArray").toString());
        // The arrayState values come back unchanged in reservationArray.
        Wallpad.control(1005, 0, 0, "save_shedule", ",\"arrayState\":[1,7,30]");

        JSONObject after = Wallpad.status(1005, 0, 0);
        // Both sides are compared as strings, so the boolean and int fields share one check: true
        // and Boolean.TRUE both read "true".
        for (Object[] s : steps)
            assertEquals(s[0].toString(), String.valueOf(s[3]), String.valueOf(after.get((String) s[2])));
        assertEquals("[1,7,30]", after.getJSONArray("reservationArray").toString());

        // a wind out of range is refused, and the reply says so
        assertEquals("fail", Wallpad.control(1005, 0, 0, "wind", ",\"state\":9").getString("result"));
        // Wind keeps the 3 set by the wind step.
        assertEquals(3, Wallpad.status(1005, 0, 0).getInt("Wind"));
    }
}
