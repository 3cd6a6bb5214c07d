package standin;

import java.util.Properties;

class HeatingController implements DeviceServiceStandIn.Device {
    HeatingController(Properties config) {
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        return DeviceServiceStandIn.FAIL_UNKNOWN;
    }
}
