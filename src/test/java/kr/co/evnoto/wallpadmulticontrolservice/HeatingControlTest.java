/*
 * With no API, HeatingControl returns -1994 from four setters, but -1 from Device_SetSleep and
 * Device_SetBoiler. With a bound API, commands the device refuses come back as the device code
 * -11.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;

import kr.co.evnoto.wallpadmulticontrolservice.control.HeatingControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeatingControlTest {

    @Test
    public void withoutApiEverySetterAnswersItsUnloadCode() {
        HeatingControl control = new HeatingControl(null);
        assertEquals(-1994, control.ctrlDeviceEntireMode((byte) 1));
        assertEquals(-1994, control.ctrlDeviceUnitStatus((byte) 0, (byte) 1, 0));
        assertEquals(-1994, control.Device_SetEachRoomStatus((byte) 0, (byte) 0, 22));
        assertEquals(-1994, control.Device_SetReservation((byte) 0, 1));
        assertEquals(-1, control.Device_SetSleep((byte) 0, (byte) 1, (byte) 1));
        assertEquals(-1, control.Device_SetBoiler((byte) 0, (byte) 60));
    }

    @Test
    public void aRefusedCommandComesBackAsTheDeviceCode() throws Exception {
        HeatingControl control = new HeatingControl(Wallpad.bind().Get_HeatingV2Controller());
        assertEquals(-11, control.ctrlDeviceEntireMode((byte) 9));
        assertEquals(-11, control.ctrlDeviceUnitStatus((byte) 3, (byte) 1, 0));
        assertEquals(-11, control.Device_SetBoiler((byte) 0, (byte) 99));
    }
}
