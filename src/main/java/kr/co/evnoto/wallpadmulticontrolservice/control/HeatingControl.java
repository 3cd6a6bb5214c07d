/*
 * Forwards heating commands from the service to a HeatingV2API held from construction: all-room
 * on/off, per-room state and temperature, reservation, sleep and boiler settings. Each public
 * method follows the same path: check the API for null, pass its arguments unchanged to one API
 * call, log a negative result with the API's error string, and turn thrown exceptions into
 * Common.JSON.ERROR codes, so callers get an int status in place of an exception. A null API gives
 * ApiNull in the first four methods and -1 in Device_SetSleep and Device_SetBoiler. The only
 * shared state is the final API reference, and no call order is needed.
 */
package kr.co.evnoto.wallpadmulticontrolservice.control;

import android.util.Log;

import com.braletor.wallpadapi.HeatingV2API;
import com.util.LogUtil;

import kr.co.evnoto.wallpadmulticontrolservice.Common;

/**
 * [ Description ] HeatingControl
 */
public class HeatingControl {

	/**
	 * Taken from the runtime class, so logs read HeatingControl here and a subclass would log
	 * under its own name.
	 */
	String TAG = getClass().getSimpleName();
	/**
	 * Final and set only by the constructor; it may be null, which every public method checks
	 * before any device call.
	 */
	private final HeatingV2API mHeatingV2API;

	public HeatingControl(HeatingV2API mHeatingV2API){
		this.mHeatingV2API = mHeatingV2API;
	}

	/**
	 * Writes at debug level under TAG; only ctrlDeviceEntireMode calls it here.
	 */
	private void DebugLogOutput(String msg){
		Log.d(TAG, msg);
	}

