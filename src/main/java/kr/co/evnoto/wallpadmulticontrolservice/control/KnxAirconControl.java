/*
 * Forwards air-conditioner commands to a KnxSystemAirconAPI given at construction: all-room on/off
 * and per-room mode with temperature. Both methods check the API for null (returning ApiNull),
 * pass their arguments unchanged, and log a negative result with the API's error string. Unlike
 * the heating wrapper, each method has a single catch, so runtime and checked exceptions give the
 * same code.
 */
package kr.co.evnoto.wallpadmulticontrolservice.control;

import android.util.Log;

import com.braletor.wallpadapi.KnxSystemAirconAPI;

import kr.co.evnoto.wallpadmulticontrolservice.Common;

/**
 * [ Description ] KnxAirconControl
 */
public class KnxAirconControl {
	String TAG = getClass().getSimpleName();

	private final KnxSystemAirconAPI airconAPI;

	public KnxAirconControl(KnxSystemAirconAPI airconAPI){
		this.airconAPI = airconAPI;
	}

	private void DebugLogOutput(String msg){
		Log.d(TAG, msg);
	}

	/**
	 * [Description] Set All Aircon Room Status
	 * @param onoff
	 * 		전체 제어 값
	 */
	public int Device_AllControl(byte onoff)
	{
		// The try also covers the null check and the return, so any Exception, RuntimeException
		// included, ends as Common.JSON.ERROR.Exception with the stack trace printed.
		try {
			int iErr;
			if (airconAPI == null)
			{
				iErr = Common.JSON.ERROR.ApiNull;
				Log.e(TAG, "[Device_AllControl] - airconAPI unload !!!");
			}
			else
			{
				iErr = airconAPI.SetAllRoomStatus(onoff);
				if(iErr<0)
					Log.e(TAG, "[Device_AllControlMode] - airconAPI.SetAllRoomStatus (" + iErr + ")   ErrorCode = " + airconAPI.ErrorCode.ErrStr());
			}
			return iErr;
		} catch (Exception e) {
			Log.e(TAG, "[Device_AllControlMode] - [Exception Error] airconAPI.SetAllRoomStatus()");
			Log.e(TAG, "[Device_AllControlMode] - " + e.toString());
			e.printStackTrace();
			return Common.JSON.ERROR.Exception;
		}
	}


	/**
	 * Device_SetEachRoomStatus
	 *
	 * [Description] Set Unit Aircon Mode & Temperature
	 */
	public int Device_SetEachRoomStatus(byte room, int mode, double temp)
	{
		try {

			int iErr;
			if (airconAPI == null)
			{
				iErr = Common.JSON.ERROR.ApiNull;
				Log.e(TAG, "[Device_SetEachRoomStatus] - airconAPI unload !!!");
			}
			else
			{
				// mode is an int here, unlike the byte state in HeatingControl, and goes to
				// SetEachRoomStatus with room and temp unchanged.
				iErr = airconAPI.SetEachRoomStatus(room, mode, temp);
				if(iErr<0)
					Log.e(TAG, "[Device_SetEachRoomStatus] - airconAPI.SetEachRoomStatus (" + iErr + ")   ErrorCode = " + airconAPI.ErrorCode.ErrStr());
			}
			return iErr;
		} catch (Exception e) {
			Log.e(TAG, "[Device_SetEachRoomStatus] - [Exception Error] airconAPI.SetEachRoomStatus()");
			Log.e(TAG, "[Device_SetEachRoomStatus] - " + e.toString());
			e.printStackTrace();
			return Common.JSON.ERROR.Exception;
		}
	}

}
