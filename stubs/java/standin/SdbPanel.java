package standin;

import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.ok;

import java.util.Properties;

/**
 * SDB distribution panel of the device service stand-in (titles SDB and SDBLIVING): the bedroom
 * meter count (sdb.bedrooms) and the living room light count (sdb.living.lights).
 */
class SdbPanel implements DeviceServiceStandIn.Device {
    private final int bedrooms;
    private final int livingLights;

    SdbPanel(Properties config) {
        bedrooms = configInt(config, "sdb.bedrooms", 0, 0);
        livingLights = configInt(config, "sdb.living.lights", 0, 0);
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        switch (type + ":" + behavior) {
            case "BADROOM:GET":
                return ok(bedrooms);
            case "LIVING:GET":
                return ok(livingLights);
        }
        return FAIL_UNKNOWN;
    }
}
