package kr.co.evnoto.wallpadmulticontrolservice;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.braletor.wallpadapi.WallPadAPI;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceServiceStandIn;
import standin.HostLauncher;
import standin.MobileClient;

/**
 * The service as the host launcher starts it, and requests to it on port 9998 as the mobile app
 * sends them. Port 9998 binds once per JVM, and surefire gives each test class a JVM: a class
 * holds one test that goes through the port.
 */
final class Wallpad {

    static DeviceServiceStandIn start() throws Exception {
        return HostLauncher.start();
    }

    /**
     * A WallPadAPI connected to a device service stand-in of its own, without the service.
     */
    static WallPadAPI bind() throws Exception {
        HostLauncher.bindDeviceService(RuntimeEnvironment.getApplication());
        WallPadAPI api = new WallPadAPI(RuntimeEnvironment.getApplication());
        shadowOf(getMainLooper()).idle();
        return api;
    }

    /**
     * Sends one request and lets the main looper deliver the change broadcasts it caused.
     */
    static String send(String json) throws Exception {
        String reply = MobileClient.request(json);
        shadowOf(getMainLooper()).idle();
        return reply;
    }

    static String send(int reason, int menu, int kind, int position, String data) throws Exception {
        return send("{\"type\":\"request\",\"reason\":" + reason + ",\"menu\":" + menu
                + ",\"kind\":" + kind + ",\"position\":" + position + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    /**
     * A control request (reason 1) with data {"category":category, ...more}; more is "" or ",\"state\":1" and the like.
     */
    static JSONObject control(int menu, int kind, int position, String category, String more) throws Exception {
        return new JSONObject(send(1, menu, kind, position, "{\"category\":\"" + category + "\"" + more + "}"));
    }

    static JSONObject status(int menu, int kind, int position) throws Exception {
        return new JSONObject(send(0, menu, kind, position, null));
    }
}
