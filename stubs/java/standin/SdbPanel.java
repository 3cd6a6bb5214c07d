package standin;

import java.util.Properties;

class SdbPanel implements DeviceServiceStandIn.Device {
    SdbPanel(Properties config) {
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        return DeviceServiceStandIn.FAIL_UNKNOWN;
    }
}
