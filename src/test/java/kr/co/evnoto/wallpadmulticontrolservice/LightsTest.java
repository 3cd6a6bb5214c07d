/*
 * Checks the lights menu (1001) by sending one control request per category and, after each one,
 * flattening the whole status reply into a single string, so each assertion shows the full
 * lighting state after that step. control() sends the request and then asks for status, discarding
 * the control reply; lights() and onOffs() turn the status JSON into digits. Wallpad.start() must
 * run first, and the starting state is whatever the service reports right after it.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightsTest {

    /**
     * Gives one digit per element, 1 for true and 0 for false: [true,false,true] gives "101", and
     * an empty array gives "".
     */
    private static String onOffs(JSONArray lights) throws Exception {
        String s = "";
        for (int x = 0; x < lights.length(); x++) s += lights.getBoolean(x) ? 1 : 0;
        return s;
    }

    // batch off status, living lights on/off and dimming, each bedroom's lights, each switch's lights
    private static String lights(JSONObject status) throws Exception {
        String s = status.getInt("master_data_batch") + " ";
        JSONArray liv = status.getJSONArray("liv_data_array");
        String onOff = "", dimming = "";
        for (int x = 0; x < liv.length(); x++) {
            onOff += liv.getJSONObject(x).getBoolean("data_onoff") ? 1 : 0;
            dimming += liv.getJSONObject(x).getInt("data_dimming");
        }
        // Fields are joined by single spaces, while the digits inside a field are not separated.
        s += onOff + " " + dimming;
        JSONArray beds = status.getJSONArray("bed_data_array");
        for (int x = 0; x < beds.length(); x++) s += " " + onOffs(beds.getJSONObject(x).getJSONArray("lightArray"));
        JSONArray switches = status.getJSONArray("switch_data_array");
        for (int x = 0; x < switches.length(); x++) s += " " + onOffs(switches.getJSONObject(x).getJSONArray("switchArray"));
        return s;
    }

    /**
     * The reply to the control request is not checked here; only the status read afterwards is
     * returned.
     */
    private static String control(int kind, int position, String category, String more) throws Exception {
        Wallpad.control(1001, kind, position, category, more);
        return lights(Wallpad.status(1001, 0, 0));
    }

    @Test
    public void controlEachCategoryThenStatus() throws Exception {
        Wallpad.start();
        JSONObject status = Wallpad.status(1001, 0, 0);
        assertEquals("거실_안방_침실1_복도", status.getString("title_name"));
        assertEquals("1_4_3_2", status.getString("data_seq"));
        // Read as: batch 0; living lights on, off, on with dimmings 0, 0, 3; bedroom groups "10"
        // and "00"; switch group "010".
        assertEquals("0 101 003 10 00 010", lights(status));

        // Each step below changes one field against the line before: here the living on/off goes
        // from 101 to 111.
        assertEquals("0 111 003 10 00 010", control(1, 0, "switch_liv", ",\"state\":0"));
        // Although only position 0 is sent, all three living dimmings become 5.
        assertEquals("0 111 555 10 00 010", control(0, 0, "set_light_dimming", ",\"state\":5"));
        // Position 1 addresses the second bedroom group, which goes from 00 to 11.
        assertEquals("0 111 555 10 11 010", control(1, 1, "switch_bed", ""));
        assertEquals("0 111 555 10 11 000", control(1, 0, "switch_light_switch", ""));
        // The individual switch category changes the first bedroom group, 10 to 11, not the switch
        // group.
        assertEquals("0 111 555 11 11 000", control(1, 1, "switch_light_switch_individual", ",\"number\":1"));
        assertEquals("0 111 555 11 11 111", control(1, 3, "switch_light_switch_all", ",\"state\":0"));
        // Release sets the batch flag to 1 and clears every on/off digit, but leaves the dimmings
        // at 5.
        assertEquals("1 000 555 00 00 000", control(0, 0, "all_execution_release", ",\"state\":0"));
    }
}
