package standin;

import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.ok;

import com.braletor.wallpadapi.GasAPI;

import java.util.Properties;

/**
 * Gas valves of the device service stand-in (gas.count, and each valve's gas.status and
 * gas.fault). A close command closes the valve it names.
 */
class GasValves implements DeviceServiceStandIn.Device {
    private final byte[] status;
    private final byte[] fault;

    GasValves(Properties config) {
        status = new byte[configInt(config, "gas.count", 0, 0)];
        fault = new byte[status.length];
        for (int x = 0; x < status.length; x++) {
            status[x] = (byte) configInt(config, "gas.status", x, GasAPI.GASSTATUS.Open);
            fault[x] = (byte) configInt(config, "gas.fault", x, 0);
        }
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        if (!type.equals("VALVE")) return FAIL_UNKNOWN;
        int x = args[0];
        switch (behavior) {
            case "GET":
                return ok(status.length, status[x], fault[x]);
            case "CLOSE":
                status[x] = GasAPI.GASSTATUS.Close;
                return ok();
        }
        return FAIL_UNKNOWN;
    }
}
