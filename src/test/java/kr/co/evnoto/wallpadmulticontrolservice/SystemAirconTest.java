/*
 * Loads the settings from sdb-panel.sql, sets the mode of one system air conditioner unit with
 * menu 1004 and checks that the status shows it on that unit only.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemAirconTest {

    @Test
    public void withoutTheKnxPanelTheSystemAirconIsControlledAndShown() throws Exception {
        // The property is set before start so that the service starts with these settings.
        System.setProperty("wallpad.settings", "src/test/resources/sdb-panel.sql");
        Wallpad.start();

        assertEquals("ok", Wallpad.control(1004, 1, 1, "set_mode", ",\"state\":3").getString("result"));

        JSONArray units = Wallpad.status(1004, 0, 0).getJSONArray("data_array");
        // Unit 0 keeps mode 1 while unit 1, the position sent, takes mode 3.
        assertEquals(1, units.getJSONObject(0).getInt("mode"));
        assertEquals(3, units.getJSONObject(1).getInt("mode"));
    }
}
