package standin;

import static standin.DeviceServiceStandIn.FAIL_RANGE;
import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.ok;

import com.braletor.commons.DataClasses;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.IntStream;

/**
 * The ventilator of the device service stand-in: its support flags, faults and state, each read
 * first from venti.&lt;field&gt; (0 when not given) and answered by a STATE read in the order below.
 * "&lt;ITEM&gt;;SET:&lt;value&gt;" sets the field the item names (booleans 0/1, wind 1..3, timer 0..240
 * minutes), FILTERRESET clears the filter-change faults, and SCHEDULE keeps the reservation
 * schedule's bytes as they were sent.
 */
class Ventilator implements DeviceServiceStandIn.Device {
    private static final List<String> FIELDS = Arrays.asList(
            "support.heater", "support.innercycle", "support.outairclean", "support.autodriving", "support.bypass",
            "support.filterreset", "support.bathroom", "support2.windowventi", "support2.sleepmode",
            "fault.motorerror", "fault.tempsensorerror", "fault.supplyfanerror", "fault.exhaustfanerror",
            "fault.filterchangefree", "fault.filterchangemedium", "fault.safemode",
            "onoff", "reservation", "wind", "sleep", "timer", "bypass", "heatertimeremaining", "heaterstatus",
            "autodriving", "bathroom", "innercycle", "outairclean", "aircleanauto", "hdcautoairclean");
    // set items; each sets the field of its own name in lower case, HEATER sets heaterstatus
    private static final List<String> ITEMS = Arrays.asList("ONOFF", "AIRCLEANAUTO", "RESERVATION", "WIND",
            "BYPASS", "AUTODRIVING", "INNERCYCLE", "OUTAIRCLEAN", "HEATER", "SLEEP", "TIMER");

    private final int[] state = new int[FIELDS.size()];
    private int[] schedule = new int[0];

    Ventilator(Properties config) {
        for (int x = 0; x < state.length; x++) state[x] = configInt(config, "venti." + FIELDS.get(x), 0, 0);
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        switch (type + ":" + behavior) {
            case "STATE:GET":
                return ok(Arrays.stream(state).boxed().toArray());
            case "SCHEDULE:GET":
                return ok(IntStream.concat(IntStream.of(schedule.length), Arrays.stream(schedule)).boxed().toArray());
            case "SCHEDULE:SET":
                schedule = args.clone();
                return ok();
            case "FILTERRESET:SET":
                state[FIELDS.indexOf("fault.filterchangefree")] = 0;
                state[FIELDS.indexOf("fault.filterchangemedium")] = 0;
                return ok();
        }
        if (!behavior.equals("SET") || !ITEMS.contains(type)) return FAIL_UNKNOWN;
        int value = args[0];
        switch (type) {
            case "WIND":
                if (value < DataClasses.Venti.WIND.Low || value > DataClasses.Venti.WIND.High) return FAIL_RANGE;
                break;
            case "TIMER":
                if (value < 0 || value > 240) return FAIL_RANGE;
                break;
            default:
                value = value != 0 ? 1 : 0;
        }
        state[FIELDS.indexOf(type.equals("HEATER") ? "heaterstatus" : type.toLowerCase())] = value;
        return ok();
    }
}
