package standin;

import static standin.DeviceServiceStandIn.FAIL_RANGE;
import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * KNX lights of the device service stand-in: the master controller (knx.fault, knx.batch), the
 * living room energy meter (knx.liv.*), the bedroom energy meters (knx.bed.count, knx.bed1.* ..)
 * and the light switches (knx.switch.count, knx.switch1.* ..). Each meter or switch has install,
 * lights, concents, and per light type, onoff and dimming. A light index of -1 means every light
 * of that meter or switch; the all lights command sets the batch off status.
 */
class KnxLights implements DeviceServiceStandIn.Device {

    private static class Lights {
        final boolean install;
        final int concents;
        final int[] lightType;
        final boolean[] onOff;
        final int[] dimming;

        Lights(Properties config, String prefix) {
            install = configInt(config, prefix + ".install", 0, 1) != 0;
            concents = configInt(config, prefix + ".concents", 0, 0);
            int count = configInt(config, prefix + ".lights", 0, 0);
            lightType = new int[count];
            onOff = new boolean[count];
            dimming = new int[count];
            for (int x = 0; x < count; x++) {
                lightType[x] = configInt(config, prefix + ".type", x, 1);
                onOff[x] = configInt(config, prefix + ".onoff", x, 0) != 0;
                dimming[x] = configInt(config, prefix + ".dimming", x, 0);
            }
        }

        void set(int light, boolean on) {
            if (light == -1) Arrays.fill(onOff, on);
            else onOff[light] = on;
        }

        // install; light count; concent count; 4 light types; then install, type, on/off, dimming of each light
        void put(List<Object> fields) {
            fields.addAll(Arrays.asList(install, onOff.length, concents));
            for (int x = 0; x < 4; x++) fields.add(x < lightType.length ? lightType[x] : 0);
            for (int x = 0; x < onOff.length; x++) fields.addAll(Arrays.asList(install, lightType[x], onOff[x], dimming[x]));
        }
    }

    private final boolean fault;
    private int batchOff;
    private final Lights living;
    private final Lights[] bedrooms;
    private final Lights[] switches;

    KnxLights(Properties config) {
        fault = configInt(config, "knx.fault", 0, 0) != 0;
        batchOff = configInt(config, "knx.batch", 0, 0);
        living = new Lights(config, "knx.liv");
        bedrooms = new Lights[configInt(config, "knx.bed.count", 0, 0)];
        for (int x = 0; x < bedrooms.length; x++) bedrooms[x] = new Lights(config, "knx.bed" + (x + 1));
        switches = new Lights[configInt(config, "knx.switch.count", 0, 0)];
        for (int x = 0; x < switches.length; x++) switches[x] = new Lights(config, "knx.switch" + (x + 1));
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        boolean on = args[1] != 0;
        switch (type + ":" + behavior) {
            case "STATE:GET":
                List<Object> fields = new ArrayList<>(Arrays.asList(fault, batchOff, living.install ? 1 : 0, bedrooms.length, switches.length));
                living.put(fields);
                for (Lights bed : bedrooms) bed.put(fields);
                for (Lights sw : switches) sw.put(fields);
                return ok(fields.toArray());
            case "LIVING:ONOFF":
                living.set(args[0], on);
                return ok();
            case "LIVING:DIMMING":
                if (args[1] < 0 || args[1] > 100) return FAIL_RANGE;
                if (args[0] == -1) Arrays.fill(living.dimming, args[1]);
                else living.dimming[args[0]] = args[1];
                return ok();
            case "ALL:ONOFF":
                living.set(-1, on);
                for (Lights bed : bedrooms) bed.set(-1, on);
                for (Lights sw : switches) sw.set(-1, on);
                batchOff = on ? 0 : 1;
                return ok();
            case "BEDROOM:ONOFF":
                bedrooms[args[0]].set(args[2], on);
                return ok();
            case "SWITCH:ONOFF":
                switches[args[0]].set(args[2], on);
                return ok();
        }
        return FAIL_UNKNOWN;
    }
}
