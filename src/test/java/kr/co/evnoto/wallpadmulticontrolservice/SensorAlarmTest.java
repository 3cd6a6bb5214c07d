/*
 * Checks that one sensor alarm broadcast makes the service read the sensor gateway exactly once
 * more, counting the reads in the device service's transaction record.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SensorAlarmTest {

    // reads of the sensor gateway so far, from the device service's transaction counts
    private static int reads(DeviceServiceStandIn device) {
        // TRDATA with list size 0 answers "SUCCESS;total success;total fail;...", so field 1
        // counts the successful IGW300 commands, and failed ones are not counted.
        return Integer.parseInt(device.Control_Device("IGW300;TRDATA;0").split(";")[1]);
    }

    @Test
    public void sensorAlarmRefreshesTheSensorGateway() throws Exception {
        DeviceServiceStandIn device = Wallpad.start();
        int before = reads(device);

        device.sensorAlarm(2, true);
        // The broadcast is delivered on the main looper, so without idling it the refresh would
        // not have run before the count is taken.
        shadowOf(getMainLooper()).idle();

        assertEquals(before + 1, reads(device));
    }
}
