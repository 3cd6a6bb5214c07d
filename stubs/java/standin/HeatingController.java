package standin;

import static standin.DeviceServiceStandIn.FAIL_RANGE;
import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.configInts;
import static standin.DeviceServiceStandIn.ok;

import com.braletor.commons.DataClasses.HeatingV2.MODE;

import java.util.Properties;

/**
 * STAND-IN part of the device service: the heating V2 room controller and its boiler
 * (heating.rooms; the eight heating.support flags; each room's heating.mode, heating.settemp and
 * heating.nowtemp in tenths, heating.reservation hour mask, heating.sleep.temp and
 * heating.sleep.time; heating.heatwater and heating.hotwater as set,min,max; heating.frost and
 * heating.error). A room's valve is open while it is heating (mode HeatingON).
 */
class HeatingController implements DeviceServiceStandIn.Device {
    private final int[] support;
    private final int[] mode;
    private final int[] setTemp;
    private final int[] nowTemp;
    private final int[] reservation;
    private final int[] sleepTemp;
    private final int[] sleepTime;
    // [0] heating water, [1] hot water: set, min, max
    private final int[][] water;
    private int frost;
    private final int error;

    HeatingController(Properties config) {
        support = configInts(config, "heating.support", 8, 1);
        int rooms = configInt(config, "heating.rooms", 0, 0);
        mode = configInts(config, "heating.mode", rooms, MODE.HeatingOFF);
        setTemp = configInts(config, "heating.settemp", rooms, 200);
        nowTemp = configInts(config, "heating.nowtemp", rooms, 200);
        reservation = configInts(config, "heating.reservation", rooms, 0);
        sleepTemp = configInts(config, "heating.sleep.temp", rooms, 0);
        sleepTime = configInts(config, "heating.sleep.time", rooms, 0);
        water = new int[][] { configInts(config, "heating.heatwater", 3, 0), configInts(config, "heating.hotwater", 3, 0) };
        frost = configInt(config, "heating.frost", 0, 0);
        error = configInt(config, "heating.error", 0, 0);
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        int x = args[0];
        switch (type + ":" + behavior) {
            case "INFO:GET":
                return ok(mode.length, support[0], support[1], support[2], support[3], support[4], support[5], support[6], support[7]);
            case "ROOM:GET":
                return ok(mode[x], setTemp[x], nowTemp[x], mode[x] == MODE.HeatingON, reservation[x], sleepTemp[x], sleepTime[x]);
            case "BOILER:GET":
                return ok(water[0][0], water[0][1], water[0][2], water[1][0], water[1][1], water[1][2], frost, error);
            case "ALLROOM:SET":
                if (!inMode(x)) return FAIL_RANGE;
                for (int r = 0; r < mode.length; r++) setMode(r, x);
                return ok();
            case "ROOM:SET":
                if (!inMode(args[1])) return FAIL_RANGE;
                setMode(x, args[1]);
                if (args[2] != 0) setTemp[x] = args[2];
                return ok();
            case "RESERVATION:SET":
                if ((args[1] >>> 24) != 0) return FAIL_RANGE;
                reservation[x] = args[1];
                return ok();
            case "SLEEP:SET":
                sleepTemp[x] = args[1];
                sleepTime[x] = args[2];
                mode[x] = MODE.Sleep;
                return ok();
            case "BOILER:SET":
                return setBoiler(x, args[1]);
        }
        return FAIL_UNKNOWN;
    }

    private static boolean inMode(int m) {
        return MODE.Idle <= m && m <= MODE.PauseRelease;
    }

    // Idle keeps the mode; the releases put the room back to heating
    private void setMode(int room, int m) {
        if (m == MODE.OutingRelease || m == MODE.PauseRelease) m = MODE.HeatingON;
        mode[room] = m == MODE.Idle ? mode[room] : m;
    }

    private String setBoiler(int select, int value) {
        if (select == 2) {
            if (value != 0 && value != 1) return FAIL_RANGE;
            frost = value;
            return ok();
        }
        int[] w = water[select];
        if (value < w[1] || value > w[2]) return FAIL_RANGE;
        w[0] = value;
        return ok();
    }
}
