package standin;

import static standin.DeviceServiceStandIn.FAIL_RANGE;
import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.configInts;
import static standin.DeviceServiceStandIn.ok;

import java.util.Arrays;
import java.util.Properties;

/**
 * Cooktops of the device service stand-in (cooktop.count, cooktop.circuits each, and each
 * circuit's cooktop.status, cooktop.type and cooktop.error; circuit ids run from 1). A close
 * command sets a circuit's status to 0, cut off.
 */
class Cooktop implements DeviceServiceStandIn.Device {
    private final int[][] status;
    private final int[][] circuitType;
    private final int[][] error;

    Cooktop(Properties config) {
        int count = configInt(config, "cooktop.count", 0, 0);
        int circuits = configInt(config, "cooktop.circuits", 0, 0);
        status = new int[count][];
        circuitType = new int[count][];
        error = new int[count][];
        for (int d = 0; d < count; d++) {
            status[d] = configInts(config, "cooktop.status", circuits, 1);
            circuitType[d] = configInts(config, "cooktop.type", circuits, 1);
            error[d] = configInts(config, "cooktop.error", circuits, 0);
        }
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        int[] circuits = status[args[0]];
        switch (type + ":" + behavior) {
            case "DEVICE:GET":
                StringBuilder sb = new StringBuilder(ok(status.length, circuits.length));
                for (int c = 0; c < circuits.length; c++)
                    sb.append(';').append(c + 1).append(';').append(circuits[c]).append(';').append(circuitType[args[0]][c]).append(';').append(error[args[0]][c]);
                return sb.toString();
            case "CIRCUIT:CLOSEALL":
                Arrays.fill(circuits, 0);
                return ok();
            case "CIRCUIT:CLOSE":
                if (args[1] < 1 || args[1] > circuits.length) return FAIL_RANGE;
                circuits[args[1] - 1] = 0;
                return ok();
        }
        return FAIL_UNKNOWN;
    }
}
