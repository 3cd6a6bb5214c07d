/*
 * Checks the cooktop's circuits through status requests for menu 1007. statuses joins every
 * circuit's hStatus into one string: "120" means three circuits reading 1, 2 and 0. Closing
 * position 1 zeroes only the second digit, and all_device_close zeroes every digit.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CooktopTest {

    private static String statuses() throws Exception {
        JSONArray circuits = Wallpad.status(1007, 0, 0).getJSONArray("data_array");
        String s = "";
        for (int x = 0; x < circuits.length(); x++) s += circuits.getJSONObject(x).getInt("hStatus");
        return s;
    }

    @Test
    public void closeOneCircuitThenAllDevices() throws Exception {
        Wallpad.start();
        assertEquals("120", statuses());

        Wallpad.control(1007, 1, 1, "close", "");
        assertEquals("100", statuses());

        Wallpad.control(1007, 0, 0, "all_device_close", "");
        assertEquals("000", statuses());
    }
}
