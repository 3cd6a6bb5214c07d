/*
 * Turns single ventilator commands into calls on one VentiAPI instance and reports each outcome as
 * an int code. Every public method follows the same path: an optional argument range check, a null
 * check on the API, one setter call, an error log when the setter returns a negative value, and
 * mapping of any thrown exception to a code from Common.JSON.ERROR. The API reference is the only
 * shared state. It is fixed at construction and never replaced, so a null API makes every command
 * return the ApiNull code. Callers read the returned int rather than catching exceptions.
 */
package kr.co.evnoto.wallpadmulticontrolservice.control;

import android.util.Log;

import com.braletor.commons.DataClasses;
import com.braletor.wallpadapi.VentiAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadmulticontrolservice.Common;

public class VentiControl 
{
    /**
     * Resolved at runtime from the concrete class, so a subclass would log under its own simple
     * name.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Final and assigned once; the per-method null checks exist because the constructor accepts
     * null without complaint.
     */
    private final VentiAPI mVentiAPI;
    
    public VentiControl(VentiAPI api) 
    {
        // No validation here; a null api is stored and surfaces later as Common.JSON.ERROR.ApiNull
        // from each control method.
        mVentiAPI = api;
    }
    
    /**
     * Debug-level wrapper around Log.d using the class tag; the control methods below log their
     * errors through Log.e directly.
     */
    private void DebugLogOutput(String strLog)
    {
        Log.d(TAG, strLog);
    }

