/*
 * Sends a raw menu 1010 request and checks that the reply holds a devinfo line for each installed
 * device. value is a count and order is a slash-separated sequence: thermostat's 3/2/1 matches the
 * data_seq "3_2_1" in HeatingTest. Because the check uses contains, line order and extra lines
 * don't matter. The whole reply is the failure message.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void listsTheInstalledDevicesWithTheUiOrder() throws Exception {
        Wallpad.start();
        String info = Wallpad.send("{\"type\":\"request\",\"reason\":5,\"menu\":1010,\"position\":2}");

        for (String line : new String[] {
                "<devinfo name=\"gas\" value=\"1\" order=\"1\" floor=\"2\"/>",
                "<devinfo name=\"cooktop\" value=\"0\" order=\"1\" floor=\"2\"/>",
                "<devinfo name=\"doorlock\" value=\"1\" order=\"1\" floor=\"2\"/>",
                "<devinfo name=\"ventil\" value=\"1\" order=\"1\" floor=\"2\"/>",
                "<devinfo name=\"thermostat\" value=\"3\" order=\"3/2/1\" floor=\"2\"/>",
                "<devinfo name=\"smartlight\" value=\"4\" order=\"1/4/3/2\" floor=\"2\"/>",
                "<devinfo name=\"sysaircon\" value=\"2\" order=\"2/1\" floor=\"2\"/>" })
            assertTrue(info, info.contains(line));
    }
}
