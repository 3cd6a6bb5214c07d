/*
 * Checks that VentiControl refuses wind types and timers outside their range before it uses the
 * API, and that the boundary values reach the device and read back unchanged.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertArrayEquals;

import com.braletor.commons.DataClasses;
import com.braletor.wallpadapi.VentiAPI;

import kr.co.evnoto.wallpadmulticontrolservice.control.VentiControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VentiControlTest {

    @Test
    public void windAndTimerOutOfRangeAreRefusedBeforeTheDeviceAndTheLimitsPass() throws Exception {
        // without an API: a range error answers first (-1994 would mean the API was needed)
        VentiControl unloaded = new VentiControl(null);
        // Wind 0 and 4 and timers -1 and 241 fall just outside the accepted values that pass
        // below, High and 240.
        assertArrayEquals(new int[]{-1992, -1992, -1992, -1992}, new int[]{unloaded.ctrlDeviceWindType((byte) 0),
                unloaded.ctrlDeviceWindType((byte) 4), unloaded.ctrlDeviceTimer(-1), unloaded.ctrlDeviceTimer(241)});

        // Wallpad.bind gives a WallPadAPI connected to the device service without starting the
        // service.
        VentiAPI api = Wallpad.bind().Get_VentiController();
        VentiControl control = new VentiControl(api);
        assertArrayEquals(new int[]{0, 0},
                new int[]{control.ctrlDeviceWindType(DataClasses.Venti.WIND.High), control.ctrlDeviceTimer(240)});
        // api.data is read only after Refresh(false), so the values checked are those the device
        // reports after the control.
        api.Refresh(false);
        assertArrayEquals(new int[]{DataClasses.Venti.WIND.High, 240}, new int[]{api.data.Wind, api.data.Timer});
    }
}
