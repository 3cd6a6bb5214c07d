package kr.co.evnoto.wallpadmulticontrolservice.control;

import android.util.Log;

import com.braletor.wallpadapi.KnxAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadmulticontrolservice.Common;

/**
 * [ Description ] LightControl
 */
public class LightControl {
	String TAG = getClass().getSimpleName();

	private KnxAPI mKnxAPI;

	public LightControl(KnxAPI mKnxAPI){
		this.mKnxAPI = mKnxAPI;
	}

	private void DebugLogOutput(String msg){
		Log.d(TAG, msg);
	}


	/**
	 * [Description] 거실 조명 On/Off Control
	 * @param onoff
	 * 	true : 켬
	 * 	false : 끔
	 */
	public int SetLivingLightOnOff(boolean onoff)
	{
		int iErr;
		// Only exceptions are logged; a negative API result is returned without a log line.
		try {
			if (mKnxAPI == null)
			{
				iErr = Common.JSON.ERROR.ApiNull;
			}
			else
			{
				// Common.INDEX_ALL : 거실 조명 전체
				iErr = mKnxAPI.SetLivingLightOnOff(Common.INDEX_ALL, onoff);
			}
		} catch (RuntimeException e) {
			iErr = Common.JSON.ERROR.RuntimeException;
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			iErr = Common.JSON.ERROR.Exception;
			LogUtil.errorLogInfo("", TAG, e);
		}
		return iErr;
	}

	/**
	 *
	 * @param onoff    전체 조명 상태 (on = true off = false)
	 */
	public int Device_All_Excecution_Release(boolean onoff)
	{
		// There is no try/catch, so exceptions from AllLightOnOff reach the caller and nothing is
		// logged.
		if (mKnxAPI == null)
		{
			return Common.JSON.ERROR.ApiNull;
		}
		else
		{
			return mKnxAPI.AllLightOnOff(onoff);
		}
	}

	/**
	 * [Description] 거실 조명 전체 조광 제어
	 * @param value
	 *  조광 값
	 */
	public int SetLightDimming(byte value)
	{
		if (mKnxAPI == null)
		{
			return Common.JSON.ERROR.ApiNull;
		}
		else
		{
			// This uses the same Common.INDEX_ALL room value as SetLivingLightOnOff to target all
			// living-room lights.
			return mKnxAPI.SetLightDimming(Common.INDEX_ALL, value);
		}
	}
}
