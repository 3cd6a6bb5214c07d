package standin;

import java.util.Properties;

class Ventilator implements DeviceServiceStandIn.Device {
    Ventilator(Properties config) {
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        return DeviceServiceStandIn.FAIL_UNKNOWN;
    }
}
