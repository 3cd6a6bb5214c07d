/*
 * The first test has no service bound, so no connection ever arrives: there is no device API, and
 * GetGasKind answers -1000. The second test answers every command with "SUCCESS;0;1". It idles the
 * main looper so onServiceConnected runs, and then checks that the API is cached and that a reply
 * too short for a KNX refresh gives -101.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.braletor.wallpadapi.KnxAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.braletor.wallpaddevservice.DevCtrCMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    @Test
    public void withoutTheDeviceServiceThereAreNoDeviceApis() {
        WallPadAPI api = new WallPadAPI(RuntimeEnvironment.getApplication());
        assertFalse(api.Check_Connect());
        assertNull(api.Get_GasController());
        assertEquals(-1000, api.GetGasKind());
    }

    @Test
    public void oneSharedApiEachAndAShortReplyIsAnError() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(WallPadAPI.DEVICE_SERVICE_PACKAGE, "DeviceService"),
                new DevCtrCMD.Stub() {
                    @Override
                    public String Control_Device(String param) {
                        return "SUCCESS;0;1";
                    }
                });
        WallPadAPI api = new WallPadAPI(app);
        // Without this, the connection callback hasn't run yet and every getter would return null.
        shadowOf(getMainLooper()).idle();

        KnxAPI knx = api.Get_KnxController();
        // A second get returns the same cached instance.
        assertSame(knx, api.Get_KnxController());
        assertEquals(-101, knx.Refresh(KnxAPI.DEVICE_INDEX.ALL, (byte) 0xff));
        assertEquals("Device Error (-101)", knx.ErrorCode.ErrStr());
    }
}
