package standin;

import static standin.DeviceServiceStandIn.FAIL_UNKNOWN;
import static standin.DeviceServiceStandIn.configInt;
import static standin.DeviceServiceStandIn.ok;

import java.util.Properties;

/**
 * IGW300 sensor gateway of the device service stand-in (igw300.sensors). A sensor's alarm comes
 * from DeviceServiceStandIn.sensorAlarm.
 */
class SensorGateway implements DeviceServiceStandIn.Device {
    final boolean[] alarm;

    SensorGateway(Properties config) {
        alarm = new boolean[configInt(config, "igw300.sensors", 0, 0)];
    }

    @Override
    public String handle(String type, String behavior, int[] args) {
        if (!(type + ":" + behavior).equals("SENSOR:GET")) return FAIL_UNKNOWN;
        StringBuilder sb = new StringBuilder(ok(alarm.length));
        for (boolean b : alarm) sb.append(';').append(b ? 1 : 0);
        return sb.toString();
    }
}
