package standin;

import java.util.Properties;

class KnxAircon implements DeviceServiceStandIn.Device {
    KnxAircon(Properties config) {
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        return DeviceServiceStandIn.FAIL_UNKNOWN;
    }
}
