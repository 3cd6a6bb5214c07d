/*
 * Runs AirconControl against the system aircon API from a bound wallpad. Each check calls Refresh
 * first and then reads the unit fields back. Within a test, each call's effects carry into the
 * next assertion, so the expected values build on one another in order.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletor.wallpadapi.SystemAirconAPI;

import kr.co.evnoto.wallpadmulticontrolservice.control.AirconControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AirconControl as a library on the system aircon (2 units in stubs/devices.properties: unit 1
 * off, mode cooling, air volume auto, 24 degrees, no swing).
 */
@RunWith(RobolectricTestRunner.class)
public class AirconControlTest {
    private SystemAirconAPI api;
    private AirconControl aircon;

    @Before
    public void bind() throws Exception {
        api = Wallpad.bind().Get_AirconController();
        aircon = new AirconControl(api);
    }

    private SystemAirconAPI.Aircon unit(int x) {
        // Refreshes before every read, so assertions see what the device service now holds and not
        // earlier data.
        assertEquals(0, api.Refresh((byte) -1, false));
        return api.data.Device.Aircon[x];
    }

    // power, mode, air volume, set temperature, swing
    private void assertUnit(int x, int power, int mode, int airVol, int temp, boolean swing) {
        SystemAirconAPI.Aircon u = unit(x);
        // Both sides are joined into one comma string, so a failure shows all five fields at once.
        assertEquals(power + "," + mode + "," + airVol + "," + temp + "," + swing,
                u.hPower + "," + u.hMode + "," + u.hAirVol + "," + u.hSetTemper + "," + u.bAirSwing);
    }

    @Test
    public void unitCallsSetTheFieldsTheyName() {
        assertEquals(0, aircon.ctrlUnitAircon((byte) 0, (byte) 1, (byte) 4, (byte) 2, (byte) 20, true));
        assertUnit(0, 1, 4, 2, 20, true);
        // This overload takes air volume before mode and the temperature last. Here temperature 0
        // left the setpoint at the earlier 20.
        assertEquals(0, aircon.ctrlUnitAircon((byte) 0, (byte) 0, (byte) 3, (byte) 2, false, (byte) 0));
        assertUnit(0, 0, 2, 3, 20, false);

        assertEquals(0, aircon.ctrlUnitAirconPowerV2((byte) 1, (byte) 1));
        assertEquals(0, aircon.ctrlUnitAirconModeV2((byte) 1, (byte) 2));
        assertEquals(0, aircon.ctrlUnitAirconAirVolV2((byte) 1, (byte) 3));
        assertEquals(0, aircon.ctrlUnitAirconAirSwingV2((byte) 1, true));
        assertEquals(0, aircon.ctrlUnitAirconSetTemperV2((byte) 1, (byte) 26));
        assertUnit(1, 1, 2, 3, 26, true);
        // Calls aimed at unit 1 leave unit 0 as it was.
        assertUnit(0, 0, 2, 3, 20, false);
    }

    @Test
    public void entireCallsSetEveryUnit() {
        assertEquals(0, aircon.ctrlEntireAirconPower((byte) 1));
        assertUnit(1, 1, 0, 0, 24, false);
        assertEquals(0, aircon.ctrlEntireAirconMode((byte) 3));
        assertUnit(1, 1, 3, 0, 24, false);
        assertEquals(0, aircon.ctrlEntireAirconAirVol((byte) 2));
        // The test expects mode back at 0 after the whole-house air-volume call, not the 3 set
        // just before.
        assertUnit(1, 1, 0, 2, 24, false);

        assertEquals(0, aircon.ctrlEntireAirconPowerV2((byte) 0));
        assertEquals(0, aircon.ctrlEntireAirconModeV2((byte) 4));
        assertEquals(0, aircon.ctrlEntireAirconAirVolV2((byte) 1));
        assertEquals(0, aircon.ctrlEntireAirconAirSwingV2(true));
        // After the four V2 calls, each of the 2 units shows all of their values, and the
        // temperature stays at 24.
        for (int x = 0; x < 2; x++) assertUnit(x, 0, 4, 1, 24, true);
    }

    @Test
    public void validatingUnitCallAnswersRangeAndDeviceErrors() {
        // Loads the unit data before the range checks.
        unit(0);
        // power 4, air volume 4 and mode 8 would pack into a status byte the device accepts
        assertEquals(-2, aircon.ctrlUnitAircon((byte) 0, (byte) 4, (byte) 0, (byte) 1, false, (byte) 24));
        assertEquals(-3, aircon.ctrlUnitAircon((byte) 0, (byte) 1, (byte) 4, (byte) 1, false, (byte) 24));
        assertEquals(-4, aircon.ctrlUnitAircon((byte) 0, (byte) 1, (byte) 0, (byte) 8, false, (byte) 24));
        // 17 degrees is refused with -300, while 24 is accepted in the other calls.
        assertEquals(-300, aircon.ctrlUnitAircon((byte) 0, (byte) 1, (byte) 0, (byte) 1, false, (byte) 17));
        // Unit 0 now reads power 1, mode 1, air volume 0 and 24 degrees. This matches the -300
        // call's power, mode and air volume, without its refused 17 degrees.
        assertUnit(0, 1, 1, 0, 24, false);
        // Unit 9 is out of range and gets -2, the same code as a bad power value.
        assertEquals(-2, aircon.ctrlUnitAircon((byte) 9, (byte) 1, (byte) 0, (byte) 1, false, (byte) 24));
    }
}
