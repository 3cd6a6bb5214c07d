package standin;

import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.configInts;
import static standin.DeviceServiceStandIn.ok;

import com.braletor.wallpadapi.GasAPI;

import java.util.Properties;

/**
 * Gas valves of the device service stand-in (gas.count, and each valve's gas.status and
 * gas.fault). A close command closes the valve it names.
 */
class GasValves implements DeviceServiceStandIn.Device {
    private final int[] status;
    private final int[] fault;

    GasValves(Properties config) {
        int count = configInt(config, "gas.count", 0, 0);
        status = configInts(config, "gas.status", count, GasAPI.GASSTATUS.Open);
        fault = configInts(config, "gas.fault", count, 0);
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
