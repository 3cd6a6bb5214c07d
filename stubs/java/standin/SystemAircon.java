package standin;

import static standin.DeviceServiceStandIn.FAIL_RANGE;
import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.configInts;
import static standin.DeviceServiceStandIn.ok;

import com.braletor.commons.DataClasses;

import java.util.Properties;

/**
 * STAND-IN part of the device service: the system aircon. Support info: sysaircon.v2 (V2 commands
 * 1/0), sysaircon.cooltemp and sysaircon.heattemp (min,max set temperature), sysaircon.modes (1/0
 * for auto, cooling, dehumidify, fan, heating). sysaircon.count units, each with sysaircon.power,
 * sysaircon.mode, sysaircon.airvol, sysaircon.settemp and sysaircon.nowtemp (whole degrees) and
 * sysaircon.swing. A set command carries a status byte packed as DataClasses.SystemAircon says
 * (power bits 0-1, air volume 2-3, mode 4-6, swing 7); a V2 command's option names the fields
 * that apply (1 power, 2 air volume, 4 mode, 8 swing, 16 temperature).
 */
class SystemAircon implements DeviceServiceStandIn.Device {
    private final int v2;
    private final int[] coolTemp = new int[2];
    private final int[] heatTemp = new int[2];
    private final int[] modes;
    private final int[] power;
    private final int[] mode;
    private final int[] airVol;
    private final int[] setTemp;
    private final int[] nowTemp;
    private final int[] swing;

    SystemAircon(Properties config) {
        v2 = configInt(config, "sysaircon.v2", 0, 0);
        for (int x = 0; x < 2; x++) {
            coolTemp[x] = configInt(config, "sysaircon.cooltemp", x, 18 + 12 * x);
            heatTemp[x] = configInt(config, "sysaircon.heattemp", x, 16 + 14 * x);
        }
        modes = configInts(config, "sysaircon.modes", 5, 1);
        int count = configInt(config, "sysaircon.count", 0, 0);
        power = configInts(config, "sysaircon.power", count, 0);
        mode = configInts(config, "sysaircon.mode", count, 0);
        airVol = configInts(config, "sysaircon.airvol", count, 0);
        setTemp = configInts(config, "sysaircon.settemp", count, 24);
        nowTemp = configInts(config, "sysaircon.nowtemp", count, 25);
        swing = configInts(config, "sysaircon.swing", count, 0);
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        int x = args[0];
        switch (type + ":" + behavior) {
            case "INFO:GET":
                return ok(power.length, v2, coolTemp[0], coolTemp[1], heatTemp[0], heatTemp[1],
                        modes[0], modes[1], modes[2], modes[3], modes[4]);
            case "UNIT:GET":
                return ok(power[x], mode[x], airVol[x], setTemp[x], nowTemp[x], swing[x]);
            case "UNIT:SET":
                return set(x, x + 1, args[1], args[2] == 0 ? 15 : 31, args[2] / 10);
            case "UNIT:SETV2":
                return set(x, x + 1, args[1], args[2], args[3]);
            case "ALL:SET":
                return set(0, power.length, args[1], 15, 0);
            case "ALL:SETV2":
                return set(0, power.length, args[1], args[2] & 15, 0);
        }
        return FAIL_UNKNOWN;
    }

    // applies to units from..to-1 the fields of the status byte data that option names, and temp
    private String set(int from, int to, int data, int option, int temp) {
        byte p = (byte) (data & 3), m = (byte) (data >> 4 & 7);
        if ((option & 1) != 0 && !DataClasses.SystemAircon.POWER.checkPowerRange(p)
                || (option & 4) != 0 && !DataClasses.SystemAircon.MODE.checkModeRange(m))
            return FAIL_RANGE;
        for (int x = from; x < to; x++) {
            if ((option & 1) != 0) power[x] = p;
            if ((option & 2) != 0) airVol[x] = data >> 2 & 3;
            if ((option & 4) != 0) mode[x] = m;
            if ((option & 8) != 0) swing[x] = data >> 7 & 1;
            if ((option & 16) != 0) setTemp[x] = temp;
        }
        return ok();
    }
}
