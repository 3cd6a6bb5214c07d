/*
 * Checks that the service registers its change broadcasts with the device service only after the
 * device service announces it is ready. Before the ready notice no title has a broadcast;
 * afterwards each device title maps to the matching BrID action.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceServiceStandIn;
import standin.HostLauncher;
import standin.SettingsAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void deviceReadyLoadsTheDeviceApisAndRegistersTheirChangeBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsAppStandIn.load(app, "stubs/settings.sql");
        DeviceServiceStandIn device = HostLauncher.bindDeviceService(app);
        // Settings are loaded and the device service bound before the service is created.
        Robolectric.buildService(DataSenderService.class).create();
        // Runs the work the service queued on the main looper while starting, so the null check
        // below is not simply early.
        shadowOf(getMainLooper()).idle();
        assertNull(device.changedBR("GAS"));

        // Broadcasts WALLPAD_NOTIFY with KIND 1100; idling then delivers it to the service.
        device.sendReady();
        shadowOf(getMainLooper()).idle();

        // changedBR gives the last ';' field of the title's REGBRAC command, which is the action
        // the service registered.
        assertEquals(DataSenderService.BrID.BR_KNX_EVENT, device.changedBR("KNX"));
        assertEquals(DataSenderService.BrID.BR_AIRCON, device.changedBR("KNXAIRCON"));
        assertEquals(DataSenderService.BrID.BR_GAS, device.changedBR("GAS"));
        assertEquals(DataSenderService.BrID.BR_COOKTOP, device.changedBR("COOKTOP"));
        assertEquals(DataSenderService.BrID.BR_VENTIL, device.changedBR("VENTI"));
        assertEquals(DataSenderService.BrID.BR_HEATING, device.changedBR("HEATINGV2"));
    }
}
