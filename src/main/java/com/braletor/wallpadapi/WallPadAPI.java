/*
 * Binds the wallpad device service when constructed and keeps its binder interface once the
 * connection callback delivers it. Each Get_ method asks getDevAPI for the single API cached under
 * its title, and every returned API shares that one binder interface. The bind is asynchronous, so
 * getters return null and Check_Connect is false until onServiceConnected has run. GetGasKind is a
 * service-wide query sent through the separate mWallPad API.
 */
package com.braletor.wallpadapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.braletor.wallpaddevservice.DevCtrCMD;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Binds the wallpad's device service and hands out one device API of each kind, all sending their
 * commands through it.
 */
public class WallPadAPI {
    private final static String TAG = "WallPadAPI";

    public static final String DEVICE_SERVICE_PACKAGE = "com.braletor.wallpaddevservice";
    public static final String DEVICE_SERVICE_ACTION = "com.braletor.wallpaddevservice.DevCtrCMD";

    /**
     * Null before the connection and again after a disconnect. Check_Connect and getDevAPI both
     * test it.
     */
    private DevCtrCMD mDevCtrCMD = null;
    /**
     * Maps each title to its one API instance. Entries stay across disconnects, and all access
     * goes through the synchronized getDevAPI.
     */
    private final HashMap<String, WallPadDevAPI> mDevAPIs = new HashMap<>();
    /**
     * Kept out of the map, and given the binder only in onServiceConnected.
     */
    private final WallPadDevAPI mWallPad = new WallPadDevAPI();

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "[onServiceConnected] " + name);
            mDevCtrCMD = DevCtrCMD.Stub.asInterface(service);
            mWallPad.DevctrCMD = mDevCtrCMD;
            mWallPad.TitleStr = "WALLPAD";
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "[onServiceDisconnected] " + name);
            // Clears only this field. APIs already handed out keep the binder they were given, and
            // getDevAPI returns null until the service connects again.
            mDevCtrCMD = null;
        }
    };

    public WallPadAPI(Context context) {
        Intent intent = new Intent(DEVICE_SERVICE_ACTION);
        intent.setPackage(DEVICE_SERVICE_PACKAGE);
        // A failed bind is only logged. The object can still be used, but Check_Connect stays
        // false.
        if (!context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE))
            Log.e(TAG, "[WallPadAPI] bindService failed");
    }

    public boolean Check_Connect() {
        return mDevCtrCMD != null;
    }

    /**
     * The one API of this title, null while the device service is not connected.
     */
    @SuppressWarnings("unchecked")
    private synchronized <T extends WallPadDevAPI> T getDevAPI(String title, Supplier<T> create) {
        // Callers must be ready for null: no API is created before the service connects.
        if (mDevCtrCMD == null) return null;
        WallPadDevAPI api = mDevAPIs.get(title);
        if (api == null) {
            api = create.get();
            api.TitleStr = title;
            mDevAPIs.put(title, api);
        }
        // Assigned on every call, so a cached API picks up the new binder after a reconnect.
        api.DevctrCMD = mDevCtrCMD;
        // The cast holds because each title is always created with the same class. If two getters
        // shared a title with different types, the later call would throw ClassCastException.
        return (T) api;
    }

    public KnxAPI Get_KnxController() {
        return getDevAPI("KNX", KnxAPI::new);
    }

    public SdbAPI Get_SdbController() {
        return getDevAPI("SDB", SdbAPI::new);
    }

    public Sdb_LivingRoomLightAPI Get_Sdb_LivingRoomLightAPI() {
        return getDevAPI("SDBLIVING", Sdb_LivingRoomLightAPI::new);
    }

    public HeatingV2API Get_HeatingV2Controller() {
        return getDevAPI("HEATINGV2", HeatingV2API::new);
    }

    public KnxSystemAirconAPI Get_KnxAirconController() {
        return getDevAPI("KNXAIRCON", KnxSystemAirconAPI::new);
    }

    public SystemAirconAPI Get_AirconController() {
        return getDevAPI("SYSAIRCON", SystemAirconAPI::new);
    }

    public VentiAPI Get_VentiController() {
        return getDevAPI("VENTI", VentiAPI::new);
    }

    public GasAPI Get_GasController() {
        return getDevAPI("GAS", GasAPI::new);
    }

    public CooktopAPI Get_CookTopController() {
        return getDevAPI("COOKTOP", CooktopAPI::new);
    }

    public IGW300API Get_IGW300Controller() {
        return getDevAPI("IGW300", IGW300API::new);
    }

    /**
     * 가스 종류, as the device service is set up (1: gas valve); negative when it cannot say.
     */
    public int GetGasKind() {
        // Goes through mWallPad, which has no binder until the first connection. DeviceLinkTest
        // expects -1000 in that case.
        return mWallPad.SendNReadCMD_int("GAS", "KIND", 0, 0, 0, 0, 0);
    }
}