	/**
	 * [Description] Set All Heating Mode On/Off Control
	 * @param onoff
	 * 		전체 난방 모드 값
	 */
	public int ctrlDeviceEntireMode(byte onoff) {
		DebugLogOutput("[ctrlDeviceEntireMode] - "
				+ "(DeriveMode:" + String.format("%02x", onoff) + ")");
		int iErr;
		if (mHeatingV2API == null)
		{
			iErr = Common.JSON.ERROR.ApiNull;
			Log.e(TAG, "[ctrlDeviceEntireMode] - heatingV2API unload !!!");
		}
		else
		{
			try {
				iErr = mHeatingV2API.SetAllRoomStatus(onoff);
				// Only negative results count as failure; zero or positive values go back to the
				// caller unchanged, and the API's ErrorCode text is read just for the log.
				if(iErr<0)
					Log.e(TAG, "[ctrlDeviceEntireMode] - heatingV2API.SetAllRoomStatus (" + iErr + ")   ErrorCode = " + mHeatingV2API.ErrorCode.ErrStr());
			} catch (RuntimeException e) {
				iErr = Common.JSON.ERROR.RuntimeException;
				LogUtil.errorLogInfo("", TAG, e);
			} catch (Exception e) {
				Log.e(TAG, "[ctrlDeviceEntireMode] - [Exception Error] heatingV2API.SetAllRoomStatus()");
				Log.e(TAG, "[ctrlDeviceEntireMode] - " + e.toString());
				iErr = Common.JSON.ERROR.Exception;
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		return iErr;
	}

	/**
	 * [Description] Set Unit Heating Mode & Temperature Control
	 * @param room
	 * 		난방룸 번호
	 * @param State
	 * 		HeatingV2_Const.State_Heating.OFF : 난방 끔
	 * 		HeatingV2_Const.State_Heating.ON : 난방 켬
	 * 		HeatingV2_Const.State_Heating.AWAY : 외출모드
	 * 		HeatingV2_Const.State_Heating.REST : 취침모드
	 * 		HeatingV2_Const.State_Heating.CHK_TEMPERATRUE : 온도설정모드
	 * @param temp
	 * 		설정온도(ON, CHK_TEMPERATRUE 동작시만 해당)
	 */
	public int ctrlDeviceUnitStatus(byte room, byte State, double temp) {
		int iErr;
		if (mHeatingV2API == null)
		{
			iErr = Common.JSON.ERROR.ApiNull;
			Log.e(TAG, "[ctrlDeviceUnitStatus] - heatingV2API unload !!!");
		}
		else
		{
			try {
				// State and temp are forwarded as given; the method itself does not drop temp for
				// OFF, AWAY or REST.
				iErr = mHeatingV2API.SetEachRoomStatus(room, State, temp);
				if(iErr<0)
					Log.e(TAG, "[ctrlDeviceUnitStatus] - heatingV2API.SetEachRoomStatus (" + iErr + ")   ErrorCode = " + mHeatingV2API.ErrorCode.ErrStr());
			} catch (RuntimeException e) {
				iErr = Common.JSON.ERROR.RuntimeException;
				LogUtil.errorLogInfo("", TAG, e);
			} catch (Exception e) {
				Log.e(TAG, "[ctrlDeviceUnitStatus] - [Exception Error] heatingV2API.SetEachRoomStatus()");
				Log.e(TAG, "[ctrlDeviceUnitStatus] - " + e.toString());
				iErr = Common.JSON.ERROR.Exception;
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		return iErr;
	}

	//유닛 난방 모드 설정 (외출모드 : Away, 취침모드 : Rest)
	//각 방 마다 단독적으로 제어 가능하도록 설정한다.
	// * @param room 유닛의 ID
	// * @param state 난방 끔\켬\외출\취침 모드 설정
	// * @param temp 온도 설정
	public int Device_SetEachRoomStatus(byte room, byte state, double temp) {
		int iErr;
		if (mHeatingV2API == null)
		{
			iErr = Common.JSON.ERROR.ApiNull;
			Log.e(TAG, "[Device_SetEachRoomStatus] - heatingV2API unload !!!");
		}
		else
		{
			try {
				iErr = mHeatingV2API.SetEachRoomStatus(room, state, temp);
				if(iErr<0)
					Log.e(TAG, "[Device_SetEachRoomStatus] - heatingV2API.SetEachRoomStatus (" + iErr + ")   ErrorCode = " + mHeatingV2API.ErrorCode.ErrStr());
			} catch (RuntimeException e) {
				iErr = Common.JSON.ERROR.RuntimeException;
				LogUtil.errorLogInfo("", TAG, e);
			} catch (Exception e) {
				iErr = Common.JSON.ERROR.Exception;
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		return iErr;
	}

	//난방 전체 제어 예약 설정
	public int Device_SetReservation(byte room, int schedule) {
		int iErr;
		if (mHeatingV2API == null)
		{
			iErr = Common.JSON.ERROR.ApiNull;
			Log.e(TAG, "[Device_SetReservation] - heatingV2API unload !!!");
		}
		else
		{
			try {
				// room is passed as a byte and schedule as an int, with no range check here.
				iErr = mHeatingV2API.SetReservation(room, schedule);
				if(iErr<0)
					Log.e(TAG, "[Device_SetReservation] - heatingV2API.SetReservation (" + iErr + ")   ErrorCode = " + mHeatingV2API.ErrorCode.ErrStr());
			} catch (RuntimeException e) {
				iErr = Common.JSON.ERROR.RuntimeException;
				LogUtil.errorLogInfo("", TAG, e);
			} catch (Exception e) {
				Log.e(TAG, "[Device_SetReservation] - [Exception Error] heatingV2API.SetReservation()");
				Log.e(TAG, "[Device_SetReservation] - " + e.toString());
				iErr = Common.JSON.ERROR.Exception;
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		return iErr;
	}

	//취침 설정
	public int Device_SetSleep(byte room, byte sleepTemp, byte sleepTime) {

		if (mHeatingV2API == null)
		{
			Log.e(TAG, "[Device_SetSleep] - heatingV2API unload !!!");
			// Returns -1 directly in place of Common.JSON.ERROR.ApiNull, so a caller comparing
			// against ApiNull will not match this case.
			return -1;
		}

		int iErr;
		try {
			// sleepTemp and sleepTime are bytes passed straight through with no range check here.
			iErr = mHeatingV2API.SetSleep(room, sleepTemp, sleepTime);
			if(iErr<0)
				Log.e(TAG, "[Device_SetSleep] - heatingV2API.SetSleep (" + iErr + ")   ErrorCode = " + mHeatingV2API.ErrorCode.ErrStr());
		} catch (RuntimeException e) {
			iErr = Common.JSON.ERROR.RuntimeException;
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Device_SetSleep] - [Exception Error] heatingV2API.SetSleep()");
			Log.e(TAG, "[Device_SetSleep] - " + e.toString());
			iErr = Common.JSON.ERROR.Exception;
			LogUtil.errorLogInfo("", TAG, e);
		}
		return iErr;
	}

	//보일러 설정
	public int Device_SetBoiler(byte select, byte value) {
		if (mHeatingV2API == null)
		{
			Log.e(TAG, "[Device_SetBoiler] - heatingV2API unload !!!");
			// Same -1 early return as Device_SetSleep, before any device call.
			return -1;
		}

		int iErr;
		try {
			// select and value are forwarded unchecked.
			iErr = mHeatingV2API.SetBoiler(select, value);
			if(iErr<0)
				Log.e(TAG, "[Device_SetBoiler] - heatingV2API.SetBoiler (" + iErr + ")   ErrorCode = " + mHeatingV2API.ErrorCode.ErrStr());
		} catch (RuntimeException e) {
			iErr = Common.JSON.ERROR.RuntimeException;
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Device_SetBoiler] - [Exception Error] heatingV2API.SetBoiler()");
			Log.e(TAG, "[Device_SetBoiler] - " + e.toString());
			iErr = Common.JSON.ERROR.Exception;
			LogUtil.errorLogInfo("", TAG, e);
		}
		return iErr;
	}

}
