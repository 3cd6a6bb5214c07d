package standin;

import android.content.Context;
import android.content.Intent;

import com.braletor.wallpaddevservice.DevCtrCMD;

import kr.co.evnoto.wallpadmulticontrolservice.DataSenderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * STAND-IN for the wallpad's device service, the other program that drives the home's devices (a
 * host: not rebuilt here). It keeps each device's state in memory, first read from a config file
 * (stubs/devices.properties), answers the device APIs' commands "<title>;<type>;<behavior>:<a>:<b>..."
 * from that state, applies the set commands to it, and after each change sends the broadcast that
 * the title registered with REGBRAC. What it does not know it answers "FAIL;-10".
 */
public class DeviceServiceStandIn extends DevCtrCMD.Stub {

    /**
     * The devices of one title. args are the command's numbers: index, value, index2, value2,
     * index3, or the bytes of an array command.
     */
    public interface Device {
        String handle(String type, String behavior, int[] args);
    }

    public static final String FAIL_UNKNOWN = "FAIL;-10";
    public static final String FAIL_RANGE = "FAIL;-11";

    private final Context mContext;
    private final HashMap<String, Device> mDevices = new HashMap<>();
    private final HashMap<String, String> mChangedBR = new HashMap<>();
    private final HashMap<String, List<Boolean>> mTransactions = new HashMap<>();
    private boolean bLogOn = false;
    private final SensorGateway mSensorGateway;

    public DeviceServiceStandIn(Context context, Properties config) {
        mContext = context;
        int gasKind = Integer.parseInt(config.getProperty("gas.kind", "0"));
        mDevices.put("WALLPAD", (type, behavior, args) -> type.equals("GAS") && behavior.equals("KIND") ? ok(gasKind) : FAIL_UNKNOWN);
        mDevices.put("KNX", new KnxLights(config));
        SdbPanel sdb = new SdbPanel(config);
        mDevices.put("SDB", sdb);
        mDevices.put("SDBLIVING", sdb);
        mDevices.put("HEATINGV2", new HeatingController(config));
        mDevices.put("KNXAIRCON", new KnxAircon(config));
        mDevices.put("SYSAIRCON", new SystemAircon(config));
        mDevices.put("VENTI", new Ventilator(config));
        mDevices.put("GAS", new GasValves(config));
        mDevices.put("COOKTOP", new Cooktop(config));
        mSensorGateway = new SensorGateway(config);
        mDevices.put("IGW300", mSensorGateway);
    }

    /**
     * "SUCCESS;f1;f2;..."
     */
    public static String ok(Object... fields) {
        StringBuilder sb = new StringBuilder("SUCCESS");
        for (Object f : fields) sb.append(';').append(f instanceof Boolean ? ((Boolean) f ? 1 : 0) : f);
        return sb.toString();
    }

    /**
     * A config value of comma-separated ints, one per device, the last repeated for the devices past
     * the list ("1" gives 1 to every device).
     */
    public static int configInt(Properties config, String key, int index, int dflt) {
        String value = config.getProperty(key);
        if (value == null) return dflt;
        String[] items = value.split(",");
        return Integer.parseInt(items[Math.min(index, items.length - 1)].trim());
    }

    /**
     * configInt of the first n devices.
     */
    public static int[] configInts(Properties config, String key, int n, int dflt) {
        int[] values = new int[n];
        for (int x = 0; x < n; x++) values[x] = configInt(config, key, x, dflt);
        return values;
    }

    @Override
    public synchronized String Control_Device(String param) {
        String[] f = param.split(";", 3);
        if (f.length < 3) return FAIL_UNKNOWN;
        String title = f[0];
        switch (f[1]) {
            case "REGBRAC":
                mChangedBR.put(title, f[2].substring(f[2].lastIndexOf(';') + 1));
                return ok();
            case "UNREGBRAC":
                mChangedBR.remove(title);
                return ok();
            case "SETLOGONOFF":
                bLogOn = Boolean.parseBoolean(f[2]);
                return ok();
            case "GETLOGONOFF":
                return ok(String.valueOf(bLogOn));
            case "TRDATA":
                return transactions(title, Integer.parseInt(f[2]));
        }
        Device device = mDevices.get(title);
        String[] cmd = f[2].split(":");
        int[] args = new int[cmd.length - 1];
        String ret;
        try {
            for (int x = 1; x < cmd.length; x++) args[x - 1] = Integer.parseInt(cmd[x]);
            ret = device == null ? FAIL_UNKNOWN : device.handle(f[1], cmd[0], args);
        } catch (RuntimeException e) {
            ret = FAIL_RANGE;
        }
        boolean success = ret.startsWith("SUCCESS");
        mTransactions.computeIfAbsent(title, t -> new ArrayList<>()).add(success);
        if (bLogOn) System.out.println("[DeviceService] " + param + " -> " + ret);
        if (success && !cmd[0].equals("GET") && mChangedBR.containsKey(title))
            mContext.sendBroadcast(new Intent(mChangedBR.get(title)));
        return ret;
    }

    // SUCCESS;total success;total fail;recent success;recent fail;n;the last n results (1 success, 0 fail)
    private String transactions(String title, int listSize) {
        List<Boolean> all = mTransactions.getOrDefault(title, new ArrayList<>());
        List<Boolean> recent = all.subList(Math.max(0, all.size() - listSize), all.size());
        int success = (int) all.stream().filter(b -> b).count();
        int recentSuccess = (int) recent.stream().filter(b -> b).count();
        StringBuilder sb = new StringBuilder(ok(success, all.size() - success, recentSuccess, recent.size() - recentSuccess, recent.size()));
        for (boolean b : recent) sb.append(';').append(b ? 1 : 0);
        return sb.toString();
    }

    /**
     * The change broadcast that title registered, null when none.
     */
    public synchronized String changedBR(String title) {
        return mChangedBR.get(title);
    }

    /**
     * The device service is up: WALLPAD_NOTIFY with KIND 1100.
     */
    public void sendReady() {
        Intent intent = new Intent("WALLPAD_NOTIFY");
        intent.putExtra("KIND", 1100);
        mContext.sendBroadcast(intent);
    }

    /**
     * Sensor x of the sensor gateway goes into (or out of) alarm: the gateway sends the service's
     * sensor alarm broadcast.
     */
    public synchronized void sensorAlarm(int x, boolean bAlarm) {
        mSensorGateway.alarm[x] = bAlarm;
        mContext.sendBroadcast(new Intent(DataSenderService.SENSOR_BR_NAME));
    }
}
