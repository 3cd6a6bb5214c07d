package standin;

import static standin.DeviceServiceStandIn.FAIL_RANGE;
import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.configInts;
import static standin.DeviceServiceStandIn.ok;

import java.util.Arrays;
import java.util.Properties;

/**
 * STAND-IN part of the device service: the KNX aircon (knxaircon.count units, and each unit's
 * knxaircon.onoff 1 on / 0 off, knxaircon.mode, knxaircon.volume, and knxaircon.settemp and
 * knxaircon.nowtemp in tenths). ALLROOM:SET switches every unit on or off; ROOM:SET sets one
 * unit's mode and set temperature (a temperature of 0 keeps it).
 */
class KnxAircon implements DeviceServiceStandIn.Device {
    private final int[] onOff;
    private final int[] mode;
    private final int[] volume;
    private final int[] setTemp;
    private final int[] nowTemp;

    KnxAircon(Properties config) {
        int count = configInt(config, "knxaircon.count", 0, 0);
        onOff = configInts(config, "knxaircon.onoff", count, 0);
        mode = configInts(config, "knxaircon.mode", count, 0);
        volume = configInts(config, "knxaircon.volume", count, 0);
        setTemp = configInts(config, "knxaircon.settemp", count, 240);
        nowTemp = configInts(config, "knxaircon.nowtemp", count, 250);
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        int x = args[0];
        switch (type + ":" + behavior) {
            case "INFO:GET":
                int on = 0;
                for (int o : onOff) on += o;
                return ok(onOff.length, on);
            case "ROOM:GET":
                return ok(onOff[x], mode[x], volume[x], setTemp[x], nowTemp[x]);
            case "ALLROOM:SET":
                if (x != 0 && x != 1) return FAIL_RANGE;
                Arrays.fill(onOff, x);
                return ok();
            case "ROOM:SET":
                mode[x] = args[1];
                if (args[2] != 0) setTemp[x] = args[2];
                return ok();
        }
        return FAIL_UNKNOWN;
    }
}
