/*
 * Runs an Android service that lets other hosts on the network control and query the wallpad's
 * home devices over a plain TCP socket. On creation it loads device controllers from WallPadAPI
 * according to the model type and the distribution-panel type read from the device database. It
 * then registers broadcast receivers for device-change and notify events and starts ServerThread
 * on port 9998. Each connection carries one serialized JSON string, which the thread decodes into
 * BasicData and routes by type, reason and menu to the control, status, password,
 * mobile-registration or device-info handlers; each handler writes one serialized string back.
 * Control handlers turn request categories into calls on the per-device control objects, and
 * status handlers build JSON snapshots from the cached API data. The receivers keep those caches
 * fresh by refreshing each API, or fetching it when it is not loaded yet, when its change
 * broadcast arrives.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.braletor.WallPadDataMgr.WallpadDeviceSet;
import com.braletor.WallPadDataMgr.WallpadMobileDeviceData;
import com.braletor.WallPadDataMgr.WallpadStatusData;
import com.braletor.WallPadDataMgr.wallpaddbmgr;
import com.braletor.commons.DataClasses;
import com.braletor.commons.KNX_DataClasses;
import com.braletor.wallpadapi.CooktopAPI;
import com.braletor.wallpadapi.GasAPI;
import com.braletor.wallpadapi.HeatingV2API;
import com.braletor.wallpadapi.IGW300API;
import com.braletor.wallpadapi.KnxAPI;
import com.braletor.wallpadapi.KnxSystemAirconAPI;
import com.braletor.wallpadapi.RealTimeMeterAPI;
import com.braletor.wallpadapi.SdbAPI;
import com.braletor.wallpadapi.Sdb_LivingRoomLightAPI;
import com.braletor.wallpadapi.SystemAirconAPI;
import com.braletor.wallpadapi.VentiAPI;
import com.braletor.wallpadapi.WallPadAPI;
import com.google.gson.Gson;
import com.util.LogUtil;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

import kr.co.evnoto.wallpadmulticontrolservice.control.AirconControl;
import kr.co.evnoto.wallpadmulticontrolservice.control.CookTopControl;
import kr.co.evnoto.wallpadmulticontrolservice.control.HeatingControl;
import kr.co.evnoto.wallpadmulticontrolservice.control.KnxAirconControl;
import kr.co.evnoto.wallpadmulticontrolservice.control.LightControl;
import kr.co.evnoto.wallpadmulticontrolservice.control.VentiControl;
import kr.co.evnoto.wallpadmulticontrolservice.data.BasicData;
import kr.co.evnoto.wallpadmulticontrolservice.data.MobileSyncData;
import kr.co.evnoto.wallpadmulticontrolservice.data.RequestData;
import kr.co.evnoto.wallpadsupport.Version;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between ServerThread, which handles socket requests, and the broadcast
 * receivers, which run on the main thread and refresh or replace the API handles. No access here
 * is synchronized. Most device handles stay null until deviceApiLoad succeeds, either in onCreate
 * or after the device-ready notify.
 */
public class DataSenderService extends Service {
	String TAG = getClass().getSimpleName();
	protected Context mContext = null;
	private WallPadAPI mWallPadAPI = null;
	private WallpadStatusData wdb = null;

	/**
	 * Database helper used only by setIPInfo, which opens it, reads the address set and closes it
	 * again.
	 */
	WallpadStatusData DBMGR = null;
	int roomNumber = 0;
	/**
	 * setIPInfo overwrites these defaults before ServerThread starts, so every response carries
	 * the stored address in its "ip" field.
	 */
	String myIP = "NONE";
	String myDong = "NONE";
	String myHo = "NONE";

	private final String JSON_SOURCE = "wallpad";

	/**
	 * Action that mSendDataSensorBR listens for; each broadcast with it triggers an IGW300 data
	 * refresh.
	 */
	public static final String SENSOR_BR_NAME = "kr.co.evnoto.wallpadmulticontrolservice.BR_IGW300_SENSOR_ALARM";

    private GasAPI mGasAPI = null;
    private CooktopAPI mCooktopAPI;
    private CookTopControl mCookTopControl;
    private CooktopAPI.Data mCookTopData = null;
    /**
     * Number of gas devices polled by the gas receiver; starts at 1 and is replaced by the API's
     * DeviceCnt in deviceApiLoad.
     */
    private int nGasCnt = 1;
	/**
	 * Last known status per gas device index. deviceApiLoad seeds it, and the gas receiver updates
	 * it only when a non-Operation status differs. It has three slots, so a device count above
	 * three makes those loops throw inside their try blocks.
	 */
	public byte[] haGasStatus = { GasAPI.GASSTATUS.Close, GasAPI.GASSTATUS.Close, GasAPI.GASSTATUS.Close };
	/**
	 * Static flag set when the WALLPAD_NOTIFY broadcast reports kind 1100, just before
	 * deviceApiLoad is retried.
	 */
	public static boolean bDeviceInitComplete;
	private VentiControl mVentiControl;
	private VentiAPI mVentiAPI = null;
	/**
	 * Copy of the ventilation power and wind values, taken once in deviceApiLoad after the first
	 * refresh.
	 */
	public Ventilation mVentilation = new Ventilation();
	private HeatingControl mHeatingControl;
	private HeatingV2API mHeatingV2API = null;
	private Heating mHeating = new Heating();
	private AirconControl mAirconControl;
	private AirconData mAirconData = new AirconData();
	private SystemAirconAPI mSystemAirconAPI;
	private KnxAirconControl   mKnxAirconControl;
	private KnxAirconData	   mKnxAirconData = new KnxAirconData();
	private KnxSystemAirconAPI mKnxSystemAirconAPI;
	private LightControl mLightControl;

	private KnxAPI mKnxAPI = null;
	/**
	 * Holds references to the Knx API's light data. onCreate creates it with an empty master
	 * controller and living-room meter, so updateLight can read counts before loading;
	 * deviceApiLoadLight then repoints it.
	 */
	private Data_KnxLiv		mKnxData = null;
	/**
	 * Total room slots addressable by the light handlers: switch count plus bedroom meter count
	 * plus living meter count, set in deviceApiLoadLight. Device_LightOnOffAll and
	 * Device_LightOnOffIndividual reject any index outside 0 to AllEMcount minus one.
	 */
	int AllEMcount;
	private SdbAPI mSdbAPI;
	private Sdb_LivingRoomLightAPI mSdb_LivingRoomLightAPI;
	public EMeter mEMeter = null;

	/**
	 * Distribution panel type read from the device database in onCreate. Value 1 selects the Sdb
	 * light APIs, 2 selects the Knx light API and Knx aircon, and any value other than 2 loads the
	 * system aircon. It must be set before registerEventAlarmBr picks broadcast actions.
	 */
	int nDPType;

	/**
	 * Read from the device database in deviceApiLoad. getDeviceInfo uses it to report either the
	 * gas valve or the cooktop outlet as present when both gas kinds equal 1.
	 */
	private boolean bGasAsCooktopOutlet = false;

	private RealTimeMeterAPI mRealTimeMeterAPI;
	private DataClasses.RealTimeMeter mRealTimeMeterData = null;

	private boolean DEBUG_REALMETER_DATA_LOG_ON = false;
	public Thread saveRealmeterDataThread = null;

	private IGW300API iGW300API = null;
	private IGW300API.Data mIGW300Data;

	/**
	 * Socket server thread started at the end of onCreate; onDestroy closes its ServerSocket to
	 * end the accept loop.
	 */
	ServerThread thread;

	/**
	 * Broadcast action names that the device APIs are told to send through regChangedBR and that
	 * mSendDataEventBR filters on. registerEventAlarmBr and registerDeviceBR must use the same
	 * constants for events to arrive.
	 */
	public static final class BrID
	{
		private static final int    BASE              = 9999;
		private static final String BR_ACTION_BASE    = "kr.co.evnoto.wallpadmulticontrolservice.BR_";

		/**
		 * Each action is the base prefix, a device tag, "_HDC" and BASE in parentheses, so
		 * BR_KNX_EVENT ends in "BR_KNX_HDC(9999)".
		 */
		public static final String  BR_KNX_EVENT      = BR_ACTION_BASE + "KNX"      +"_HDC"+"("+BASE+")";
		public static final String  BR_AIRCON         = BR_ACTION_BASE + "AIRCON"   +"_HDC"+"("+BASE+")";
		public static final String  BR_GAS            = BR_ACTION_BASE + "GAS"      +"_HDC"+"("+BASE+")";
		public static final String  BR_COOKTOP        = BR_ACTION_BASE + "COOKTOP"  +"_HDC"+"("+BASE+")";
		public static final String  BR_LIVING_LIGHT   = BR_ACTION_BASE + "LIVING_LIGHT"    +"_HDC"+"("+BASE+")";
		public static final String  BR_BATCH_LIGHT    = BR_ACTION_BASE + "BATCH_LIGHT"    +"_HDC"+"("+BASE+")";
		public static final String  BR_SDB_EVENT      = BR_ACTION_BASE + "SDB"      +"_HDC"+"("+BASE+")";
		public static final String  BR_SDB_LIVING_EVENT   = BR_ACTION_BASE + "LIVING_SDB"    +"_HDC"+"("+BASE+")";
		public static final String  BR_VENTIL   = BR_ACTION_BASE + "VENTIL"    +"_HDC"+"("+BASE+")";
		public static final String  BR_HEATING   = BR_ACTION_BASE + "HEATING"    +"_HDC"+"("+BASE+")";
	}


	/**
	 * Returns the service itself once onCreate has run; the status builders pass it to the
	 * database helpers.
	 */
	public Context getContext()
	{
		return  mContext;
	}

	private void DebugLogOutput(String strLog)
	{
		Log.d(TAG, strLog);
	}


