/*
 * Starts DataSenderService by itself, waits until it listens on port 9998 and checks that it
 * answers, then opens three clients that misbehave and checks that a normal request is still
 * answered. Finally it destroys the service and checks that the port is released and that none of
 * the service's receivers is still registered.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.HostLauncher;
import standin.SettingsAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerThreadTest {

    /**
     * A status request to menu 1002, which the service answers with "{}".
     */
    private static final String OUTLETS = "{\"type\":\"request\",\"reason\":0,\"menu\":1002,\"kind\":0,\"position\":0}";

    @Test
    public void badClientsLeaveTheServerServingAndDestroyClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Settings are loaded and the device service is bound before the service is created, which
        // its creation depends on.
        SettingsAppStandIn.load(app, "stubs/settings.sql");
        HostLauncher.bindDeviceService(app);
        // Sleeps until the service's thread has opened its server socket, so the first request
        // cannot arrive before the port listens.
        ServiceController<DataSenderService> service = Robolectric.buildService(DataSenderService.class).create();
        while (service.get().thread.server == null) Thread.sleep(10);
        assertEquals("{}", Wallpad.send(OUTLETS));

        // This client connects and sends nothing, and it stays open while the request further down
        // is made, so a silent connection must not hold up other clients.
        try (Socket silent = new Socket("127.0.0.1", 9998)) {
            try (Socket text = new Socket("127.0.0.1", 9998)) {
                OutputStream out = text.getOutputStream();
                // Sends a plain UTF-8 text line instead of a Java-serialized object like the one
                // the next client writes.
                out.write((OUTLETS + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            try (Socket typeless = new Socket("127.0.0.1", 9998)) {
                ObjectOutputStream out = new ObjectOutputStream(typeless.getOutputStream());
                // A serialized request with no type field.
                out.writeObject("{\"reason\":0,\"menu\":1002}");
                out.flush();
            }
            // Still answered while the silent client holds its connection.
            assertEquals("{}", Wallpad.send(OUTLETS));
        }

        service.destroy();
        // Waits at most five seconds for the server thread to finish after onDestroy.
        service.get().thread.join(5000);
        // Binding 9998 again throws if the destroyed service still holds the port.
        new ServerSocket(9998).close();
        // Any receiver whose description names DataSenderService means a registration survived
        // destroy.
        for (Object wrapper : shadowOf(app).getRegisteredReceivers())
            assertFalse(wrapper.toString(), wrapper.toString().contains(DataSenderService.class.getName()));
    }
}
