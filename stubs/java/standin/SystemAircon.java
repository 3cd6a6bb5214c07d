package standin;

import java.util.Properties;

class SystemAircon implements DeviceServiceStandIn.Device {
    SystemAircon(Properties config) {
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        return DeviceServiceStandIn.FAIL_UNKNOWN;
    }
}