    /**
     * Switches the unit on or off by forwarding onOff to SetOnOff. Unlike the other toggles, the
     * null-API branch here returns ApiNull without writing a log line.
     */
    public int ctrlDevicePower(boolean onOff) {
    	        
    	// Placeholder: every branch below assigns errCode before the return, so this value only
    	// matters if a new branch is added without an assignment.
    	int errCode = -100;

		try {
	    	// need null check
	    	if (null == mVentiAPI) {
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetOnOff(onOff);
				// error check
				if (errCode < 0) {
					// ErrStr is read only after a negative return, so the API's own description is
					// logged next to the numeric code.
					Log.e(TAG, "[ctrlDevicePower] SetOnOff - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			// This catch must stay ahead of the Exception catch because RuntimeException is a
			// subclass; reversed, the compiler rejects the second clause as unreachable. Only
			// LogUtil records this case, so no method-specific message is written.
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			// Checked exceptions land here; the message includes the requested onOff value so the
			// failure can be matched to the command.
			Log.e(TAG,
					"[ctrlDevicePower] - [Exception Error] mVentilAPI.SetOnOff("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        // The caller gets the API's own code unchanged on success or on a reported failure; only
        // the null and exception paths substitute Common.JSON.ERROR values.
        return errCode;
    }
    
    /**
     * Same flow as ctrlDevicePower, passing onOff to SetAirCleanAuto; here the null-API case also
     * writes an error log.
     */
    public int ctrlDeviceAutoAirClean(boolean onOff) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceAutoAirClean] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetAirCleanAuto(onOff);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceAutoAirClean] SetAirCleanAuto - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceAutoAirClean] - [Exception Error] mVentilAPI.SetAirCleanAuto("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    
    /**
     * Toggles reservation with SetReservationOnOff; the schedule content itself is sent separately
     * by Device_SaveSchedule.
     */
    public int ctrlDeviceReservation(boolean onOff) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceReservation] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetReservationOnOff(onOff);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceReservation] SetReservationOnOff - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceReservation] - [Exception Error] mVentilAPI.SetReservationOnOff("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    /**
     * Validates windType with DataClasses.Venti.WIND.CheckRange before anything else, so an
     * out-of-range value returns OutOfRange even when the API is null, and SetWind is never
     * called.
     */
    public int ctrlDeviceWindType(byte windType) {
    	
        int errCode = -100;
    	   // range check
        if (!DataClasses.Venti.WIND.CheckRange(windType)) {
            // The byte is printed as two hex digits; for example windType 10 logs "[0a]", and a
            // negative byte prints in unsigned form, such as -1 as "[ff]".
            Log.e(TAG, "[ctrlDeviceWindType] - Wind Param  Out of range!!! ("
                    + String.format("[%02x]", windType) + ")");
            return Common.JSON.ERROR.OutOfRange;
        }

        
		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceWindType] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetWind(windType);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceWindType] SetWind - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			// Unlike the boolean setters, this message omits the argument, so the wind value
			// appears only in the range-check log.
			Log.e(TAG,
					"[ctrlDeviceWindType] - [Exception Error] mVentilAPI.SetWind");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}


    	
        return errCode;
    }

    
    
    /**
     * Forwards onOff to SetByPass, with the same null, error-log and exception mapping as the
     * other toggles.
     */
    public int ctrlDeviceNaturalVentil(boolean onOff) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceNaturalVentil] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetByPass(onOff);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceNaturalVentil] SetByPass - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceNaturalVentil] - [Exception Error] mVentilAPI.SetByPass("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    /**
     * Forwards onOff to SetAutoDriving and returns its code under the same mapping.
     */
    public int ctrlDeviceAutoVentil(boolean onOff) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceAutoVentil] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetAutoDriving(onOff);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceAutoVentil] SetAutoDriving - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceAutoVentil] - [Exception Error] mVentilAPI.SetAutoDriving("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    public int ctrlDeviceInternalVentil(boolean onOff) {
    	
        int errCode = -100;

		try {
			// need null check
			if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceInternalVentil] - ventiAPI unload !!!");
				// Returns ApiNull straight from inside the try instead of assigning errCode; the
				// caller sees the same result as from the sibling methods.
				return Common.JSON.ERROR.ApiNull;
	}
			// Reached only with a non-null API because of the early return above.
			errCode = mVentiAPI.SetInnerCycle(onOff);

			// error check
			if (errCode < 0) {
				Log.e(TAG, "[ctrlDeviceInternalVentil] SetInnerCycle - Error ("
						+ errCode + ")   ErrorCode = "
						+ mVentiAPI.ErrorCode.ErrStr());
	}

		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceInternalVentil] - [Exception Error] ventiAPI.SetInnerCycle("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    /**
     * Forwards onOff to SetOutAirClean and returns its code under the same mapping.
     */
    public int ctrlDeviceOutAirClean(boolean onOff) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceOutAirClean] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetOutAirClean(onOff);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceOutAirClean] SetOutAirClean - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceOutAirClean] - [Exception Error] mVentilAPI.SetOutAirClean("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    /**
     * Forwards onOff to SetHeater and returns its code under the same mapping.
     */
    public int ctrlDeviceHeater(boolean onOff) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceHeater] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetHeater(onOff);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceHeater] SetHeater - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceHeater] - [Exception Error] mVentilAPI.SetHeater("
							+ onOff + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    /**
     * The boolean is passed to SetSleepMode as-is; what true and false select is decided by the
     * API.
     */
    public int ctrlDeviceSleepMode(boolean mode) {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceSleepMode] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetSleepMode(mode);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceSleepMode] SetSleepMode - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceSleepMode] - [Exception Error] mVentilAPI.SetSleepMode("
							+ mode + ")");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    public int ctrlDeviceTimer(int TimerValue) {
    	
        int errCode = -100;
    	   // range check
        if (!(TimerValue >= 0 && TimerValue <= 240)) {
            Log.e(TAG, "[ctrlDeviceTimer] - Timer Param Out of range!!! ("
                    + TimerValue + ")");
            return Common.JSON.ERROR.OutOfRange;
        }

        
		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceTimer] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				// The int is forwarded unchanged once it has passed the range check.
				errCode = mVentiAPI.SetTimer(TimerValue);
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceTimer] SetTimer - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceTimer] - [Exception Error] mVentilAPI.SetTimer");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}


    	
        return errCode;
    }
    
    /**
     * Takes no argument and returns the SetFilterReset code; each call invokes SetFilterReset
     * again, with no guard against repeats.
     */
    public int ctrlDeviceResetFilter() {
    	    	
    	int errCode = -100;

		try {
	    	if (null == mVentiAPI) {
				Log.e(TAG, "[ctrlDeviceResetFilter] - mVentilAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
	}
			else {
				errCode = mVentiAPI.SetFilterReset();
				// error check
				if (errCode < 0) {
					Log.e(TAG, "[ctrlDeviceResetFilter] SetFilterReset - Error ("
							+ errCode + ")   ErrorCode = "
							+ mVentiAPI.ErrorCode.ErrStr());
				}
			}
		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG,
					"[ctrlDeviceResetFilter] - [Exception Error] mVentilAPI.SetFilterReset()");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        return errCode;
    }
    
    
   
    
    /**
     * Sends the schedule bytes to SetReservationSchedule unchanged. This method checks neither
     * their length nor null, so any validation of the array is left to the API.
     */
    public int Device_SaveSchedule(byte[] schedules) {
    	
    	
        int errCode = -100;
    	   

		try {
			// need null check
			if (null == mVentiAPI) 
			{
				Log.e(TAG, "[Device_SaveSchedule] - ventiAPI unload !!!");
				errCode = Common.JSON.ERROR.ApiNull;
			}
			else
			{
				errCode = mVentiAPI.SetReservationSchedule(schedules);
	    	
				// error check
				if (errCode < 0) 
				{
					Log.e(TAG, "[Device_SaveSchedule] WindCtr - Error (" + errCode + ")   ErrorCode = " + mVentiAPI.ErrorCode.ErrStr());
				}
			}

		} catch (java.lang.RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.RuntimeException;
		} catch (Exception e) {
			Log.e(TAG, "[Device_SaveSchedule] - [Exception Error] ventiAPI.SetReservationSchedule()");
			LogUtil.errorLogInfo("", TAG, e);
			errCode = Common.JSON.ERROR.Exception;
		}
    	
        // Same code contract as the other methods: the API result, or ApiNull, RuntimeException or
        // Exception from Common.JSON.ERROR.
        return errCode;
    }
    

}
