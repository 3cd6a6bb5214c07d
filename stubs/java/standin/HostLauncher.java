package standin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.braletor.wallpadapi.WallPadAPI;

import kr.co.evnoto.wallpadmulticontrolservice.DataSenderService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * STAND-IN for the wallpad that hosts the service: under Robolectric it sets the device model,
 * fills the settings database (SettingsAppStandIn), binds the device service stand-in, creates
 * DataSenderService as Android does, announces the device service ready, and then serves port 9998
 * until stopped. Files: -Dwallpad.settings (stubs/settings.sql), -Dwallpad.devices
 * (stubs/devices.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class HostLauncher {

    public static void main(String[] args) {
        JUnitCore.main(HostLauncher.class.getName());
    }

    @Test
    public void serve() throws Exception {
        start();
        System.out.println("DataSenderService ready: port 9998 (stop with Ctrl-C)");
        while (true) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sets the device model and makes bindService calls reach a new device service stand-in.
     */
    public static DeviceServiceStandIn bindDeviceService(Application app) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("wallpad.devices", "stubs/devices.properties"))) {
            config.load(in);
        }
        ShadowBuild.setModel(config.getProperty("model"));
        DeviceServiceStandIn device = new DeviceServiceStandIn(app, config);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(WallPadAPI.DEVICE_SERVICE_PACKAGE, "DeviceService"), device);
        return device;
    }

    public static DeviceServiceStandIn start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        SettingsAppStandIn.load(app, System.getProperty("wallpad.settings", "stubs/settings.sql"));
        DeviceServiceStandIn device = bindDeviceService(app);

        Robolectric.buildService(DataSenderService.class).create();
        shadowOf(getMainLooper()).idle();
        device.sendReady();
        shadowOf(getMainLooper()).idle();
        return device;
    }
}
