package standin;

import java.util.Properties;

class KnxLights implements DeviceServiceStandIn.Device {
    KnxLights(Properties config) {
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        return DeviceServiceStandIn.FAIL_UNKNOWN;
    }
}