	/**
	 * Toggles the power of one system aircon unit, reading the current state from the cached unit
	 * data in mAirconData. Returns the control call's result, or the RuntimeException or Exception
	 * error code when anything throws. Examples are an index past the Aircon array, or a null
	 * control object when no system aircon was loaded.
	 */
	private int ctrlPowerToggle(byte hIndex)
	{
		int nRet = -99;

		try {
			byte hPower = mAirconData.systemAircon.Device.Aircon[hIndex].hPower;
			DebugLogOutput("[ctrlPowerToggle] Current hPower [" + hPower + "]");

			// Any value other than On counts as off, so a unit in an unknown power state is
			// switched On.
			hPower =  hPower == DataClasses.SystemAircon.POWER.On ? DataClasses.SystemAircon.POWER.Off : DataClasses.SystemAircon.POWER.On;

			// V2 devices accept a single-field command. Older ones need the full unit state
			// resent, so the other fields are copied unchanged from the cache.
			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlUnitAirconPowerV2(hIndex, hPower);
			}
			else
			{
				byte hMode = mAirconData.systemAircon.Device.Aircon[hIndex].hMode;
				byte hAirVol = mAirconData.systemAircon.Device.Aircon[hIndex].hAirVol;
				byte hSetTemper = mAirconData.systemAircon.Device.Aircon[hIndex].hSetTemper;
				boolean bAirSwing = mAirconData.systemAircon.Device.Aircon[hIndex].bAirSwing;

				nRet = mAirconControl.ctrlUnitAircon(hIndex, hPower, hMode, hAirVol, hSetTemper, bAirSwing);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlPowerToggle()");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Toggles every unit together. If at least one of the first hInsideAirconCnt units is On, all
	 * are switched Off; otherwise all are switched On. For example, with three units where only
	 * unit 1 is on, Off is sent to all of them.
	 */
	private int ctrlPowerToggle()
	{
		int nRet = -99;

		try {
			boolean bIsAnyUnitOn = false;
			for(byte x = 0; x < mAirconData.systemAircon.Device.info.hInsideAirconCnt; x++)
			{
				if (mAirconData.systemAircon.Device.Aircon[x].hPower == DataClasses.SystemAircon.POWER.On)
				{
					bIsAnyUnitOn = true;
					break;
				}
			}

			byte hPower =  bIsAnyUnitOn ? DataClasses.SystemAircon.POWER.Off : DataClasses.SystemAircon.POWER.On;

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlEntireAirconPowerV2(hPower);
			}
			else
			{
				nRet = mAirconControl.ctrlEntireAirconPower(hPower);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlPowerToggle()");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Changes one unit's mode. On non-V2 devices the power, volume, set temperature and swing are
	 * resent from the cache alongside the new mode.
	 */
	private int ctrlMode(byte hIndex, byte hMode)
	{
		int nRet = -99;

		try {
			DebugLogOutput("[ctrlMode] hMode [" + hMode + "]");

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlUnitAirconModeV2(hIndex, hMode);
			}
			else
			{
				byte hPower = mAirconData.systemAircon.Device.Aircon[hIndex].hPower;
				byte hAirVol = mAirconData.systemAircon.Device.Aircon[hIndex].hAirVol;
				byte hSetTemper = mAirconData.systemAircon.Device.Aircon[hIndex].hSetTemper;
				boolean bAirSwing = mAirconData.systemAircon.Device.Aircon[hIndex].bAirSwing;

				nRet = mAirconControl.ctrlUnitAircon(hIndex, hPower, hMode, hAirVol, hSetTemper, bAirSwing);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Applies one mode to every unit at once, choosing the V2 or legacy whole-device command from
	 * the same support flag as the unit methods.
	 */
	private int ctrlMode(byte hMode)
	{
		int nRet = -99;

		try {
			DebugLogOutput("[ctrlMode] hMode [" + hMode + "]");

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlEntireAirconModeV2(hMode);
			}
			else
			{
				nRet = mAirconControl.ctrlEntireAirconMode(hMode);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Sets one unit's air volume to the given value. Errors map to the same Common.JSON.ERROR
	 * codes as the other aircon helpers.
	 */
	private int ctrlAirVol(byte hIndex, byte hAirVol)
	{
		int nRet = -99;

		try {
			DebugLogOutput("[ctrlAirVol] hAirVol [" + hAirVol + "]");

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlUnitAirconAirVolV2(hIndex, hAirVol);
			}
			else
			{
				byte hPower = mAirconData.systemAircon.Device.Aircon[hIndex].hPower;
				byte hMode = mAirconData.systemAircon.Device.Aircon[hIndex].hMode;
				byte hSetTemper = mAirconData.systemAircon.Device.Aircon[hIndex].hSetTemper;
				boolean bAirSwing = mAirconData.systemAircon.Device.Aircon[hIndex].bAirSwing;

				nRet = mAirconControl.ctrlUnitAircon(hIndex, hPower, hMode, hAirVol, hSetTemper, bAirSwing);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlAirVol(byte hAirVol)");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Applies one air volume to every unit, with no range check on the value passed in.
	 */
	private int ctrlAirVol(byte hAirVol)
	{
		int nRet = -99;

		try {
			DebugLogOutput("[ctrlAirVol] hAirVol [" + hAirVol + "]");

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlEntireAirconAirVolV2(hAirVol);
			}
			else
			{
				nRet = mAirconControl.ctrlEntireAirconAirVol(hAirVol);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlAirVol(byte hAirVol)");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Steps one unit's air volume up when nIsUp is 1 and down for any other value, wrapping at the
	 * ends, then sends it through ctrlAirVol. Returns NotReady when the aircon data or the unit
	 * array is missing.
	 */
	private int ctrlAirVolUpDown(byte hIndex, int nIsUp)
	{
		int nRet = -99;

		try {
			byte hAirVol = 0;
			if(mAirconData == null)
				return Common.JSON.ERROR.NotReady;
			if(mAirconData.systemAircon.Device.Aircon == null)
				return Common.JSON.ERROR.NotReady;

			hAirVol = mAirconData.systemAircon.Device.Aircon[hIndex].hAirVol;
			byte hMode  = mAirconData.systemAircon.Device.Aircon[hIndex].hMode;

			// Going up past High wraps to Auto in every mode except Fan, where it wraps to Low, so
			// Fan mode's cycle leaves out Auto. Going down past the bottom wraps to High in both
			// cases. The bottom is Auto outside Fan mode and Low inside it.
			if(nIsUp == 1)
			{
				hAirVol++;

				if((hAirVol > DataClasses.SystemAircon.AIRVOLUME.High) && (hMode != DataClasses.SystemAircon.MODE.Fan))
					hAirVol = DataClasses.SystemAircon.AIRVOLUME.Auto;
				else if(hAirVol > DataClasses.SystemAircon.AIRVOLUME.High && (hMode == DataClasses.SystemAircon.MODE.Fan))
					hAirVol = DataClasses.SystemAircon.AIRVOLUME.Low;
			}
			else
			{
				hAirVol--;

				if((hAirVol < DataClasses.SystemAircon.AIRVOLUME.Auto) && (hMode != DataClasses.SystemAircon.MODE.Fan))
					hAirVol = DataClasses.SystemAircon.AIRVOLUME.High;
				else if(hAirVol < DataClasses.SystemAircon.AIRVOLUME.Low && (hMode == DataClasses.SystemAircon.MODE.Fan))
					hAirVol = DataClasses.SystemAircon.AIRVOLUME.High;
			}

			nRet = ctrlAirVol(hIndex, hAirVol);
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlAirVolUpDown(boolean bUp)");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Flips one unit's swing flag by sending the inverse of the cached value.
	 */
	private int ctrlAirSwingToggle(byte hIndex)
	{
		int nRet = -99;

		try {
			boolean bAirSwing = mAirconData.systemAircon.Device.Aircon[hIndex].bAirSwing;
			DebugLogOutput("[ctrlAirSwingToggle] Current bAirSwing [" + bAirSwing + "]");

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlUnitAirconAirSwingV2(hIndex, !bAirSwing);
			}
			else
			{
				byte hPower = mAirconData.systemAircon.Device.Aircon[hIndex].hPower;
				byte hMode = mAirconData.systemAircon.Device.Aircon[hIndex].hMode;
				byte hAirVol = mAirconData.systemAircon.Device.Aircon[hIndex].hAirVol;
				byte hSetTemper = mAirconData.systemAircon.Device.Aircon[hIndex].hSetTemper;

				nRet = mAirconControl.ctrlUnitAircon(hIndex, hPower, hMode, hAirVol, hSetTemper, !bAirSwing);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlAirSwingToggle()");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Sends a set temperature for one unit without range checks; ctrlSetTemperUpDown does the
	 * clamping before calling it.
	 */
	private int ctrlSetTemper(byte hIndex, byte hSetTemper)
	{
		int nRet = -99;

		try {
			DebugLogOutput("[ctrlSetTemper] hSetTemper [" + hSetTemper + "]");

			if (mAirconData.systemAircon.Device.info.Support.bV2CMDUsage == true)
			{
				nRet = mAirconControl.ctrlUnitAirconSetTemperV2(hIndex, hSetTemper);
			}
			else
			{
				byte hPower = mAirconData.systemAircon.Device.Aircon[hIndex].hPower;
				byte hMode = mAirconData.systemAircon.Device.Aircon[hIndex].hMode;
				byte hAirVol = mAirconData.systemAircon.Device.Aircon[hIndex].hAirVol;
				boolean bAirSwing = mAirconData.systemAircon.Device.Aircon[hIndex].bAirSwing;

				nRet = mAirconControl.ctrlUnitAircon(hIndex, hPower, hMode, hAirVol, hSetTemper, bAirSwing);
			}
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlSetTemper(byte hSetTemper)");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return nRet;
	}

	/**
	 * Steps one unit's set temperature by one degree (nIsUp 1 means up, anything else down) and
	 * clamps it to the limits for the current mode before sending. Cooling and heating use their
	 * own limits, and Auto uses the wider of both ranges. Any other mode returns NotSupported and
	 * sends no command.
	 */
	private int ctrlSetTemperUpDown(byte hIndex, int nIsUp)
	{
		int nRet = -99;

		try {

			if(mAirconData == null)
				return Common.JSON.ERROR.NotReady;
			if(mAirconData.systemAircon.Device.Aircon == null)
				return Common.JSON.ERROR.NotReady;

			DataClasses.SystemAircon.Info info = mAirconData.systemAircon.Device.info;
			byte hSetTemper = mAirconData.systemAircon.Device.Aircon[hIndex].hSetTemper;
			byte hMode = mAirconData.systemAircon.Device.Aircon[hIndex].hMode;

			if (nIsUp == 1)
			{
				if (hMode == DataClasses.SystemAircon.MODE.Cooling)
				{
					hSetTemper++;

					// A value that reaches or passes the maximum is pinned to it. For example,
					// with a cooling maximum of 30 and a set point of 30, the step gives 31, which
					// is pinned back to 30.
					byte hTempMax = info.Support.hMaxCoolSetTemper;

					if (hSetTemper >= hTempMax)
					{
						hSetTemper = hTempMax;
					}

				}
				else if (hMode == DataClasses.SystemAircon.MODE.Heating)
				{
					hSetTemper++;

					byte hTempMax = info.Support.hMaxHeatSetTemper;

					if (hSetTemper >= hTempMax)
					{
						hSetTemper = hTempMax;
					}
				}
				else if (hMode == DataClasses.SystemAircon.MODE.Auto)
				{
					hSetTemper++;

					// Auto takes the larger of the two maxima. With cooling max 30 and heating max
					// 32 the limit is 32; with heating max 28 it stays at the cooling max of 30.
					byte hTempMax = info.Support.hMaxCoolSetTemper;

					if (info.Support.hMaxHeatSetTemper > info.Support.hMaxCoolSetTemper)
					{
						hTempMax = (byte) Math.max(info.Support.hMaxHeatSetTemper, info.Support.hMaxCoolSetTemper);
					}

					if (hSetTemper > hTempMax)
					{
						hSetTemper = hTempMax;
					}

				}
				else
				{
					Log.w(TAG, "[ctrlSetTemperUpDown] SetTemper setting not supported!!! hMode -> " + hMode);
					return Common.JSON.ERROR.NotSupported;
				}
			}
			else
			{
				if (hMode == DataClasses.SystemAircon.MODE.Cooling)
				{
					hSetTemper--;

					byte hTempMin = info.Support.hMinCoolSetTemper;

					if (hSetTemper <= hTempMin)
					{
						hSetTemper = hTempMin;
					}

				}
				else if (hMode == DataClasses.SystemAircon.MODE.Heating)
				{
					hSetTemper--;

					byte hTempMin = info.Support.hMinHeatSetTemper;

					if (hSetTemper <= hTempMin)
					{
						hSetTemper = hTempMin;
					}
				}
				else if (hMode == DataClasses.SystemAircon.MODE.Auto)
				{
					hSetTemper--;

					// Auto takes the smaller of the two minima. With cooling min 18 and heating
					// min 16, a set point of 16 that steps down to 15 is raised back to 16.
					byte hTempMin = info.Support.hMinCoolSetTemper;

					if (info.Support.hMinHeatSetTemper < info.Support.hMinCoolSetTemper)
					{
						hTempMin = (byte) Math.min(info.Support.hMinHeatSetTemper, info.Support.hMinCoolSetTemper);
					}

					if (hSetTemper < hTempMin)
					{
						hSetTemper = hTempMin;
					}

				}
				else
				{
					Log.w(TAG, "[ctrlSetTemperUpDown] SetTemper setting not supported!!! hMode -> " + hMode);
					return Common.JSON.ERROR.NotSupported;
				}

			}

			// The clamped value goes through ctrlSetTemper, so the choice between the V2 and
			// full-state command is made in one place.
			nRet = ctrlSetTemper(hIndex, hSetTemper);
		}
		catch(RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.RuntimeException;
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] ctrlSetTemperUpDown(boolean bUp)");
			LogUtil.errorLogInfo("", TAG, e);
			nRet = Common.JSON.ERROR.Exception;
		}
		return  nRet;
	}

	/**
	 * Sets one heating room's mode through HeatingControl, passing 0.0 as the temperature. The log
	 * prints the mode as two hex digits, for example 5 as "05".
	 */
	private int ctrlDeviceMode(byte hIndex, byte hMode)
	{
		DebugLogOutput("[ctrlDeviceMode] - (RoomIdx:"+hIndex+", DeiveMode:"+String.format("%02x", hMode)+")");
		return mHeatingControl.ctrlDeviceUnitStatus(hIndex, hMode, 0.0);
	}

	/**
	 * Toggles all lights of one bedroom meter: if every light is off it sends on, otherwise off.
	 * With LightCount 3 and all three lights off, the check reaches x equal to 2 and sets AllOff;
	 * any light found on stops the loop with AllOff false. A meter that is not installed or has no
	 * lights leaves AllOff false, so an off command is sent.
	 */
	private int setOnOff_BadRoom_EnergyMeter(int Index)
	{
		boolean AllOff = false;

		// all lights off -> turn on, otherwise turn off
		for(int x=0; x< mKnxData.BadRoom_EnergyMeter[Index].Info.LightCount; x++) {
			if(mKnxData.BadRoom_EnergyMeter[Index].Info.Install == true) {
				if(mKnxData.BadRoom_EnergyMeter[Index].Data.BadLight[x].Data.OnOff == true){
					AllOff = false;
					break;
				}
				else {
					if (x == mKnxData.BadRoom_EnergyMeter[Index].Info.LightCount - 1)
						AllOff = true;
				}
			}
		}
		return mKnxAPI.SetLightOnOff((byte)Index, Common.INDEX_ALL, AllOff);
	}

	/**
	 * Applies the same all-off-then-on rule as the bedroom version to one light switch device's
	 * LightSwitch entries.
	 */
	private int setOnOff_Light_Switch(int Index)
	{
		boolean AllOff = false;

		for(int x=0; x< mKnxData.Light_Switch[Index].Info.LightCount; x++) {
			if(mKnxData.Light_Switch[Index].Info.Install == true) {
				if(mKnxData.Light_Switch[Index].Data.LightSwitch[x].Data.OnOff == true){
					AllOff = false;
					break;
				}
				else {
					if (x == mKnxData.Light_Switch[Index].Info.LightCount - 1)
						AllOff = true;
				}
			}
		}
		return mKnxAPI.SetLightSwitchOnOff((byte)Index, Common.INDEX_ALL, AllOff);
	}

	/**
	 * Switches every light of one room on or off. hIndex is a flat room number across the living
	 * room, the bedroom meters and the light switches. The command is sent only when neither the
	 * API check nor the range check set an error code. Returns the API result or that error code.
	 */
	private int Device_LightOnOffAll(byte hIndex, boolean bOnOff)
	{
		int nRet = 0;

		DebugLogOutput("[Device_LightOnOff] - Start   " + "(RoomIdx : " + hIndex + " / OnOff : " + bOnOff + ")");


		if(mKnxAPI == null)
		{
			nRet = Common.JSON.ERROR.ApiNull;
			Log.e(TAG, "[Device_LightOnOff] multiSwitchAPI unload !!!");
		}
		if(hIndex<0 || hIndex>=AllEMcount)
		{
			nRet = Common.JSON.ERROR.OutOfRange;
			Log.w(TAG, "[Device_LightOnOff] Param (RoomIdx)  Out of range!!! (" + hIndex + ")");
		}

		if(nRet == 0) {
			try {

					// BadLivCount is the living meter count plus the bedroom meter count. With the
					// living meter installed, index 0 is the living room, 1 to BadLivCount minus
					// one are bedrooms shifted down by one, and the rest are switches. For
					// example, with 1 living and 3 bedroom meters BadLivCount is 4, so index 2 is
					// bedroom 1 and index 5 is switch 1.
					int BadLivCount = mKnxData.MasterController.Info.Liv_EnergyMeterCount + mKnxData.MasterController.Info.Bad_EnergyMeterCount;
					if(mKnxData.LivingRoom_EnergyMeter.Info.Install == true) {
						if(hIndex == 0)
							nRet = mKnxAPI.SetLivingLightOnOff(Common.INDEX_ALL, bOnOff);
						else if(hIndex>0 && hIndex<BadLivCount)
							nRet = mKnxAPI.SetLightOnOff((byte) (hIndex-1), Common.INDEX_ALL, bOnOff);
						else
							nRet = mKnxAPI.SetLightSwitchOnOff((byte)(hIndex - BadLivCount), Common.INDEX_ALL, bOnOff);
					}
					else{
						// Without an installed living meter, indexes below BadLivCount map
						// straight to bedroom meters and the rest to switches.
						if(hIndex<BadLivCount)
							nRet = mKnxAPI.SetLightOnOff(hIndex, Common.INDEX_ALL, bOnOff);
						else
							nRet = mKnxAPI.SetLightSwitchOnOff((byte)(hIndex - BadLivCount), Common.INDEX_ALL, bOnOff);
					}

					// A negative API result is only logged. The value is still returned, so the
					// socket response reports "fail".
					if (nRet < 0) {
						Log.e(TAG, "[Device_LightOnOff] - [Return Error] multiSwitchAPI.SetLightOnOff"
								+ "(Index:" + hIndex + ", OnOff:" + bOnOff + ")");
						Log.e(TAG, "[Device_LightOnOff] - Error (" + nRet + ")   ErrorCode = " + mKnxAPI.ErrorCode.ErrStr());
					}
			}
			catch(RuntimeException e)
			{
				LogUtil.errorLogInfo("", TAG, e);
				nRet = Common.JSON.ERROR.RuntimeException;
			}
			catch(Exception e)
			{
				Log.e(TAG, "[Device_LightOnOff] - [Exception Error] multiSwitchAPI.SetLightOnOff(Index:"+hIndex+",OnOff:"+bOnOff+")");
				LogUtil.errorLogInfo("", TAG, e);
				nRet = Common.JSON.ERROR.Exception;
			}
		}

		DebugLogOutput("[Device_LightOnOff] - OK");
		return  nRet;
	}

	/**
	 * Toggles one light inside one room. The new state is the inverse of that light's cached
	 * OnOff, and the room index maps to the living room, a bedroom meter or a switch with the same
	 * layout as Device_LightOnOffAll. lightIndex is not range-checked here, so an index past the
	 * light array lands in the catch and returns the RuntimeException code.
	 */
	private int Device_LightOnOffIndividual(byte hIndex, byte lightIndex)
	{
		int nRet = 0;
		boolean bOnOff = false;
		DebugLogOutput("[Device_LightOnOffIndividual] - Start   " + "(RoomIdx : " + hIndex + " / LightIdx : " + lightIndex + ")");


		if(mKnxAPI == null)
		{
			nRet = Common.JSON.ERROR.ApiNull;
			Log.e(TAG, "[Device_LightOnOff] multiSwitchAPI unload !!!");
		}
		if(hIndex<0 || hIndex>=AllEMcount)
		{
			nRet = Common.JSON.ERROR.OutOfRange;
			Log.w(TAG, "[Device_LightOnOff] Param (RoomIdx)  Out of range!!! (" + hIndex + ")");
		}

		if(nRet == 0) {
			try {

				int BadLivCount = mKnxData.MasterController.Info.Liv_EnergyMeterCount + mKnxData.MasterController.Info.Bad_EnergyMeterCount;
				if(mKnxData.LivingRoom_EnergyMeter.Info.Install == true) {
					if(hIndex == 0){
						bOnOff = mKnxData.LivingRoom_EnergyMeter.Data.LivingLight[lightIndex].Data.OnOff ? false : true;
						nRet = mKnxAPI.SetLivingLightOnOff(lightIndex,bOnOff);
					}
					else if(hIndex>0 && hIndex<BadLivCount){
						bOnOff = mKnxData.BadRoom_EnergyMeter[hIndex-1].Data.BadLight[lightIndex].Data.OnOff ? false : true;
						nRet = mKnxAPI.SetLightOnOff((byte) (hIndex-1), lightIndex, bOnOff);
					}
					else{
						bOnOff = mKnxData.Light_Switch[hIndex-BadLivCount].Data.LightSwitch[lightIndex].Data.OnOff ? false : true;
						nRet = mKnxAPI.SetLightSwitchOnOff((byte)(hIndex - BadLivCount), lightIndex,bOnOff);
					}
				}
				else{
					if(hIndex<BadLivCount){
						bOnOff = mKnxData.BadRoom_EnergyMeter[hIndex].Data.BadLight[lightIndex].Data.OnOff ? false : true;
						nRet = mKnxAPI.SetLightOnOff(hIndex,lightIndex,bOnOff);
					}
					else{
						bOnOff = mKnxData.Light_Switch[hIndex-BadLivCount].Data.LightSwitch[lightIndex].Data.OnOff ? false : true;
						nRet = mKnxAPI.SetLightSwitchOnOff((byte)(hIndex - BadLivCount), lightIndex,bOnOff);
					}
				}

				if (nRet < 0) {
					Log.e(TAG, "[Device_LightOnOff] - [Return Error] multiSwitchAPI.SetLightOnOff"
							+ "(Index:" + hIndex + ", LightIdx:" + lightIndex + ", OnOff:" + bOnOff + ")");
					Log.e(TAG, "[Device_LightOnOff] - Error (" + nRet + ")   ErrorCode = " + mKnxAPI.ErrorCode.ErrStr());
				}
			}
			catch(RuntimeException e)
			{
				LogUtil.errorLogInfo("", TAG, e);
				nRet = Common.JSON.ERROR.RuntimeException;
			}
			catch(Exception e)
			{
				Log.e(TAG, "[Device_LightOnOff] - [Exception Error] multiSwitchAPI.SetLightOnOff"
						+ "(Index:" + hIndex + ", LightIdx:" + lightIndex + ", OnOff:" + bOnOff + ")");
				LogUtil.errorLogInfo("", TAG, e);
				nRet = Common.JSON.ERROR.Exception;
			}
		}

		DebugLogOutput("[Device_LightOnOff] - OK");
		return  nRet;
	}

	/**
	 * Sends a close command to gas device 0 and returns its result, or ApiNull when no gas
	 * controller was loaded. A negative result is logged with the API's error string.
	 */
	private int Device_GasClose()
	{
		int nRet = 0;

		if(mGasAPI == null)
		{
			Log.e(TAG, "[Device_GasClose] - gasApi unload !!!");
			return Common.JSON.ERROR.ApiNull;
		}

		nRet = mGasAPI.SetClose((byte)0);

		if(nRet < 0)
			Log.e(TAG, "[Device_GasClose] - SetClose ("+ nRet + ")   ErrorCode = " + mGasAPI.ErrorCode.ErrStr());

		return  nRet;
	}

	/**
	 * Maps a light request category to a control call. Kind 0 covers whole-house commands and kind
	 * 1 covers the room at position. Unknown categories or kinds return ResultFail.
	 */
	private int controlLight(int kind, int position, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 0) {
			int state = data.getState();

			// For the whole-house release, a state of 1 passes true and any other value passes
			// false.
			if(category.equalsIgnoreCase("all_execution_release")) {
				nRet = mLightControl.Device_All_Excecution_Release(state==1 ? true:false);
			}
			else if(category.equalsIgnoreCase("set_light_dimming")) {
				nRet = mLightControl.SetLightDimming((byte) state);
			}
		}
		else if(kind == 1) {
			int state = data.getState();
			int num = data.getNumber();

			if(category.equalsIgnoreCase("switch_liv")) {
				// Here a state of 0 means on and any other value means off, the reverse of the
				// all_execution_release mapping above.
				boolean bOnOff = state == 0 ? true:false;

				nRet = mLightControl.SetLivingLightOnOff(bOnOff);
			}
			else if (category.equalsIgnoreCase("switch_bed")) {
				// The bedroom and switch toggles ignore state and decide on or off from the cached
				// lights.
				nRet = setOnOff_BadRoom_EnergyMeter(position);
			}
			else if(category.equalsIgnoreCase("switch_light_switch")){
				nRet = setOnOff_Light_Switch(position);
			}
			else if(category.equalsIgnoreCase("switch_light_switch_individual"))
			{
				// The request's number field is the light index within the room at position.
				nRet = Device_LightOnOffIndividual((byte)position, (byte)num);
			}
			else if(category.equalsIgnoreCase("switch_light_switch_all"))
			{
				boolean bOnOff = state == 0 ? true:false;
				nRet = Device_LightOnOffAll((byte)position, bOnOff);
			}
		}

		return  nRet;
	}
	private int controlConcent(int kind, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 1) {
			if(category.equalsIgnoreCase("switch")) {
			}
			else if(category.equalsIgnoreCase("temperature")) {
			}
			else if(category.equalsIgnoreCase("dimming")){
			}
		}

		return  nRet;
	}

	/**
	 * Maps heating request categories to HeatingControl calls. Kind 0 covers the whole house and
	 * the boiler, and kind 1 the room at position. Unknown categories return ResultFail.
	 */
	private int controlHeating(int kind, int position, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 0) {

			int state = data.getState();
			int num = data.getNumber();

			// Both whole-house categories pass state straight through, so the caller's state alone
			// picks the mode.
			if(category.equalsIgnoreCase("set_all_execution")) {
				nRet = mHeatingControl.ctrlDeviceEntireMode((byte) state);
			}
			else if(category.equalsIgnoreCase("set_all_release")) {
				nRet = mHeatingControl.ctrlDeviceEntireMode((byte) state);
			}
			else if(category.equalsIgnoreCase("set_boiler")) {
				nRet = mHeatingControl.Device_SetBoiler((byte)num, (byte) state);
			}
		}
		else if(kind == 1) {
			int state = data.getState();
			int num = data.getNumber();

			if(category.equalsIgnoreCase("set_mode")) {
				nRet = ctrlDeviceMode((byte) position, (byte) state);
			}
			else if(category.equalsIgnoreCase("set_temp")) {
				// The set temperature comes from the request's double state and is sent together
				// with the Idle mode.
				nRet = mHeatingControl.Device_SetEachRoomStatus((byte)position, DataClasses.HeatingV2.MODE.Idle, data.getDoubleState());
			}
			else if(category.equalsIgnoreCase("set_reservation")) {
				nRet = mHeatingControl.Device_SetReservation((byte)position, state);
			}
			else if(category.equalsIgnoreCase("set_sleep")) {
				// Sleep passes state and number as two byte values for the room.
				nRet = mHeatingControl.Device_SetSleep((byte) position, (byte) state, (byte) num);
			}
		}

		return  nRet;
	}
	/**
	 * Maps system aircon request categories to the helpers above. Kind 0 applies to every unit and
	 * kind 1 to the unit at position.
	 */
	private int controlAircon(int kind, int position, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();
		int state = data.getState();

		if(kind == 0) {

			if(category.equalsIgnoreCase("switch")) {
				nRet = ctrlPowerToggle();
			}
			else if(category.equalsIgnoreCase("set_all_mode")) {
				nRet = ctrlMode((byte) state);
			}
			else if(category.equalsIgnoreCase("set_all_airvol")) {
				nRet = ctrlAirVol((byte) state);
			}
		}
		else if(kind == 1) {
			if(category.equalsIgnoreCase("switch")) {
				nRet = ctrlPowerToggle((byte)position);
			}
			else if (category.equalsIgnoreCase("set_mode")) {
				nRet = ctrlMode((byte)position, (byte) state);
			}
			else if(category.equalsIgnoreCase("set_airvol")){
				// Here state is the direction flag: 1 steps up and any other value steps down.
				// set_temp below uses it the same way.
				nRet = ctrlAirVolUpDown((byte)position, (byte) state);
			}
			else if(category.equalsIgnoreCase("set_airswing")){
				nRet = ctrlAirSwingToggle((byte)position);
			}
			else if(category.equalsIgnoreCase("set_temp")){
				nRet = ctrlSetTemperUpDown((byte)position, (byte) state);
			}
		}

		return  nRet;
	}

	/**
	 * Knx aircon requests support only the switch category. Kind 0 passes state to the all-room
	 * control; kind 1 passes the number and the double state for the room at position.
	 */
	private int controlKnxAircon(int kind, int position, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();
		int state = data.getState();
		int num = data.getNumber();

		if(kind == 0) {
			if(category.equalsIgnoreCase("switch")) {
				nRet = mKnxAirconControl.Device_AllControl((byte) state);
			}
		}
		else if(kind == 1) {
			if(category.equalsIgnoreCase("switch")) {
				nRet = mKnxAirconControl.Device_SetEachRoomStatus((byte)position, num, data.getDoubleState());
			}
		}

		return  nRet;
	}

	/**
	 * Maps ventilation categories to VentiControl; only kind 0 is handled. For the boolean
	 * commands a state of 0 means true, so state 0 with category "heater" calls
	 * ctrlDeviceHeater(true).
	 */
	private int controlPurity(int kind, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 0) {
			int state = data.getState();

			if(category.equalsIgnoreCase("switch")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDevicePower(bState);
			}
			else if(category.equalsIgnoreCase("auto_air_clean")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceAutoAirClean(bState);
			}
			else if(category.equalsIgnoreCase("reservation")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceReservation(bState);
			}
			else if(category.equalsIgnoreCase("wind")) {
				nRet = mVentiControl.ctrlDeviceWindType((byte)state);
			}
			else if(category.equalsIgnoreCase("natural_ventil")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceNaturalVentil(bState);
			}
			else if(category.equalsIgnoreCase("auto_ventil")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceAutoVentil(bState);
			}
			else if(category.equalsIgnoreCase("internal_ventil")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceInternalVentil(bState);
			}
			else if(category.equalsIgnoreCase("outair_clean")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceOutAirClean(bState);
			}
			else if(category.equalsIgnoreCase("heater")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceHeater(bState);
			}
			else if(category.equalsIgnoreCase("sleep_mode")) {
				boolean bState =  state ==0 ? true : false;
				nRet = mVentiControl.ctrlDeviceSleepMode(bState);
			}
			else if(category.equalsIgnoreCase("timer")) {
				nRet = mVentiControl.ctrlDeviceTimer(state);
			}
			else if(category.equalsIgnoreCase("reset_filter")) {
				nRet = mVentiControl.ctrlDeviceResetFilter();
			}
			else if(category.equalsIgnoreCase("save_shedule")) {
				// Schedule values are narrowed to bytes one by one; values above 127 wrap, so 200
				// becomes -56.
				ArrayList<Integer> list = data.getArrayState();
				byte[] tim = new byte[list.size()];
				for(int i=0; i<list.size(); i++)
				{
					tim[i] = (byte)list.get(i).intValue();
				}
				nRet = mVentiControl.Device_SaveSchedule(tim);
			}
		}
		else if(kind == 1) {
			if(category.equalsIgnoreCase("switch")) {
			}
			else if(category.equalsIgnoreCase("temperature")) {
			}
			else if(category.equalsIgnoreCase("dimming")){
			}
		}

		return  nRet;
	}

	/**
	 * Both kinds handle only "close", which closes gas device 0 through Device_GasClose.
	 */
	private int controlGas(int kind, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 0) {

			if(category.equalsIgnoreCase("close")) {
				int num = data.getNumber();

				roomNumber = num-1;
				nRet = Device_GasClose();
			}
		}
		else if(kind == 1) {
			if(category.equalsIgnoreCase("close")) {
				int num = data.getNumber();

				roomNumber = num-1;
				nRet = Device_GasClose();
			}
		}

		return  nRet;
	}
	/**
	 * Kind 0 "all_device_close" closes every cooktop device. Kind 1 "close" sends the hID of
	 * circuit roomIndex on the first cooktop device. With no cooktop loaded, mCookTopData is null
	 * and the call throws, which controlRequest turns into the Exception code.
	 */
	private int controlCookTop(int kind, int roomIndex, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 0) {

			if(category.equalsIgnoreCase("all_device_close"))
			{
				nRet = mCookTopControl.AllDeviceClose();
			}
		}
		else if(kind == 1) {

			if(category.equalsIgnoreCase("close")) {
				nRet = mCookTopControl.ctrlDeviceUnitStatus(mCookTopData.Device[0].circuit[roomIndex].hID);
			}
		}

		return  nRet;
	}
	private int controlCurtain(int kind, RequestData data)
	{
		int nRet = Common.JSON.ERROR.ResultFail;
		String category = data.getCategory();

		if(kind == 0) {

		}
		else if(kind == 1) {
			if(category.equalsIgnoreCase("switch")) {
			}
			else if(category.equalsIgnoreCase("temperature")) {
			}
			else if(category.equalsIgnoreCase("dimming")){
			}
		}

		return  nRet;
	}


	/**
	 * Decodes the request's "data" object into RequestData and dispatches it by menu. Returns the
	 * handler's code, -1 for menus without a handler, JsonException when "data" is missing or not
	 * an object, and Exception for anything else a handler throws.
	 */
	private int controlRequest(JSONObject obj, int nMenu, int nKind, int nPosition)
	{
		int nRet = -1;
		Gson gson = new Gson();

		try
		{
			JSONObject json = obj.getJSONObject("data");
			RequestData data = gson.fromJson(json.toString(), RequestData.class);

			if(nMenu == Common.JSON.MENU.LIGHT) {
				nRet = controlLight(nKind, nPosition, data);
			}
			else if(nMenu == Common.JSON.MENU.HEATING) {
				nRet = controlHeating(nKind, nPosition, data);
			}
			else if(nMenu == Common.JSON.MENU.AIRCON) {
				// The Knx aircon path is chosen whenever a KnxAirconControl exists, and
				// deviceApiLoad creates one only for panel type 2.
				nRet = mKnxAirconControl != null ? controlKnxAircon(nKind, nPosition, data) : controlAircon(nKind, nPosition, data);

			}
			else if(nMenu == Common.JSON.MENU.VENTI) {
				nRet = controlPurity(nKind, data);
			}
			else if(nMenu == Common.JSON.MENU.GAS) {
				nRet = controlGas(nKind, data);
			}
			else if(nMenu == Common.JSON.MENU.COOKTOP) {
				nRet = controlCookTop(nKind, nPosition, data);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			nRet = Common.JSON.ERROR.JsonException;
		}
		catch (Exception e) {
			e.printStackTrace();
			nRet = Common.JSON.ERROR.Exception;
		}

		return nRet;
	}



	/**
	 * Builds the light status JSON from mKnxData for the socket status response, ignoring kind and
	 * position. When there is no data or every count is zero, it asks deviceApiLoadLight to load
	 * again and returns null, so the caller has no snapshot to write.
	 */
	private JSONObject updateLight(int kind, int position)
	{
		String title_name = "";
		// Default display order, kept when the stored UI order is missing, cannot be parsed or
		// belongs to a different light count.
		String data_seq = "1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20";

		if(mKnxData == null)
		{
			deviceApiLoadLight();
			return null;
		}

		byte hDataLivCount = mKnxData.LivingRoom_EnergyMeter.Info.LightCount;
		byte hBadCount = mKnxData.MasterController.Info.Bad_EnergyMeterCount;
		byte hSwichCount = mKnxData.MasterController.Info.Light_SwitchCount;
		// With nothing counted, the Knx data is treated as not loaded, so a reload is started and
		// this request gets no snapshot.
		if( hDataLivCount + hBadCount + hSwichCount == 0 )
		{
			deviceApiLoadLight();
			return null;
		}


		WallpadDeviceSet wdata = null;
		String[] cmdSet = null;

		try
		{
			wdata = new WallpadDeviceSet(getContext());
			// The setting's second element holds the order sections for lights, heating and
			// aircon. Each section is delimited by fixed marker strings, which this code and
			// getDeviceInfo read by position.
			cmdSet = wdata.GetSettingData("UI순서");
			wdata.closeDB();

			WallpadStatusData wdata2 = new WallpadStatusData(getContext());
			String[] roomNames = wdata2.GetDevRoomNameList("light");
			wdata2.closeDB();

			// Room names are joined with underscores, so three names A, B and C give "A_B_C".
			for (int x=0; x < roomNames.length; x++)
			{
				if (x == roomNames.length  - 1)
				{
					title_name = title_name + roomNames[x];
				}
				else
				{
					title_name = title_name + roomNames[x] + "_";
				}
			}

			// The substring starts three characters after the light marker, which skips the marker
			// itself, and ends where the heating marker begins.
			if (cmdSet != null)
			{
				// "<count>:<order>" section of the UI order setting
				String strSeq = cmdSet[1].substring(cmdSet[1].indexOf("조명(") + 3, cmdSet[1].indexOf(")난방("));

				try
				{
					// The stored order is used only when its count equals bedrooms plus one plus
					// switches. For example, a section "7:7_6_5_4_2_3_1" with 3 bedrooms and 3
					// switches gives data_seq "7_6_5_4_2_3_1", while a stored count of 6 keeps the
					// default.
					if(Integer.valueOf(strSeq.substring(0, strSeq.indexOf(":"))).intValue() == hBadCount + 1 + hSwichCount)
					{
						data_seq = strSeq.substring(strSeq.indexOf(":") + 1);
					}
				}
				catch(Exception e)
				{
					// If the section has no colon or a non-numeric count, the whole section
					// becomes data_seq as it is.
					data_seq = strSeq;
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		// An exception while reading the settings above still falls through here, and the response
		// is built with the default order and whatever title was collected.
		JSONObject robj = new JSONObject();
		try
		{
			robj.accumulate("type", "updateResponse");
			robj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			robj.accumulate("ip", myIP);
			robj.accumulate("menu", Common.JSON.MENU.LIGHT);

			robj.accumulate("master_info_fault", mKnxData.MasterController.Info.Fault_KnxGwSet);
			robj.accumulate("master_data_batch", mKnxData.MasterController.Data.BatchOffStatus);
			robj.accumulate("master_info_liv_count", mKnxData.MasterController.Info.Liv_EnergyMeterCount);
			robj.accumulate("master_info_bad_count", (int) hBadCount);
			robj.accumulate("master_info_switch_count", (int) hSwichCount);

			robj.accumulate("liv_info_install", mKnxData.LivingRoom_EnergyMeter.Info.Install);
			robj.accumulate("liv_info_lightcount", (int) hDataLivCount);

			robj.accumulate("data_seq",	data_seq);
			robj.accumulate("title_name", title_name);

			JSONArray Data_Array = new JSONArray();
			// One entry per living-room light up to the meter's LightCount, each with its install
			// flag, type, on state and dimming level.
			for(int x=0; x<hDataLivCount; x++)
			{
				JSONObject obj3 = new JSONObject();
                obj3.accumulate("info_install",    mKnxData.LivingRoom_EnergyMeter.Data.LivingLight[x].Info.Install);
                obj3.accumulate("info_type",   mKnxData.LivingRoom_EnergyMeter.Data.LivingLight[x].Info.Type);
                obj3.accumulate("data_onoff",  mKnxData.LivingRoom_EnergyMeter.Data.LivingLight[x].Data.OnOff);
                obj3.accumulate("data_dimming",mKnxData.LivingRoom_EnergyMeter.Data.LivingLight[x].Data.Dimming);
				Data_Array.put(obj3);
			}

			robj.accumulate("liv_data_array", Data_Array);


			JSONArray Bed_Array = new JSONArray();
			// One object per bedroom meter with its light types and a lightArray holding one
			// on-state boolean per light, up to that meter's LightCount.
			for(int x=0; x<hBadCount; x++)
			{
				JSONObject obj2 = new JSONObject();

				obj2.accumulate("info_install", mKnxData.BadRoom_EnergyMeter[x].Info.Install);
				obj2.accumulate("info_lightcount", mKnxData.BadRoom_EnergyMeter[x].Info.LightCount);
				obj2.accumulate("info_light_type1", mKnxData.BadRoom_EnergyMeter[x].Info.LightType_1);
				obj2.accumulate("info_light_type2", mKnxData.BadRoom_EnergyMeter[x].Info.LightType_2);
				obj2.accumulate("info_light_type3", mKnxData.BadRoom_EnergyMeter[x].Info.LightType_3);
				obj2.accumulate("info_light_type4", mKnxData.BadRoom_EnergyMeter[x].Info.LightType_4);

				JSONArray Light_Array = new JSONArray();
				for(int y=0; y<mKnxData.BadRoom_EnergyMeter[x].Info.LightCount; y++)
				{
					Light_Array.put(mKnxData.BadRoom_EnergyMeter[x].Data.BadLight[y].Data.OnOff);
				}
				obj2.accumulate("lightArray", Light_Array);
				Bed_Array.put(obj2);
			}

			robj.accumulate("bed_data_array", Bed_Array);

			JSONArray Data_Array2 = new JSONArray();
			// Switch devices follow the same layout as bedrooms, with their on states under
			// switchArray.
			for(int x=0; x<hSwichCount; x++)
			{
				JSONObject obj2 = new JSONObject();

				obj2.accumulate("info_install", mKnxData.Light_Switch[x].Info.Install);
				obj2.accumulate("info_lightcount", mKnxData.Light_Switch[x].Info.LightCount);
				obj2.accumulate("info_light_type1", mKnxData.Light_Switch[x].Info.LightType_1);
				obj2.accumulate("info_light_type2", mKnxData.Light_Switch[x].Info.LightType_2);
				obj2.accumulate("info_light_type3", mKnxData.Light_Switch[x].Info.LightType_3);
				obj2.accumulate("info_light_type4", mKnxData.Light_Switch[x].Info.LightType_4);

				JSONArray Light_Array = new JSONArray();
				for(int y=0; y<mKnxData.Light_Switch[x].Info.LightCount; y++)
				{
					Light_Array.put(mKnxData.Light_Switch[x].Data.LightSwitch[y].Data.OnOff);
				}
				obj2.accumulate("switchArray", Light_Array);
				Data_Array2.put(obj2);
			}

			robj.accumulate("switch_data_array", Data_Array2);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return robj;
	}


	private JSONObject updateConcent(int kind, int position)
	{
		JSONObject obj = new JSONObject();

		return obj;
	}


	/**
	 * Builds the heating status JSON from mHeatingV2API's cached data: support flags, boiler
	 * values when a boiler is supported, display order, room names and room entries. Kind 0 lists
	 * every room with its numeric mode and schedule; kind 1 lists only the room at position with a
	 * mode name.
	 */
	private JSONObject updateHeating(int kind, int position)
	{
		String title_name = "";
		String data_seq = "1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20";
		// Read before any try block, so without a loaded heating API this line throws and
		// updateRequest returns null.
		byte nDeviceRoomCount = mHeatingV2API.data.Device.info.RoomCount;


		WallpadDeviceSet wdata = null;
		String[] cmdSet = null;

		try
		{
			wdata = new WallpadDeviceSet(getContext());
			cmdSet = wdata.GetSettingData("UI순서");
			wdata.closeDB();

			WallpadStatusData wdata2 = new WallpadStatusData(getContext());
			String[] roomNames = wdata2.GetDevRoomNameList("heating");
			wdata2.closeDB();

			for (int x=0; x < roomNames.length; x++)
			{
				if (x == roomNames.length  - 1)
				{
					title_name = title_name + roomNames[x];
				}
				else
				{
					title_name = title_name + roomNames[x] + "_";
				}
			}

			if (cmdSet != null)
			{
				// The heating section lies between the heating marker, skipped by its three
				// characters, and the aircon marker. Its count must equal the room count for the
				// stored order to be used.
				String strSeq = cmdSet[1].substring(cmdSet[1].indexOf("난방(") + 3, cmdSet[1].indexOf(")에어컨("));

				try
				{
					if(Integer.valueOf(strSeq.substring(0, strSeq.indexOf(":"))).intValue() == nDeviceRoomCount)
					{
						data_seq = strSeq.substring(strSeq.indexOf(":") + 1);
					}
				}
				catch(Exception e)
				{
					data_seq = strSeq;
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		JSONObject obj = new JSONObject();
		try
		{

			obj.accumulate("type", "updateResponse");
			obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			obj.accumulate("ip", myIP);
			obj.accumulate("menu", Common.JSON.MENU.HEATING);

			obj.accumulate("support_setpoint05", mHeatingV2API.data.Device.info.Support.SetTempPoint05);
			obj.accumulate("support_outing", mHeatingV2API.data.Device.info.Support.Outing);
			obj.accumulate("support_sleep", mHeatingV2API.data.Device.info.Support.Sleep);
			obj.accumulate("support_reservation", mHeatingV2API.data.Device.info.Support.Reservation);
			obj.accumulate("support_pause", mHeatingV2API.data.Device.info.Support.Pause);
			obj.accumulate("support_ai", mHeatingV2API.data.Device.info.Support.AI);
			obj.accumulate("support_outsidetempuse", mHeatingV2API.data.Device.info.Support.OutsideTempUse);
			obj.accumulate("support_boiler", mHeatingV2API.data.Device.info.Support.Boiler);

			// The boiler keys are written only when the device reports boiler support, so they are
			// absent otherwise.
			if (mHeatingV2API.data.Device.info.Support.Boiler)
			{
				obj.accumulate("boiler_heatwater_temp", mHeatingV2API.data.Boiler.HeatingWater.SetTemp);
				obj.accumulate("boiler_heatwater_min_temp", mHeatingV2API.data.Boiler.HeatingWater.MinSetTemp);
				obj.accumulate("boiler_heatwater_max_temp", mHeatingV2API.data.Boiler.HeatingWater.MaxSetTemp);
				obj.accumulate("boiler_hotwater_temp", mHeatingV2API.data.Boiler.HotWater.SetTemp);
				obj.accumulate("boiler_hotwater_min_temp", mHeatingV2API.data.Boiler.HotWater.MinSetTemp);
				obj.accumulate("boiler_hotwater_max_temp", mHeatingV2API.data.Boiler.HotWater.MaxSetTemp);
				obj.accumulate("boiler_frost_protect", mHeatingV2API.data.Boiler.bFrostProtectMode);
				obj.accumulate("boiler_error_code", mHeatingV2API.data.Boiler.ErrorCode);
			}

			obj.accumulate("data_seq",	data_seq);
			obj.accumulate("title_name", title_name);

			JSONArray Data_Array = new JSONArray();

			if(kind == 0)
			{
				for(int x=0; x<nDeviceRoomCount; x++)
				{
					JSONObject obj2 = new JSONObject();
					obj2.accumulate("roomNumber", x);
					obj2.accumulate("mode", mHeatingV2API.data.Device.Room[x].Mode);
					obj2.accumulate("setTemp", mHeatingV2API.data.Device.Room[x].SetTemp);
					obj2.accumulate("nowTemp", mHeatingV2API.data.Device.Room[x].NowTemp);
					obj2.accumulate("valveStatus", mHeatingV2API.data.Device.Room[x].bValveStatus);

					JSONArray list = new JSONArray();
					// The reservation array lists the hours 0 to 23 whose schedule bit is set; for
					// example, hours 6 and 22 give [6,22].
					for (int y = 0; y < 24; y++) {
						if (mHeatingV2API.data.Device.Room[x].Reservation.getSchedule(y)) {
							list.put(y);
						}
					}

					obj2.accumulate("reservationArray", list);
					obj2.accumulate("sleepTemp", mHeatingV2API.data.Device.Room[x].Sleep.getTemp());
					obj2.accumulate("sleepTime", mHeatingV2API.data.Device.Room[x].Sleep.getTime());

					Data_Array.put(obj2);
				}
			}
			else if(kind == 1)
			{
				// Modes without a case here, such as Idle, HeatingOFF, OutingRelease and
				// PauseRelease, are reported as "off".
				String modeName = "off";

				switch(mHeatingV2API.data.Device.Room[position].Mode)
				{
					case MODE.HeatingON:
						modeName = "on";
						break;

					case MODE.Outing:
						modeName = "away";
						break;

					case MODE.Sleep:
						modeName = "sleep";
						break;

					case MODE.Reservation:
						modeName = "schedule";
						break;

					case MODE.Pause:
						modeName = "pause";
						break;
				}

				JSONObject obj2 = new JSONObject();
				obj2.accumulate("roomNumber", position);
				obj2.accumulate("mode", modeName);
				obj2.accumulate("setTemp"    , mHeatingV2API.data.Device.Room[position].SetTemp);
				obj2.accumulate("NowTemp", mHeatingV2API.data.Device.Room[position].NowTemp);

				Data_Array.put(obj2);
			}
			obj.accumulate("data_array", Data_Array);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		return obj;
	}

	/**
	 * Builds the system aircon status JSON from mSystemAirconAPI: the mode support flags, then
	 * every inside unit for kind 0, or only the unit at position for kind 1.
	 */
	private JSONObject updateAircon(int kind, int position)
	{
		// Read outside the try, so a missing system aircon API throws here and updateRequest
		// returns null.
		byte insideAirconCnt = mSystemAirconAPI.data.Device.info.hInsideAirconCnt;

		JSONObject obj = new JSONObject();
		try
		{
			obj.accumulate("type", "updateResponse");
			obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			obj.accumulate("ip", myIP);
			obj.accumulate("menu", Common.JSON.MENU.AIRCON);

			obj.accumulate("support_auto", mSystemAirconAPI.data.Device.info.Support.bModeAuto);
			obj.accumulate("support_cooling", mSystemAirconAPI.data.Device.info.Support.bModeCooling);
			obj.accumulate("support_dehumidify", mSystemAirconAPI.data.Device.info.Support.bModeDehumidify);
			obj.accumulate("support_fan", mSystemAirconAPI.data.Device.info.Support.bModeFan);
			obj.accumulate("support_heating", mSystemAirconAPI.data.Device.info.Support.bModeHeating);

			JSONArray Data_Array = new JSONArray();

			if(kind == 0)
			{
				for(int x=0; x<insideAirconCnt; x++)
				{
					JSONObject obj2 = new JSONObject();
					obj2.accumulate("roomNumber", x);
					obj2.accumulate("mode", mSystemAirconAPI.data.Device.Aircon[x].hMode);
					obj2.accumulate("airvol", mSystemAirconAPI.data.Device.Aircon[x].hAirVol);
					obj2.accumulate("setTemp", mSystemAirconAPI.data.Device.Aircon[x].hSetTemper);
					obj2.accumulate("NowTemp", mSystemAirconAPI.data.Device.Aircon[x].hCurrentTemper);
					Data_Array.put(obj2);
				}
			}
			else if(kind == 1)
			{
				JSONObject obj2 = new JSONObject();
				obj2.accumulate("roomNumber", position);
				obj2.accumulate("mode", mSystemAirconAPI.data.Device.Aircon[position].hMode);
				obj2.accumulate("airvol", mSystemAirconAPI.data.Device.Aircon[position].hAirVol);
				obj2.accumulate("setTemp", mSystemAirconAPI.data.Device.Aircon[position].hSetTemper);
				obj2.accumulate("NowTemp", mSystemAirconAPI.data.Device.Aircon[position].hCurrentTemper);
				Data_Array.put(obj2);
			}
			obj.accumulate("data_array", Data_Array);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  obj;
	}

	/**
	 * Builds the Knx aircon status JSON, using the same order and title lookup as the light and
	 * heating builders with the aircon section and InsideAirconCount.
	 */
	private JSONObject updateKnxAircon(int kind, int position)
	{
		String title_name = "";
		String data_seq = "1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20";
		byte insideAirconCnt = mKnxSystemAirconAPI.data.Device.info.InsideAirconCount;


		WallpadDeviceSet wdata = null;
		String[] cmdSet = null;

		try
		{
			wdata = new WallpadDeviceSet(getContext());
			cmdSet = wdata.GetSettingData("UI순서");
			wdata.closeDB();

			WallpadStatusData wdata2 = new WallpadStatusData(getContext());
			String[] roomNames = wdata2.GetDevRoomNameList("systemaircon");
			wdata2.closeDB();

			for (int x=0; x < roomNames.length; x++)
			{
				if (x == roomNames.length  - 1)
				{
					title_name = title_name + roomNames[x];
				}
				else
				{
					title_name = title_name + roomNames[x] + "_";
				}
			}

			if (cmdSet != null)
			{
				// The aircon marker is four characters long, and its section ends at the first
				// double closing parenthesis.
				String strSeq = cmdSet[1].substring(cmdSet[1].indexOf("에어컨(") + 4, cmdSet[1].indexOf("))"));

				try
				{
					// The stored order applies only when its count equals the number of inside
					// units.
					if(Integer.valueOf(strSeq.substring(0, strSeq.indexOf(":"))).intValue() == insideAirconCnt)
					{
						data_seq = strSeq.substring(strSeq.indexOf(":") + 1);
					}
				}
				catch(Exception e)
				{
					data_seq = strSeq;
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		JSONObject obj = new JSONObject();
		try
		{

			obj.accumulate("type", "updateResponse");
			obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			obj.accumulate("ip", myIP);
			obj.accumulate("menu", Common.JSON.MENU.AIRCON);
			obj.accumulate("aircon_status", mKnxSystemAirconAPI.data.Device.info.AirconStatus);
			obj.accumulate("data_seq",	data_seq);
			obj.accumulate("title_name", title_name);

			JSONArray Data_Array = new JSONArray();

			if(kind == 0)
			{
				for(int x=0; x<insideAirconCnt; x++)
				{

					JSONObject obj2 = new JSONObject();
					obj2.accumulate("roomNumber", x);
					obj2.accumulate("power", mKnxSystemAirconAPI.data.Device.Aircon[x].OnOff);
					obj2.accumulate("mode", mKnxSystemAirconAPI.data.Device.Aircon[x].Mode);
					obj2.accumulate("airvol", mKnxSystemAirconAPI.data.Device.Aircon[x].Volume);
					obj2.accumulate("setTemp", mKnxSystemAirconAPI.data.Device.Aircon[x].SetTemp);
					obj2.accumulate("nowTemp", mKnxSystemAirconAPI.data.Device.Aircon[x].NowTemp);
					Data_Array.put(obj2);
				}
			}
			else if(kind == 1)
			{
				{
					JSONObject obj2 = new JSONObject();
					obj2.accumulate("roomNumber", position);
					obj2.accumulate("power", mKnxSystemAirconAPI.data.Device.Aircon[position].OnOff);
					obj2.accumulate("mode", mKnxSystemAirconAPI.data.Device.Aircon[position].Mode);
					obj2.accumulate("airvol", mKnxSystemAirconAPI.data.Device.Aircon[position].Volume);
					obj2.accumulate("setTemp", mKnxSystemAirconAPI.data.Device.Aircon[position].SetTemp);
					obj2.accumulate("nowTemp", mKnxSystemAirconAPI.data.Device.Aircon[position].NowTemp);
					Data_Array.put(obj2);
				}
			}
			obj.accumulate("data_array", Data_Array);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  obj;
	}

	/**
	 * Builds the ventilation status, ignoring kind and position. It copies support flags, faults,
	 * current settings and the reservation schedule bytes from mVentiAPI. A missing ventilation
	 * API throws inside the try, and the object is returned with only its four header fields.
	 */
	private JSONObject updateVenti(int kind, int position)
	{
		JSONObject obj = new JSONObject();
		try
		{

			obj.accumulate("type", "updateResponse");
			obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			obj.accumulate("ip", myIP);
			obj.accumulate("menu", Common.JSON.MENU.VENTI);

			obj.accumulate("support_heater", mVentiAPI.data.Support.Heater);
			obj.accumulate("support_innercycle", mVentiAPI.data.Support.InnerCycle);
			obj.accumulate("support_outairclean", mVentiAPI.data.Support.OutAirClean);
			obj.accumulate("support_autodriving", mVentiAPI.data.Support.AutoDriving);
			obj.accumulate("support_bypass", mVentiAPI.data.Support.ByPass);
			obj.accumulate("support_filterreset", mVentiAPI.data.Support.FilterReset);
			obj.accumulate("support_bathroom", mVentiAPI.data.Support.BathRoom);
			obj.accumulate("support2_windowventi", mVentiAPI.data.Support2.WindowVenti);
			obj.accumulate("support2_sleepmode", mVentiAPI.data.Support2.SleepMode);

			obj.accumulate("fault_motorerror", mVentiAPI.data.Fault.MotorError);
			obj.accumulate("fault_tempsensorerror", mVentiAPI.data.Fault.TempSensorError);
			obj.accumulate("fault_supplyfanerror", mVentiAPI.data.Fault.SupplyFanError);
			obj.accumulate("fault_exhaustfanerror", mVentiAPI.data.Fault.ExhaustFanError);
			obj.accumulate("fault_filterchangefree", mVentiAPI.data.Fault.FilterChangeFree);
			obj.accumulate("fault_filterchangemedium", mVentiAPI.data.Fault.FilterChangeMedium);
			obj.accumulate("fault_safemode", mVentiAPI.data.Fault.SafeMode);

			obj.accumulate("OnOff", mVentiAPI.data.OnOff);
			obj.accumulate("Reservation", mVentiAPI.data.Reservation);
			obj.accumulate("Wind", mVentiAPI.data.Wind);
			obj.accumulate("Sleep", mVentiAPI.data.Sleep);
			obj.accumulate("Timer", mVentiAPI.data.Timer);
			obj.accumulate("ByPass", mVentiAPI.data.ByPass);
			obj.accumulate("HeaterTimeRemaining", mVentiAPI.data.HeaterTimeRemaining);
			obj.accumulate("HeaterStatus", mVentiAPI.data.HeaterStatus);
			obj.accumulate("AutoDriving", mVentiAPI.data.AutoDriving);
			obj.accumulate("BathRoom", mVentiAPI.data.BathRoom);
			obj.accumulate("InnerCycle", mVentiAPI.data.InnerCycle);
			obj.accumulate("OutAirClean", mVentiAPI.data.OutAirClean);

			obj.accumulate("AirCleanAuto", mVentiAPI.data.AirCleanAuto);
			obj.accumulate("HDCAutoAirClean", mVentiAPI.data.HDCAutoAirClean);

			JSONArray Data_Array = new JSONArray();
			// Each schedule byte becomes one array element, in the order the API returns them.
			byte[] tArray = mVentiAPI.GetReservationSchedule();

			for(int x=0; x < tArray.length; x++)
			{
				Data_Array.put(tArray[x]);
			}


			obj.accumulate("reservationArray", Data_Array);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  obj;
	}

	/**
	 * Builds the gas status; only kind 0 fills the array. Device 0 is named "living_room" and
	 * device n is "room" plus n, so device 2 becomes "room2".
	 */
	private JSONObject updateGas(int kind, int position)
	{
		byte DeviceCount = mGasAPI.data.DeviceCnt;

		JSONObject obj = new JSONObject();
		try
		{
			obj.accumulate("type", "updateResponse");
			obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			obj.accumulate("ip", myIP);
			obj.accumulate("menu", "gas");

			JSONArray Data_Array = new JSONArray();

			if(kind == 0)
			{
				for(int x=0; x<DeviceCount; x++)
				{
					String status;
					// Any status other than Close, Open or Operation is reported as "close".
					if(mGasAPI.data.Device[x].GasStatus == GasAPI.GASSTATUS.Close)
						status = "close";
					else if(mGasAPI.data.Device[x].GasStatus == GasAPI.GASSTATUS.Open)
						status = "open";
					else if(mGasAPI.data.Device[x].GasStatus == GasAPI.GASSTATUS.Operation)
						status = "working";
					else
						status = "close";

					JSONObject obj2 = new JSONObject();
					obj2.accumulate("roomNumber", x == 0? "living_room" : "room" + x);
					obj2.accumulate("state", status);

					Data_Array.put(obj2);
				}
			}
			obj.accumulate("data_array", Data_Array);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  obj;
	}

	/**
	 * Builds the cooktop status; only kind 0 fills the array, listing every circuit of the first
	 * cooktop device with its ID, status, type and error status. device_count is sent, but only
	 * Device[0] is read.
	 */
	private JSONObject updateCookTop(int kind, int position)
	{
		byte DeviceCount = mCookTopData.DeviceCnt;
		JSONObject obj = new JSONObject();
		try
		{
			obj.accumulate("type", "updateResponse");
			obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
			obj.accumulate("ip", myIP);
			obj.accumulate("menu", Common.JSON.MENU.COOKTOP);
			obj.accumulate("device_count", (int)DeviceCount);

			JSONArray Data_Array = new JSONArray();

			if(kind == 0)
			{
				for(int x=0; x<mCookTopData.Device[0].circuit.length; x++)
				{

					JSONObject obj2 = new JSONObject();

					obj2.accumulate("hID", mCookTopData.Device[0].circuit[x].hID);
					obj2.accumulate("hStatus", mCookTopData.Device[0].circuit[x].hStatus);
					obj2.accumulate("hType", mCookTopData.Device[0].circuit[x].hType);
					obj2.accumulate("hErrorStatus", mCookTopData.Device[0].circuit[x].hErrorStatus);

					Data_Array.put(obj2);
				}
			}
			obj.accumulate("data_array", Data_Array);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return  obj;
	}

	/**
	 * Routes a status request to the builder for its menu; for aircon, the Knx builder is used
	 * whenever the Knx aircon API is loaded. Returns null for unknown menus or when a builder
	 * throws.
	 */
	private JSONObject updateRequest(int menu, int kind, int position)
	{
		try
		{
			if(menu == Common.JSON.MENU.LIGHT) {
				return updateLight(kind, position);
			}
			else if(menu == Common.JSON.MENU.CONCENT) {
				return updateConcent(kind, position);
			}
			else if(menu == Common.JSON.MENU.HEATING) {
				return updateHeating(kind, position);
			}
			else if(menu == Common.JSON.MENU.AIRCON) {
				return mKnxSystemAirconAPI != null ? updateKnxAircon(kind, position) : updateAircon(kind, position);
			}
			else if(menu == Common.JSON.MENU.VENTI) {
				return updateVenti(kind, position);
			}
			else if(menu == Common.JSON.MENU.GAS) {
				return updateGas(kind, position);
			}
			else if(menu == Common.JSON.MENU.COOKTOP) {
				return updateCookTop(kind, position);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Stores the new user password through WallpadStatusData. Returns 0 on success or the
	 * Exception code, which the caller reports as an internal server error.
	 */
	private int passwordChangeRequest(String data)
	{
		try {
			WallpadStatusData wdata = new WallpadStatusData(getContext());
			wdata.SetUserPW(data);

			Log.d(TAG, "[passwordNumber] changed");
			wdata.closeDB();
		} catch (Exception e) {
			e.printStackTrace();
			return Common.JSON.ERROR.Exception;
		}
		return 0;
	}

	/**
	 * Applies a mobile registration change by reason: register one uid with its serial, delete one
	 * uid or all of them, or replace the whole list from a sync payload. Returns 0, or the
	 * Exception code when any step throws. A reason matching none of these only opens and closes
	 * the database.
	 */
	private int updateMobile(JSONObject obj, int reason, String serial, String uid)
	{
		Gson gson = new Gson();

		try
		{
			WallpadMobileDeviceData wdata = new WallpadMobileDeviceData(getApplicationContext());
			if(reason == Common.JSON.REASON.MobileRegister && serial !=null && uid != null) {
				wdata.Register(uid, serial);
			}
			else if(reason == Common.JSON.REASON.MobileDelete && uid != null) {
				// The uid "all" removes every registration instead of a single one.
				if (uid.equals("all")) {
					wdata.UnRegisterAll();
				}
				else {
					wdata.DeleteEachUid(uid);
				}
			}
			else if(reason == Common.JSON.REASON.MobileSync)
			{
				MobileSyncData mdata = gson.fromJson(obj.toString(), MobileSyncData.class);
				// a bad entry fails the sync before the stored list is cleared
				for(String entry : mdata.getArrayData())
					if(entry.split("\\|").length < 2) throw new IllegalArgumentException("mobile entry: " + entry);
				wdata.UnRegisterAll();
				for(int i=0; i<mdata.getArrayData().size(); i++)
				{
					// entry format: "<serial>|<uid>"
					String strdata = mdata.getArrayData().get(i);
					String[] data = strdata.split("\\|");
					// The serial gets "@" appended before it is stored, so the entry "SN1|u1"
					// registers uid "u1" with serial "SN1@".
					wdata.Register(data[1], data[0] + "@");
				}
			}

			wdata.closeDB();
		} catch (Exception e) {
			e.printStackTrace();
			return Common.JSON.ERROR.Exception;
		}
		return 0;
	}

	/**
	 * Builds the device-information reply as lines of devinfo elements, one group per item in a
	 * fixed order, each tagged with the floor value passed in. The item list depends on the stored
	 * gas kind, presence values come from the device database and the loaded APIs, and order
	 * attributes come from the UI order setting. An exception outside the per-item try blocks
	 * returns the lines built so far.
	 */
	private String getDeviceInfo(int floor)
	{
		String kind = "";
		Log.d(TAG, "[getDeviceInfo] Start !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		String[] arrayItem;
		int ventil_info = 0;
		int thermostat_info = 0;
		int gasKind = 0;
		// Default orders, used when the UI order setting is absent; each becomes the order
		// attribute of its devinfo line.
		String smartLightOrder = "1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20_21_22_23_24";
		String sysAirconOrder = "1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20";
		String thermostatOrder = "1_2_3_4_5_6_7_8_9_10_11_12_13_14_15_16_17_18_19_20";

		try {
			WallpadDeviceSet wdata = new WallpadDeviceSet(getApplicationContext());
			wdata.Get_Concent_Info();
			gasKind = wdata.Get_GAS_Info();
			int[] doorlock = wdata.Get_DoorLock_Info();

			wdata.Get_Light_info();
			int[] arrayVentil = wdata.Get_Ventil_Info();
			thermostat_info = wdata.Get_Temper_Info();
			int[] arrayCurtain = wdata.Get_CURTAIN_Info();

			String[] cmdSet = wdata.GetSettingData("UI순서");
			wdata.closeDB();

			if (cmdSet != null) {
				String strSeqSmartLight = cmdSet[1].substring(cmdSet[1].indexOf("조명(") + 3, cmdSet[1].indexOf(")난방("));
				String strSeqThermostat = cmdSet[1].substring(cmdSet[1].indexOf("난방(") + 3, cmdSet[1].indexOf(")에어컨("));
				String strSeqSysAircon = cmdSet[1].substring(cmdSet[1].indexOf("에어컨(") + 4, cmdSet[1].indexOf("))"));

				// Only the part after the colon is kept, and underscores become slashes, so a
				// section "4:4_3_2_1" yields "4/3/2/1".
				smartLightOrder = strSeqSmartLight.substring(strSeqSmartLight.indexOf(":") + 1).replaceAll("_", "/");
				thermostatOrder = strSeqThermostat.substring(strSeqThermostat.indexOf(":") + 1).replaceAll("_", "/");
				sysAirconOrder = strSeqSysAircon.substring(strSeqSysAircon.indexOf(":") + 1).replaceAll("_", "/");
			}


			// With gas kind 1 the list gains the gas and cooktop items. The gas item has no branch
			// of its own, so both the gas and cooktop lines are written by the cooktop branch.
			if (gasKind == 1) {

				arrayItem = new String[]{"gas", "livinglight", "doorlock", "light", "ventil", "thermostat", "smartlight", "cooktop", "sysaircon"};
			}
			else {
				arrayItem = new String[]{"livinglight", "doorlock", "light", "ventil", "thermostat", "smartlight", "sysaircon"};
			}

			for(int i = 0; i < arrayItem.length; i++)
			{
				// The gas and cooktop lines come in pairs. Only when both the API and database gas
				// kinds are 1 can one of them be present: the cooktop when the gas outlet serves
				// as a cooktop outlet, the gas valve otherwise. Every other combination reports
				// both as 0.
				if(arrayItem[i].equals("cooktop")) {
					if(mWallPadAPI.GetGasKind() == 1){
						if (gasKind == 1) {
							if(bGasAsCooktopOutlet == true)
							{
								kind += 		 "         <devinfo name=\"gas\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
								kind += 		 "         <devinfo name=\"cooktop\" value=\"1\" order=\"1\" floor=\""+floor+"\"/>\r\n";
							}
							else {
								kind += 		 "         <devinfo name=\"gas\" value=\"1\" order=\"1\" floor=\""+floor+"\"/>\r\n";
								kind += 		 "         <devinfo name=\"cooktop\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
							}
						} else {
							kind += 		 "         <devinfo name=\"gas\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
							kind += 		 "         <devinfo name=\"cooktop\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						}

					}
					else if(mWallPadAPI.GetGasKind() == 2){
						kind += 		 "         <devinfo name=\"gas\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						kind += 		 "         <devinfo name=\"cooktop\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
					else{
						kind += 		 "         <devinfo name=\"gas\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						kind += 		 "         <devinfo name=\"cooktop\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("doorlock")) {
					try {
                        // The door lock counts as present only for the exact pair of database
                        // values 1 and 31. Anything else, including a short or null array that
                        // throws, gives 0.
                        if(doorlock[0] == 1 && doorlock[1] == 31)
                            kind += 		 "         <devinfo name=\"doorlock\" value=\"1\" order=\"1\" floor=\""+floor+"\"/>\r\n";
                        else
						    kind += 		 "         <devinfo name=\"doorlock\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += 		 "         <devinfo name=\"doorlock\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += 		 "         <devinfo name=\"doorlock\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("light")) {
					try {
						// For these model types the light line is written with value 0; for other
						// models nothing is written for this item.
						if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31680 ||  Version.getModelType() == 31170 ||  Version.getModelType() == 31570 ||  Version.getModelType() == 31630)
						{
                            kind += "         <devinfo name=\"light\" value=\"" + 0 + "\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						}
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += 		 "         <devinfo name=\"light\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += 		 "         <devinfo name=\"light\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("livinglight")) {
					try {
						if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31680 ||  Version.getModelType() == 31170 ||  Version.getModelType() == 31570 ||  Version.getModelType() == 31630) {
							kind += "         <devinfo name=\"livinglight\" value=\"" + 0 + "\" order=\"1\" floor=\"" + floor + "\"/>\r\n";
							Log.w(TAG, "[iCMDProcDevList] Not supported!!");
						}
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += 		 "         <devinfo name=\"livinglight\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += 		 "         <devinfo name=\"livinglight\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("ventil")) {
					try {
						// Any nonzero first ventilation value counts as present.
						ventil_info = arrayVentil[0];
						if (ventil_info == 0) {
							kind += "    <devinfo name=\"ventil\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						} else {
							kind += "         <devinfo name=\"ventil\" value=\"1\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						}
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"ventil\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"ventil\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("thermostat")) {
					try {
						byte hMaxCount = 0;

						// The thermostat value is the heating API's room count when the database
						// marks a thermostat. It is 0 when the database does not, or when the API
						// is not loaded.
						if( mHeatingV2API != null)
							hMaxCount = mHeatingV2API.data.Device.info.RoomCount;

						if(thermostat_info == 0) {
							kind += "         <devinfo name=\"thermostat\" value=\"0\" order=\""+thermostatOrder+"\" floor=\""+floor+"\"/>\r\n";
						} else {
							kind += "         <devinfo name=\"thermostat\" value=\"" + hMaxCount + "\" order=\""+thermostatOrder+"\" floor=\""+floor+"\"/>\r\n";
						}

					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"thermostat\" value=\"0\" order=\""+thermostatOrder+"\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"thermostat\" value=\"0\" order=\""+thermostatOrder+"\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("curtain")) {
					try {
						int curtin_info = arrayCurtain[0];
						if (curtin_info == 0) {
							kind += "         <devinfo name=\"curtain\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						} else {
							kind += "         <devinfo name=\"curtain\" value=\"1\" order=\"1\" floor=\""+floor+"\"/>\r\n";
						}
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"curtain\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"curtain\" value=\"0\" order=\"1\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("electric")) {
					try {
                        if(mKnxAPI != null) {
                            int cnt = 0;

                            if(mKnxAPI.data.LivingRoom_EnergyMeter != null)
                                if (mKnxAPI.data.LivingRoom_EnergyMeter.Info.ConcentCount > 0)
                                    cnt++;

                            if(mKnxAPI.data.MasterController != null) {
                                byte Badcount = mKnxAPI.data.MasterController.Info.Bad_EnergyMeterCount;

                                for (int y = 0; y < Badcount; y++) {
                                    if(mKnxAPI.data.BadRoom_EnergyMeter[y].Info.ConcentCount > 0)
                                        cnt++;
                                }
                            }

							Log.d(TAG, "[jdoe] iCMDProcDevList() electric : " + cnt);
                            kind += "         <devinfo name=\"electric\" value=\"" + cnt + "\" floor=\""+floor+"\"/>\r\n";
                        }
					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"electric\" value=\"0\" floor=\""+floor+"\"/>\r\n";
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
						kind += "         <devinfo name=\"electric\" value=\"0\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("smartlight")) {
					try {
						// Nothing is written for this item when the Knx API is not loaded; any
						// exception while counting writes value 0 instead.
						if(mKnxAPI != null) {
							if(mKnxAPI.data == null )
								Log.d(TAG, "[jdoe] iCMDProcDevList KnxApi.data == null");
							if( mKnxAPI.data.MasterController == null )
								Log.d(TAG, "[jdoe] iCMDProcDevList KnxApi.data.MasterController == null");

							// The smart light total counts the living room as one when its meter
							// is installed and has lights, plus each bedroom meter and each
							// switch. For example, an installed living room with lights, 3
							// bedrooms and 2 switches give 6.
							int livCount = 0;
							if( mKnxAPI.data.LivingRoom_EnergyMeter.Info.Install == false)
								Log.w(TAG, "[Registration_Light_NewLiv]mData.LivingRoom_EnergyMeter.Info.Install == false");
							else{
								if( mKnxAPI.data.LivingRoom_EnergyMeter.Info.LightCount > 0)
									livCount = 1;
							}

							int total = livCount + mKnxAPI.data.MasterController.Info.Bad_EnergyMeterCount
										+ mKnxAPI.data.MasterController.Info.Light_SwitchCount;
							kind += "         <devinfo name=\"smartlight\" value=\"" + total + "\" order=\""+smartLightOrder+"\" floor=\""+floor+"\"/>\r\n";
						}
					} catch (Exception e) {
						kind += "         <devinfo name=\"smartlight\" value=\"0\" order=\""+smartLightOrder+"\" floor=\""+floor+"\"/>\r\n";
					}
				}
				else if(arrayItem[i].equals("sysaircon")) {

					// The aircon count is fetched fresh from WallPadAPI here rather than read from
					// mKnxSystemAirconAPI, and only the Knx controller is consulted.
					KnxSystemAirconAPI knxAirconAPI = mWallPadAPI.Get_KnxAirconController();

					if(knxAirconAPI != null)
					{
						byte nValue = knxAirconAPI.data.Device.info.InsideAirconCount;

						Log.d(TAG, "[jdoe] iCMDProcDevList() sysaircon : " + nValue);

						kind += "         <devinfo name=\"sysaircon\" value=\"" + nValue + "\" order=\""+sysAirconOrder+"\" floor=\""+floor+"\"/>\r\n";
					}
					else
					{
						kind += "         <devinfo name=\"sysaircon\" value=\"0\" order=\""+sysAirconOrder+"\" floor=\""+floor+"\"/>\r\n";
					}
				}
			}

			// After the item loop, the mode and sensor lines are appended with value 0.
			kind += "         <devinfo name=\"mode\" value=\"0\" floor=\""+floor+"\"/>\r\n";
			kind += "         <devinfo name=\"sensor\" value=\"0\" floor=\""+floor+"\"/>\r\n";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return kind;
	}



    /**
     * Startup order matters. The panel type is read before registerEventAlarmBr picks actions, and
     * the receivers are registered before deviceApiLoad, so the device-ready notify can still
     * retry loading if this first attempt finds no connection. mKnxData exists before
     * deviceApiLoadLight writes into it, and the IP is set before the server thread can send
     * responses.
     */
    @Override
	public void onCreate() {
		super.onCreate();
		mContext = this;

        Log.d(TAG, "OperationMode = " + "MODE_NOMAL");

		try {
			// If WallPadAPI construction fails, mWallPadAPI stays null, the loaders below throw
			// inside their own try blocks, and every device handle stays null.
			mWallPadAPI = new WallPadAPI(this);
		} catch (Exception e) {
			Log.e(TAG, "[ExceptionError] - new WallPadAPI : " + e);
		}

		WallpadDeviceSet wdata = new WallpadDeviceSet(mContext);
		nDPType = wdata.Get_DistributionPannelType_Info();

		wdata.closeDB();

		registerEventAlarmBr();


		mKnxData = new Data_KnxLiv();

		deviceApiLoad();

		setIPInfo();

		thread = new ServerThread();
		thread.start();

	}

	/**
	 * Reads the stored IP address, Dong and Ho through the database manager and caches them in the
	 * my* fields.
	 */
	private void setIPInfo()
	{
		wallpaddbmgr.AddressSet address;
		DBMGR = new WallpadStatusData(mContext);
		address = DBMGR.getAddressMGR();
		DBMGR.closeDB();

		myIP 	= address.IPAddress;
		myDong 	= address.Dong;
		myHo 	= address.Ho;
	}

	/**
	 * Formats a millisecond time as year-month-day, a literal T, then 24-hour
	 * hours:minutes:seconds in the default time zone, with no zone suffix. A new formatter per
	 * call means no SimpleDateFormat instance is shared between threads.
	 */
	public String millToDate(long mill)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		return formatter.format(new Timestamp(mill));
	}
 
	/**
	 * Single-threaded socket server: each connection is accepted, read, answered and closed before
	 * the next accept, so a slow handler delays every later client.
	 */
	class ServerThread extends Thread {
		ServerSocket server;

		@Override
		public void run() {
			try {
				// If binding the port fails, the thread ends and the service answers no requests.
				server = new ServerSocket(9998);
				Log.d("ServerThread", "서버가 실행됨.");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			try {
				Socket s;
				while (true) {
					s = server.accept();
					try {
					// Reads time out after five seconds, including the stream header that the
					// ObjectInputStream constructor waits for. A timeout closes the connection
					// without a reply.
					s.setSoTimeout(5000);
					// Deserialization accepts only java.lang.String: resolveClass rejects every
					// other class name and resolveProxyClass rejects all proxies, so a request
					// must be a serialized String holding JSON.
					ObjectInputStream in = new ObjectInputStream(s.getInputStream()) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							if (!String.class.getName().equals(desc.getName())) {
								throw new InvalidClassException(desc.getName(), "Unexpected class");
							}
							return super.resolveClass(desc);
						}

						@Override
						protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
							throw new InvalidClassException("Unexpected proxy class");
						}
					};
					// Each reply is written through this stream as one serialized String.
					ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
					String data;
					try {
						// A read failure, wrong class or timeout closes the input stream, which
						// also closes the socket, and the loop moves on to the next client.
						data = (String) in.readObject();
						if(data ==null) {
							in.close();
							continue;
						}

						Log.d("ServerThread", "data=" + data);
					} catch (Exception e) {
						Log.d("ServerThread_error", "e : " + e);
						in.close();
						continue;
					}

					JSONObject sObj = null;
					Gson gson = new Gson();
					BasicData basicData = null;
					try {
						// A string that is not JSON leaves basicData null, and the connection is
						// closed without a reply below.
						sObj = new JSONObject(data);
						basicData = gson.fromJson(sObj.toString(), BasicData.class);
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Only messages of type "request" are answered. Reasons Control and Status are
					// checked before the menu, so a password, mobile or device-info request must
					// carry neither reason to reach its branch.
					if(basicData != null && !data.trim().equals(""))
					{
						if(basicData.getType().equalsIgnoreCase("request") ){
							// Replies with controlResponse; result is "fail" for any negative code
							// and "ok" for 0 or above.
							if(basicData.getReason() == Common.JSON.REASON.Control) {
								int result = controlRequest(sObj, basicData.getMenu(), basicData.getKind(), basicData.getPosition());
								JSONObject obj = new JSONObject();
								try {
									obj.accumulate("type", "controlResponse");
									obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
									obj.accumulate("ip", myIP);
									obj.accumulate("menu", basicData.getMenu());

									obj.accumulate("result", result < 0 ? "fail" : "ok");
								} catch (JSONException e) {
									obj.accumulate("result", "invalid syntax");
									e.printStackTrace();
								}
								out.writeObject(obj.toString());

								out.close();
								in.close();
								s.close();

								Log.d("ServerThread", "result 보냄 : "+result);
							     continue;
							}
							else if(basicData.getReason() == Common.JSON.REASON.Status) {
								JSONObject obj = null;
								try {
									// updateRequest returns null for unknown menus, unloaded light
									// data, or a builder that throws before its try. In that case
									// obj.toString() throws, the catch closes the output, and the
									// client gets no reply.
									obj = updateRequest(basicData.getMenu(), basicData.getKind(), basicData.getPosition());

									// sample payloads, only used for the log output below
									Random random = new Random();
									int nMode = random.nextInt(4);
									int nMenu = basicData.getMenu();
									String jsonKnxAircon = "{\"type\" : \"updateResponse\", \"timestamp\" : \"2020-09-08T03:03:04\", \"ip\" : \"203.0.113.11\", \"menu\" : 1004, \"aircon_status\" : 3, \"support_auto\" : true, \"support_cooling\" : true, \"support_dehumidify\" : true, \"support_fan\" : true, \"support_heating\" : true, \"data_seq\" : \"4_3_2_1\", \"data_array\" : [{ \"roomNumber\" : 1, \"power\" : 1, \"mode\" : "+nMode+", \"airvol\" : 1,\"setTemp\" : 11,\"nowTemp\" : 21 },{ \"roomNumber\" : 2, \"power\" : 1, \"mode\" : "+nMode+", \"airvol\" : 1,\"setTemp\" : 12,\"nowTemp\" : 22 },{ \"roomNumber\" : 3, \"power\" : 2, \"mode\" : "+nMode+", \"airvol\" : 1,\"setTemp\" : 13,\"nowTemp\" : 23 },{ \"roomNumber\" : 4, \"power\" : 2, \"mode\" : "+nMode+", \"airvol\" : 1,\"setTemp\" : 14,\"nowTemp\" : 24 } ]}";
									int nSetTemp = random.nextInt(30);
									String jsonHeating = "{\"type\" : \"updateResponse\", \"timestamp\" : \"2020-09-08T03:03:04\", \"ip\" : \"203.0.113.11\", \"menu\" : 1002, \"support_setpoint05\" : true, \"support_outing\" : true, \"support_sleep\" : true, \"support_reservation\" : true, \"support_pause\" : true, \"support_ai\" : true, \"support_outsidetempuse\" : true, \"support_boiler\" : true, \"boiler_heatwater_temp\" : 44, \"boiler_hotwater_temp\" : 33, \"boiler_frost_protect\" : true, \"boiler_error_code\" : 0, \"data_seq\" : \"8_7_6_5_4_3_2_1\", \"data_array\" : [{ \"roomNumber\" : 1, \"mode\" : 1, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 20, \"reservationArray\" : [0,1,2,3,20], \"sleepTemp\" : 1, \"sleepTime\" : 1 },{ \"roomNumber\" : 2, \"mode\" : 2, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 21, \"reservationArray\" : [0,1,2,3,21], \"sleepTemp\" : 2, \"sleepTime\" : 2 },{ \"roomNumber\" : 3, \"mode\" : 5, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 22, \"reservationArray\" : [0,1,2,3,22], \"sleepTemp\" : 3, \"sleepTime\" : 3 },{ \"roomNumber\" : 4, \"mode\" : 6, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 23, \"reservationArray\" : [0,1,2,3,23], \"sleepTemp\" : 1, \"sleepTime\" : 4 },{ \"roomNumber\" : 5, \"mode\" : 1, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 24, \"reservationArray\" : [0,1,2,3,20], \"sleepTemp\" : 1, \"sleepTime\" : 1 },{ \"roomNumber\" : 6, \"mode\" : 2, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 25, \"reservationArray\" : [0,1,2,3,21], \"sleepTemp\" : 2, \"sleepTime\" : 2 },{ \"roomNumber\" : 7, \"mode\" : 5, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 26, \"reservationArray\" : [0,1,2,3,22], \"sleepTemp\" : 3, \"sleepTime\" : 3 },{ \"roomNumber\" : 8, \"mode\" : 6, \"setTemp\" : "+nSetTemp+",\"nowTemp\" : 27, \"reservationArray\" : [0,1,2,3,23], \"sleepTemp\" : 1, \"sleepTime\" : 4 } ]}";
									int nBatch = random.nextInt(2);
									boolean bOnOff = false;
									if(nBatch == 1)
										bOnOff = true;

									String jsonLight = "{\"type\" : \"updateResponse\", \"timestamp\" : \"2020-09-08T03:03:04\", \"ip\" : "+myIP+", \"menu\" : 1001, \"master_info_fault\" : true, \"master_data_batch\" : "+nBatch+", \"master_info_liv_count\" : 1, \"master_info_bad_count\" : 3, \"master_info_switch_count\" : 3, \"liv_info_install\" : true, \"liv_info_lightcount\" : 2, \"data_seq\" : \"7_6_5_4_2_3_1\", \"liv_data_array\" : [{ \"info_install\" : true, \"info_type\" : 2, \"data_onoff\" : "+bOnOff+", \"data_dimming\" : 1 },{ \"info_install\" : true, \"info_type\" : 2, \"data_onoff\" : "+bOnOff+", \"data_dimming\" : 1 } ],\"bed_data_array\" : [{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"lightArray\" : [true, true] },{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"lightArray\" : [true, true] },{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"lightArray\" : [true, true] } ],\"switch_data_array\" : [{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 14,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"switchArray\" : [true, true] },{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 14,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"switchArray\" : [true, true] },{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"switchArray\" : [true, true] } ]}";
									String jsonLight2 = "{\"type\" : \"updateResponse\", \"timestamp\" : \"2020-09-08T03:03:04\", \"ip\" : "+myIP+", \"menu\" : 1001, \"master_info_fault\" : true, \"master_data_batch\" : "+nBatch+", \"master_info_liv_count\" : 1, \"master_info_bad_count\" : 2, \"master_info_switch_count\" : 2, \"liv_info_install\" : true, \"liv_info_lightcount\" : 2, \"data_seq\" : \"5_4_2_3_1\", \"liv_data_array\" : [{ \"info_install\" : true, \"info_type\" : 2, \"data_onoff\" : "+bOnOff+", \"data_dimming\" : 1 },{ \"info_install\" : true, \"info_type\" : 2, \"data_onoff\" : "+bOnOff+", \"data_dimming\" : 1 } ],\"bed_data_array\" : [{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"lightArray\" : [true, true] },{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"lightArray\" : [true, true] } ],\"switch_data_array\" : [{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 14,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"switchArray\" : [true, true] },{ \"info_install\" : true, \"info_lightcount\" : 2, \"info_light_type1\" : 1,\"info_light_type2\" : 15,\"info_light_type3\" : 1,\"info_light_type4\" : 1,\"switchArray\" : [true, true] } ]}";

									if(!myIP.equals("10.1.1.2")) {
										jsonLight = jsonLight2;
									}

									int nType = random.nextInt(2);
									String jsonCookTop = "{\"type\" : \"updateResponse\", \"timestamp\" : \"2020-09-08T03:03:04\", \"ip\" : \"203.0.113.11\", \"menu\" : 1004, \"device_count\" : 3, \"data_array\" : [{ \"hID\" : 1, \"hStatus\" : 3, \"hType\" : "+nType+", \"hErrorStatus\" : 0},{ \"hID\" : 2, \"hStatus\" : 3, \"hType\" : "+nType+", \"hErrorStatus\" : 0},{ \"hID\" : 3, \"hStatus\" : 2, \"hType\" : "+nType+", \"hErrorStatus\" : 0} ]}";

									// Only the real snapshot is written to the client; strResult
									// below is picked from the sample strings for the log line
									// alone.
									out.writeObject(obj.toString());

									String strResult = jsonKnxAircon;
									if(nMenu == Common.JSON.MENU.HEATING) {
										strResult = jsonHeating;
									}
									else if(nMenu == Common.JSON.MENU.LIGHT) {
										strResult = jsonLight;
									}
									else if(nMenu == Common.JSON.MENU.GAS)
									{
										strResult = jsonCookTop;
									}

									out.close();
									Log.d("ServerThread", "result 보냄 : "+strResult);
								} catch (Exception e) {
									out.close();
									e.printStackTrace();
								}

								in.close();
								s.close();
								continue;
							}
							else if(basicData.getMenu() == Common.JSON.MENU.PASSWORD) {
								// For password requests, the new password travels in the number
								// field.
								int result = passwordChangeRequest(basicData.getNumber());
								String data_response = "ok";
								if(result == Common.JSON.ERROR.Exception) {
									data_response = "internal server error";
								}

								JSONObject obj = new JSONObject();
								try {
									obj.accumulate("type", "passwordResponse");
									obj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
									obj.accumulate("ip", myIP);
									obj.accumulate("menu", basicData.getMenu());
									obj.accumulate("result", data_response);
								} catch (JSONException e) {
									obj.accumulate("result", "invalid syntax");
									e.printStackTrace();
								}
								out.writeObject(obj.toString());

								out.close();
								in.close();
								s.close();

								Log.d("ServerThread", "result 보냄 : "+result);
							     continue;
							}
							else if(basicData.getMenu() == Common.JSON.MENU.MOBILE) {
								// For mobile requests, the name field carries the serial and the
								// id field carries the uid.
								int result = updateMobile(sObj, basicData.getReason(), basicData.getName(), basicData.getId());
								String data_response = "ok";
								if(result == Common.JSON.ERROR.Exception) {
									data_response = "internal server error";
								}

								JSONObject robj = new JSONObject();
								try {
									robj.accumulate("type", "mobileResponse");
									robj.accumulate("timestamp", millToDate(System.currentTimeMillis()));
									robj.accumulate("ip", myIP);
									robj.accumulate("menu", basicData.getMenu());
									robj.accumulate("result", data_response);
								} catch (JSONException e) {
									robj.accumulate("result", "invalid syntax");
									e.printStackTrace();
								}
								out.writeObject(robj.toString());

								out.close();
								in.close();
								s.close();

								Log.d("ServerThread", "result 보냄 : "+result);

								continue;
							}
							else if(basicData.getMenu() == Common.JSON.MENU.DEVICE_INFO) {

								// For device info, the position field carries the floor number,
								// and the reply is the raw devinfo text rather than JSON.
								String jsonString = getDeviceInfo(basicData.getPosition());
								out.writeObject(jsonString);

								out.close();
								in.close();
								s.close();

								Log.d("ServerThread", "result 보냄 : "+jsonString);
								continue;
							}

						}
					}

					// Messages that match no branch, or that failed to parse, are closed without
					// any reply.
					out.close();
					in.close();
					s.close();
					} catch (Exception e) {
						e.printStackTrace();
						s.close();
					}
				}

			} catch (Exception e) {
				// Reached when accept throws, which happens once onDestroy closes the server
				// socket; the loop and the thread end here.
				e.printStackTrace();
			}
		}
	}


	/**
	 * Returns the default start mode without reading the intent; all setup happens in onCreate.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) { 
	    Log.d("StartService", "onStartCommand()");
	    return super.onStartCommand(intent, flags, startId);
	}
 
 

	/**
	 * Binding is not offered; clients reach the service only through the socket and broadcasts.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
  
	/**
	 * Each receiver is unregistered on the context it was registered on: the event receiver on the
	 * application context and the sensor receiver on the service. Closing the server socket makes
	 * the blocked accept throw, so the server thread exits.
	 */
	@Override
	public void onDestroy() {
		getApplicationContext().unregisterReceiver(mSendDataEventBR);
		unregisterReceiver(mSendDataSensorBR);
		try {
			// server is null when binding failed, and then there is nothing to close.
			if (thread.server != null) thread.server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}


	/**
	 * Heating room mode codes. updateHeating maps HeatingON, Outing, Sleep, Reservation and Pause
	 * to names, and every other code to "off".
	 */
	public static class MODE
	{
		public static final byte HeatingOFF = 2;
		public static final byte HeatingON = 1;
		public static final byte Idle = 0;
		public static final byte Outing = 3;
		public static final byte OutingRelease = 4;
		public static final byte Pause = 7;
		public static final byte PauseRelease = 8;
		public static final byte Reservation = 6;
		public static final byte Sleep = 5;
	}

	/**
	 * Per-space light and outlet state: six light slots starting off with dim and color 10, and
	 * four outlets starting off in the Always cutoff mode.
	 */
	public class SpaceInfo
	{
		public boolean[] Light_bOnOff = { false, false, false, false, false, false };
		public byte[] Light_hDim = { 10, 10, 10, 10, 10, 10 };
		public byte[] Light_hColor = { 10, 10, 10, 10, 10, 10 };
		public byte[] Outlet_hOnOff =
				{ DataClasses.MultiSwitch.OUTLET_STATUS.Off, DataClasses.MultiSwitch.OUTLET_STATUS.Off,
				  DataClasses.MultiSwitch.OUTLET_STATUS.Off, DataClasses.MultiSwitch.OUTLET_STATUS.Off };
		public byte[] Outlet_hCutoff =
				{ DataClasses.MultiSwitch.OUTLET_MODE.Always, DataClasses.MultiSwitch.OUTLET_MODE.Always,
				  DataClasses.MultiSwitch.OUTLET_MODE.Always, DataClasses.MultiSwitch.OUTLET_MODE.Always };
	}

	/**
	 * Per-room lamp and outlet flags: six lamps and four outlets, all false at start.
	 */
	public class EachRoom
	{
		public boolean[] lampStatus = { false, false, false, false, false, false };
		public boolean[] concentStatus = { false, false, false, false };
		public boolean[] ConMode = { false, false, false, false };
	}

	/**
	 * Has six room slots, but the constructor fills only indexes 0 and 1, so slots 2 to 5 stay
	 * null.
	 */
	public class EMeter
	{
		public EachRoom[] eachRoom = new EachRoom[6];

		public EMeter()
		{
			for(int i=0; i <2; i++)
			{
				eachRoom[i] = new EachRoom();
			}
		}
	}

	/**
	 * Heating room snapshot with a mode code and the set and current temperatures, all zero until
	 * filled.
	 */
	public static class HeatingRoom
	{
		public byte mode = 0;

		public double setTemper = 0.0;
		public double curTemper = 0.0;
	}

	/**
	 * Ten heating rooms, each created up front so no slot is null.
	 */
	public class Heating
	{
		public HeatingRoom[] eachRoom = new HeatingRoom[10];

		public Heating()
		{
			for(int i=0; i <10; i++)
			{
				eachRoom[i] = new HeatingRoom();
			}
		}
	}

	public static class Ventilation
	{
		public boolean OnOff;
		public byte Wind;
	}

    /**
     * systemAircon starts as an empty Data object and is replaced by mSystemAirconAPI.data in
     * deviceApiLoad; the aircon helpers read unit state from it.
     */
    private class AirconData
    {

		private SystemAirconAPI.Data systemAircon = new SystemAirconAPI.Data();

        public AirconData()
        {
        }
    }

	/**
	 * Knx aircon counterpart, repointed to the API's data in deviceApiLoad and on every aircon
	 * change broadcast.
	 */
	private class KnxAirconData
	{

		private KnxSystemAirconAPI.Data systemAircon = new KnxSystemAirconAPI.Data();

		public KnxAirconData()
		{
		}
	}

	/**
	 * The bedroom and switch arrays stay null until deviceApiLoadLight copies the Knx API's
	 * references, so the light handlers that index them must not run before that.
	 */
	private class Data_KnxLiv
	{
		public byte BadRoom_Em_Count = 0;
		public KNX_DataClasses.MasterControllerClass MasterController = null;
		public KNX_DataClasses.EnergyMeterClass LivingRoom_EnergyMeter = null;
		public KNX_DataClasses.EnergyMeterClass[] BadRoom_EnergyMeter = null;
		public KNX_DataClasses.LightSwithcClass[] Light_Switch = null;

		boolean ControlType = false;

		public Data_KnxLiv()
		{
			MasterController = new KNX_DataClasses.MasterControllerClass();
			LivingRoom_EnergyMeter = new KNX_DataClasses.EnergyMeterClass();
		}
	}

	/**
	 * Registers the event receiver on the application context for the notify broadcasts and the
	 * device-change actions, then registers the sensor receiver on the service for the IGW300
	 * sensor action. Which device actions are added depends on the model type and nDPType, so
	 * nDPType must be read first.
	 */
	private void registerEventAlarmBr()
	{
		try {
			Log.d(TAG, "[registerEventAlarmBr] ========== START ==========");

			IntentFilter intentFil = new IntentFilter();
			intentFil.addAction("WALLPAD_NOTIFY");
			intentFil.addAction(Common.BR_MAIN_NOTI.ACNAME_MAIN_NOTI);

			// For these models, panel type 1 listens for Sdb and aircon changes and panel type 2
			// for Knx and aircon changes. The second model group listens for the living light
			// action instead.
			if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31680 ||  Version.getModelType() == 31170 ||  Version.getModelType() == 31570)
			{
				if(nDPType == 1) {

					intentFil.addAction(BrID.BR_SDB_LIVING_EVENT);
					intentFil.addAction(BrID.BR_SDB_EVENT);
					intentFil.addAction(BrID.BR_AIRCON);
				}
				else if(nDPType == 2) {

					intentFil.addAction(BrID.BR_KNX_EVENT);
					intentFil.addAction(BrID.BR_AIRCON);
				}
			}
			else if(Version.getModelType() == 11100 || Version.getModelType() == 31120 || Version.getModelType() == 31520) {

				intentFil.addAction(BrID.BR_LIVING_LIGHT);
			}

			// The gas, cooktop, ventilation and heating actions are added for every model.
			intentFil.addAction(BrID.BR_GAS);
			intentFil.addAction(BrID.BR_COOKTOP);
			intentFil.addAction(BrID.BR_VENTIL);
			intentFil.addAction(BrID.BR_HEATING);
			getApplicationContext().registerReceiver(mSendDataEventBR, intentFil);

			intentFil = new IntentFilter();
			intentFil.addAction(SENSOR_BR_NAME);
			registerReceiver(mSendDataSensorBR, intentFil);

			Log.d(TAG, "[registerEventAlarmBr] ========== END ==========");
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] registerEventAlarmBr()");
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches device-change and notify broadcasts by action. Most device actions refresh the
	 * matching API, or fetch it if it is not loaded yet; the Knx action reloads all light data;
	 * and the notify action retries deviceApiLoad once the device service reports it is ready.
	 */
	BroadcastReceiver mSendDataEventBR = new BroadcastReceiver()
    {   @Override
        public void onReceive(Context context, Intent intent)
        {   String action = intent.getAction();


			if(action.equals(BrID.BR_GAS)) {
				try {
					if (mGasAPI != null) {

						// Each gas device is refreshed and compared with haGasStatus, and only a
						// change to a status other than Operation is recorded. A move from Close
						// to Operation therefore leaves the stored status at Close.
						for (int j = 0; j < nGasCnt; j++) {
							mGasAPI.Refresh((byte) j, false);
							Log.d(TAG, " j : " + j + " , haGasStatus[j]  : " + haGasStatus[j]
									+ " mGasAPI.data.Device[j].GasStatus : " + mGasAPI.data.Device[j].GasStatus);
							if (mGasAPI.data.Device[j].GasStatus != GasAPI.GASSTATUS.Operation) {
								if (haGasStatus[j] != mGasAPI.data.Device[j].GasStatus) {
									String status;

									if (mGasAPI.data.Device[j].GasStatus == GasAPI.GASSTATUS.Close)
										status = "close";
									else if (mGasAPI.data.Device[j].GasStatus == GasAPI.GASSTATUS.Open)
										status = "open";
									else if (mGasAPI.data.Device[j].GasStatus == GasAPI.GASSTATUS.Operation)
										status = "working";
									else
										status = "close";

									String fault = "no";
									if (mGasAPI.data.Device[j].Fault > 0) {
										fault = "yes";
									}
									JSONObject info = new JSONObject();
									try {
										info.accumulate("state", status);
										info.accumulate("fault", fault);
									} catch (JSONException e) {
										e.printStackTrace();
									}


									haGasStatus[j] = mGasAPI.data.Device[j].GasStatus;
								}
							}
						}
					}
					else
					{
						// If gas was not loaded at startup, the first gas broadcast fetches the
						// controller and the next one starts comparing.
						mGasAPI = mWallPadAPI.Get_GasController();
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			else if (action.equals(BrID.BR_COOKTOP)) {
				Log.d(TAG, "*********************   BR DataSenderService BR_COOKTOP   ********************");
				checkChangedCookTop();
			}
			else if (action.equals(BrID.BR_HEATING)) {
				Log.d(TAG, "*********************   BR DataSenderService BR_HEATING   ********************");
				checkChangedHeating();
			}
			else if (action.equals(BrID.BR_AIRCON)) {
				Log.d(TAG, "*********************   BR DataSenderService BR_AIRCON   ********************");
				checkChangedAircon();
			}
			else if(action.equals(BrID.BR_SDB_EVENT)){
				Log.d(TAG, "*********************   DataSenderService BR_SDB_EVENT   ********************");

				checkChangedSdb(false);
			}
			else if(action.equals(BrID.BR_KNX_EVENT)){
				Log.d(TAG, "*********************   DataSenderService BR_KNX_EVENT   ********************");

				// A Knx change reloads and re-reads all light data rather than refreshing a single
				// device.
				deviceApiLoadLight();
			}
			else if(action.equals(BrID.BR_SDB_LIVING_EVENT))
			{
			}
			else if(action.equals(BrID.BR_VENTIL))
			{
				Log.d(TAG, "*********************   BR DataSenderService.BR_VENTIL   ********************");
				checkChangedVentilation();
			}
			else if(action.equals("WALLPAD_NOTIFY"))
			{
				// Only kind 1100 changes state; the other listed kinds are only logged.
				int nKind   = intent.getIntExtra("KIND", 0);
				Log.d(TAG, "[mSendDataEventBR] NOTIFY_ACNAME -> kind [" + nKind + "]");

				switch (nKind) {
					case 1050:
						Log.i(TAG, "[mSendDataEventBR] define.NOTIFY_ALL_LIGHT_ON");
						break;
					case 1051:
						Log.i(TAG, "[mSendDataEventBR] define.NOTIFY_ALL_LIGHT_OFF");
						break;
					case 1062:
						Log.i(TAG, "[mSendDataEventBR] define.NOTIFY_SMARTSW_SET_OUTING");
						break;
					case 1063:
						Log.i(TAG, "[mSendDataEventBR] define.NOTIFY_SMARTSW_FREE_OUTING");
						break;
					case 1068:
						Log.i(TAG, "[mWallPadNotifyBR] define.NOTIFY_DEVICE_ELE_CALL_UP");
						break;
					case 1069:
						Log.i(TAG, "[mWallPadNotifyBR] define.NOTIFY_DEVICE_ELE_CALL_DOWN");
						break;
					case 1100:
						Log.d(TAG, "[mMobileEventBR] ========== DeviceService Complite!! ==========");
						// Marks the device service as ready and retries loading, which also runs
						// registerDeviceBR again for the loaded APIs.
						bDeviceInitComplete = true;
						deviceApiLoad();
						break;
				}
			}
			else if(action.equals(Common.BR_MAIN_NOTI.ACNAME_MAIN_NOTI))
			{
				int nKind   = intent.getIntExtra(Common.BR_MAIN_NOTI.KIND, 0);
				Log.d(TAG, "[mSendDataEventBR] nKind =" + nKind);
			}
		}
    };

	/**
	 * Any SENSOR_BR_NAME broadcast refreshes the IGW300 data and discards the returned snapshot.
	 */
	BroadcastReceiver mSendDataSensorBR = new BroadcastReceiver()
	{   @Override
	public void onReceive(Context context, Intent inA)
	{
		String action = inA.getAction();

		Log.i(TAG, "[IGW300InterfaceBR.onReceive] strActionName [" + action + "]");
		if( action.equals(SENSOR_BR_NAME) )
		{
			getIGW300UpdateData();
		}
	}
	};

	/**
	 * Loads the light APIs when the wallpad connection is up and the model type is in the
	 * smart-light group. Panel type 1 refreshes the Sdb living-room light and each bedroom meter.
	 * Panel type 2 fetches the Knx controller, refreshes every device, points mKnxData at its data
	 * and recomputes AllEMcount. Does nothing when disconnected, and logs any exception.
	 */
	public void deviceApiLoadLight() {

		try {
			if (mWallPadAPI.Check_Connect() == false) {
			} else {
				if (Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31680 || Version.getModelType() == 31170 || Version.getModelType() == 31570 || Version.getModelType() == 31630) {
					if (nDPType == 1) {
						mSdb_LivingRoomLightAPI = mWallPadAPI.Get_Sdb_LivingRoomLightAPI();
						mSdb_LivingRoomLightAPI.Refresh();

						mSdbAPI = mWallPadAPI.Get_SdbController();

						// Bedroom meters are refreshed one by one, up to the count the Sdb API
						// reports.
						for(int x=0; x<mSdbAPI.data.BadRoom_Em_Count; x++)
						{
							mSdbAPI.Refresh((byte)0, (byte)x);
						}
					} else if (nDPType == 2) {
						mKnxAPI = mWallPadAPI.Get_KnxController();
						if(mKnxAPI != null)
						{
							// A new LightControl is created on every load, bound to the current
							// Knx API.
							mLightControl = new LightControl(mKnxAPI);

							mKnxAPI.Refresh(KnxAPI.DEVICE_INDEX.ALL, Common.INDEX_ALL);

							// mKnxData holds the same objects as mKnxAPI.data, not copies. The
							// references are taken again on each Knx change broadcast.
							mKnxData.MasterController = mKnxAPI.data.MasterController;
							mKnxData.LivingRoom_EnergyMeter = mKnxAPI.data.LivingRoom_EnergyMeter;
							mKnxData.BadRoom_EnergyMeter = mKnxAPI.data.BadRoom_EnergyMeter;
							mKnxData.Light_Switch = mKnxAPI.data.Light_Switch;
							// For example, 1 living meter, 3 bedroom meters and 3 switches give 7
							// addressable rooms, indexes 0 to 6.
							AllEMcount = mKnxData.MasterController.Info.Light_SwitchCount + mKnxData.MasterController.Info.Bad_EnergyMeterCount + mKnxData.MasterController.Info.Liv_EnergyMeterCount;
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] deviceApiLoadLight()");
			e.printStackTrace();
		}
	}

	/**
	 * Fetches and refreshes every device API from WallPadAPI, wraps each in its control object,
	 * seeds the cached state and finally registers the change broadcasts. Runs from onCreate and
	 * again on the device-ready notify. When the wallpad is not connected it does nothing, and an
	 * exception stops the remaining steps.
	 */
	public void deviceApiLoad()
	{
		try
		{
			if(mWallPadAPI.Check_Connect() == false){
			}
			else {

				if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31680 ||  Version.getModelType() == 31170 ||  Version.getModelType() == 31570 ||  Version.getModelType() == 31630)
				{
					deviceApiLoadLight();
				}

				iGW300API = mWallPadAPI.Get_IGW300Controller();
				if(iGW300API == null)
					Log.w(TAG, "[onCreate] iGW300API is null!!");

				// The IGW300 data is read once here; if the controller was null, the call only
				// retries fetching it and returns null.
				mIGW300Data = getIGW300UpdateData();

				mGasAPI = mWallPadAPI.Get_GasController();
				mCooktopAPI = mWallPadAPI.Get_CookTopController();

				if(mGasAPI != null)
				{
					// The first refresh fills DeviceCnt; each device is then refreshed and its
					// status stored as the baseline the gas receiver compares against.
					mGasAPI.Refresh((byte)0, false);

					nGasCnt = mGasAPI.data.DeviceCnt;
					for(int j=0; j<nGasCnt; j++)
					{
						mGasAPI.Refresh((byte)j, false);
						haGasStatus[j] = mGasAPI.data.Device[j].GasStatus;
					}


				}
				if(mCooktopAPI != null)
				{
					mCookTopControl = new CookTopControl(mCooktopAPI);
					mCooktopAPI.Refresh(Common.INDEX_ALL, false);
					mCookTopData = mCooktopAPI.data;
				}

				WallpadDeviceSet wdata = new WallpadDeviceSet(getApplicationContext());
				int[] temp = wdata.Get_Ventil_Info();
				bGasAsCooktopOutlet = wdata.Get_CookTopConcent_Use();
				wdata.closeDB();

				// Ventilation is loaded only when the first stored ventilation value is 1.
				if( (temp != null) && (temp[0] ==  1) )
				{
					mVentiAPI = mWallPadAPI.Get_VentiController();

					if(mVentiAPI != null) {
						mVentiControl = new VentiControl(mVentiAPI);
						mVentiAPI.Refresh(false);
						mVentilation.OnOff = mVentiAPI.data.OnOff;
						mVentilation.Wind = mVentiAPI.data.Wind;
					}
				}

				mHeatingV2API = mWallPadAPI.Get_HeatingV2Controller();

				if(mHeatingV2API != null)
				{
					mHeatingControl = new HeatingControl(mHeatingV2API);

					mHeatingV2API.Refresh(Common.INDEX_ALL, false);
				}

				// Panel type 2 loads the Knx aircon and any other type loads the system aircon.
				// Only one of the two control objects is created, and that decides the aircon
				// paths in controlRequest and updateRequest.
				if (nDPType == 2) {
					mKnxSystemAirconAPI = mWallPadAPI.Get_KnxAirconController();
					if (mKnxSystemAirconAPI != null) {
						mKnxAirconControl = new KnxAirconControl(mKnxSystemAirconAPI);
						mKnxSystemAirconAPI.Refresh(Common.INDEX_ALL, false);
						mKnxAirconData.systemAircon = mKnxSystemAirconAPI.data;
					}
				}
				else {
					mSystemAirconAPI = mWallPadAPI.Get_AirconController();
					if (mSystemAirconAPI != null) {
						mAirconControl = new AirconControl(mSystemAirconAPI);
						mSystemAirconAPI.Refresh(Common.INDEX_ALL, false);
						mAirconData.systemAircon = mSystemAirconAPI.data;
					}
				}


				// Registration comes last because it subscribes only the APIs that were loaded
				// above.
				registerDeviceBR();

			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] deviceApiLoad()");
			e.printStackTrace();
		}
	}

	/**
	 * Tells each loaded API which action to broadcast on change, matching the filter built by
	 * registerEventAlarmBr. Light and aircon subscriptions depend on the model and panel type;
	 * gas, cooktop, ventilation and heating are subscribed whenever they are loaded.
	 */
	private void registerDeviceBR() {
		try {
			Log.d(TAG, "[registerSubcriptionDeviceBR] ========== START ==========");

			if(Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31680 ||  Version.getModelType() == 31170 ||  Version.getModelType() == 31570)
			{
				if(nDPType == 1) {

					if (mSdb_LivingRoomLightAPI != null) {
						mSdb_LivingRoomLightAPI.regChangedBR(BrID.BR_SDB_LIVING_EVENT);
					}
					if (mSdbAPI != null) {
						mSdbAPI.regChangedBR(BrID.BR_SDB_EVENT);
					}
					if( mSystemAirconAPI != null ) {
						mSystemAirconAPI.regChangedBR(BrID.BR_AIRCON);
					}
				}
				else if(nDPType == 2){

					if(mKnxAPI != null)
						mKnxAPI.regChangedBR(BrID.BR_KNX_EVENT);

					if( mKnxSystemAirconAPI != null ) {
						mKnxSystemAirconAPI.regChangedBR(BrID.BR_AIRCON);
					}
				}
			}

			if(mGasAPI != null)
				mGasAPI.regChangedBR(BrID.BR_GAS);

			if(mCooktopAPI != null)
				mCooktopAPI.regChangedBR(BrID.BR_COOKTOP);

			if(mVentiAPI != null)
				mVentiAPI.regChangedBR(BrID.BR_VENTIL);

			if(mHeatingV2API != null)
				mHeatingV2API.regChangedBR(BrID.BR_HEATING);
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] registerSubcriptionDeviceBR()");
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the ventilation API on its change broadcast, or fetches the controller when it was
	 * not loaded; mVentilation is not updated here.
	 */
	public void checkChangedVentilation()
	{
		try
		{
			Log.i(TAG, "[checkChangedVentilation] ===== START =====");

			if(mVentiAPI != null)
			{
				mVentiAPI.Refresh(false);
			}
			else
			{
				mVentiAPI = mWallPadAPI.Get_VentiController();
			}
		} catch(Exception e)
		{
			Log.e(TAG, "[Exception] checkChangedVentilation()");
			e.printStackTrace();
		}
	}

	/**
	 * Maps an index to a time label. Index 0 gives "0", index 1 gives "3:00", and each following
	 * index adds thirty minutes, up to index 19 for "12:00". Out-of-range indexes return null.
	 */
	public String getTimeData(int nIndex)
	{
		String[] ArrayTimeData =
				{
						"0", "3:00", "3:30", "4:00", "4:30", "5:00", "5:30", "6:00", "6:30", "7:00",
						"7:30", "8:00", "8:30", "9:00", "9:30", "10:00", "10:30", "11:00", "11:30", "12:00",
				};

		try {
			return  ArrayTimeData[nIndex];
		} catch(Exception e)
		{
			Log.e("DataClasses", "[getTimeStr]");
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * Refreshes whichever aircon API is loaded, preferring Knx, and repoints the Knx data
	 * reference after its refresh. With neither loaded, only the Knx controller is fetched.
	 */
	public void checkChangedAircon() {
		try {
			Log.i(TAG, "[checkChangedAircon] ===== START =====");

			if (mKnxSystemAirconAPI != null) {
				mKnxSystemAirconAPI.Refresh(Common.INDEX_ALL, false);
				mKnxAirconData.systemAircon = mKnxSystemAirconAPI.data;
			}
			else if (mSystemAirconAPI != null) {
				mSystemAirconAPI.Refresh(Common.INDEX_ALL, false);
			}
			else{
				mKnxSystemAirconAPI = mWallPadAPI.Get_KnxAirconController();
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] checkChangedAircon()");
			e.printStackTrace();
		}
	}

	public void checkChangedHeating()
	{
		try
		{
			Log.i(TAG, "[checkChangedHeating] ===== START =====");

			if(mHeatingV2API != null)
			{
				mHeatingV2API.Refresh(Common.INDEX_ALL, false);
				// Both the rooms and the boiler are refreshed, matching the room and boiler fields
				// that updateHeating reads.
				mHeatingV2API.Refresh(HeatingV2API.BOILER, false);
			}
			else
			{
				mHeatingV2API = mWallPadAPI.Get_HeatingV2Controller();
			}
		} catch(Exception e)
		{
			Log.e(TAG, "[Exception] checkChangedHeating()");
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes all cooktop devices, or fetches the controller when missing; mCookTopControl and
	 * mCookTopData are set only in deviceApiLoad.
	 */
	public void checkChangedCookTop()
	{
		try
		{
			Log.i(TAG, "[checkChangedCookTop] ===== START =====");

			if(mCooktopAPI != null)
			{
				mCooktopAPI.Refresh(Common.INDEX_ALL, false);
			}
			else{
				mCooktopAPI = mWallPadAPI.Get_CookTopController();
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] checkChangedCookTop()");
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the real-time meter and keeps the reading only when every value is in range.
	 * Returns 0 when the reading is stored, -1 with no API, -2 when the refresh reports an error,
	 * and -100 when it throws. Returns -9 when data is null, -10 to -14 for an out-of-range
	 * reading, and -99 for any other exception.
	 */
	private int updateRealtimemeterData(boolean bRefresh)
	{
		try
		{
			if(mRealTimeMeterAPI == null)
			{
				Log.e(TAG, "[updateRealtimemeterData] - remoteMeterApi unload !!!");
				return -1;
			}

			try
			{
				int ret = mRealTimeMeterAPI.Refresh(bRefresh);
				if(ret < 0)
				{
					Log.e(TAG, "[updateRealtimemeterData] - mRealTimeMeterAPI.Refresh - ret (" + ret + ")" + mRealTimeMeterAPI.ErrorCode.ErrStr());
					return -2;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return -100;
			}

			if(mRealTimeMeterAPI.data == null)
			{
				Log.e(TAG, "[updateRealtimemeterData] - mRealTimeMeterAPI.mRealTimeMeterData  is null !!!");
				return -9;
			}

			// discard out-of-range readings
			if(mRealTimeMeterAPI.data.Elec.Now >= 1E06)
				return -10;
			// For example, a water reading of exactly 1000.0 returns -11 and leaves the previously
			// stored data untouched.
			if(mRealTimeMeterAPI.data.Water.Now >= 1000.0)
				return -11;
			if(mRealTimeMeterAPI.data.HotWater.Now >= 1000.0)
				return -12;
			if(mRealTimeMeterAPI.data.Gas.Now >= 1000.0)
				return -13;
			if(mRealTimeMeterAPI.data.Calorie.Now >= 1000.0)
				return -14;

			// mRealTimeMeterData is replaced only after all range checks pass.
			mRealTimeMeterData = mRealTimeMeterAPI.data;

			if(DEBUG_REALMETER_DATA_LOG_ON)
				Log.i(TAG, mRealTimeMeterData.ToDebugString());

			return 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -99;
		}
	}

	public void checkChangedSdb(boolean flag) {
	}

	/**
	 * Refreshes the IGW300 controller and returns its data. Returns null when the controller is
	 * missing, when the refresh returns a negative code, or when it throws.
	 */
	public IGW300API.Data getIGW300UpdateData()
	{
		// A missing controller is fetched again here, but this call still returns null; the next
		// call uses the fetched controller.
		if(iGW300API == null)
		{
			Log.e(TAG, "[Device_Update] - iGW300API unload !!!");
			iGW300API = mWallPadAPI.Get_IGW300Controller();
			if(iGW300API == null)
				Log.w(TAG, "[Device_Update] iGW300API is null!!");

			return null;
		}

		try
		{
			int ret = iGW300API.Refresh(false);

			if(ret < 0) {
				Log.e(TAG, "[Device_Update] getState - ret (" + ret + ")   ErrorCode = " + iGW300API.ErrorCode.ErrStr());
				return null;
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Device_Update] - " + e.toString());
			e.printStackTrace();
			return null;
		}

		return  iGW300API.data;
	}

}
