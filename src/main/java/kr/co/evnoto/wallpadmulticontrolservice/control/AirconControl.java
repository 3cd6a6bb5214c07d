/*
 * Turns air-conditioner commands into calls on a SystemAirconAPI, either for one unit chosen by
 * index or for all units at once. Power, air volume, mode and swing share one byte: power at bit
 * 0, air volume shifted left by 2, mode shifted left by 4 and swing at bit 7. The older calls send
 * that whole byte. The V2 calls send one field together with an option code naming it. The
 * single-field setters all feed into ctrlUnitAirconAllV2, ctrlEntireAirconAll or
 * ctrlEntireAirconAllV2, which check the handle, call the API and map the outcome to an int.
 * Success returns 0 and failure returns small negative codes or Common.JSON.ERROR constants,
 * because every public method catches its own exceptions.
 */
package kr.co.evnoto.wallpadmulticontrolservice.control;

import android.util.Log;

import com.braletor.commons.DataClasses;
import com.braletor.wallpadapi.SystemAirconAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadmulticontrolservice.Common;

/**
 * Apart from the handle and the mode snapshot it keeps no state between calls. A result depends
 * only on the arguments, the API and OPERATION_MODE.
 */
public class AirconControl {
    /**
     * This is an instance field taken from the runtime class, so a subclass would log under its
     * own simple name.
     */
    String TAG = this.getClass().getSimpleName();

    /**
     * This may be null if the constructor was given null. Every path that reaches the API checks
     * it first and returns -1 instead of throwing.
     */
    private SystemAirconAPI mSystemAirconAPI = null;
    /**
     * It is read once when the object is created, and nothing in this class reassigns it. Most
     * single-field setters return -1 without touching the API unless it equals Common.MODE_NOMAL.
     * The two V2 power calls skip this gate.
     */
    private int OPERATION_MODE = Common.MODE;

    /**
     * The handle is stored as given with no check, so a null handle only shows up later as -1
     * results.
     */
    public AirconControl(SystemAirconAPI airconAPI){
        this.mSystemAirconAPI = airconAPI;
    }

    /**
     * This is the debug-level output used for the success lines. Errors and inputs go through
     * Log.e and Log.i directly.
     */
    private void DebugLogOutput(String strLog)
    {
        Log.d(TAG, strLog);
    }

    /**
     * Sends only a temperature to one unit: option 16 with data byte 0, while the value travels in
     * the separate temperature argument. It returns -1 outside normal mode; otherwise it returns
     * whatever ctrlUnitAirconAllV2 returns. No range check is made on the temperature here.
     */
    public int ctrlUnitAirconSetTemperV2(byte hIndex,byte hSetTemper){
        try{
            Log.i(TAG, "[ctrlUnitAirconSetTemperV2] hIndex [" + hIndex + "], hSetTemper [" + hSetTemper + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlUnitAirconAllV2(hIndex, (byte)16, (byte)0, hSetTemper);
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAirconSetTemperV2(byte hIndex, byte hSetTemper)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Uses option 2 and moves the air volume to bit 2 and up, where the packed layout keeps it.
     * For example, hAirVol 3 is sent as 0x0C, and the temperature argument is 0.
     */
    public int ctrlUnitAirconAirVolV2(byte hIndex,byte hAirVol){
        try{
            // String.format with %02X prints a negative byte as its unsigned value, so -71 is
            // logged as 0xB9.
            Log.i(TAG, "[ctrlUnitAirconAirVolV2] hIndex [" + hIndex + "], hAirVol [" + String.format("0x%02X",hAirVol) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlUnitAirconAllV2(hIndex, (byte)2, (byte)(hAirVol<<2), (byte)0);
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAirconAirVolV2(byte hIndex, byte hAirVol)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }


    /**
     * Uses option 4 and moves the mode to bit 4 and up, so hMode 2 goes out as 0x20. The shift is
     * cast to byte, so a mode of 16 or more loses bits: 16<<4 = 256 becomes 0.
     */
    public int ctrlUnitAirconModeV2(byte hIndex,byte hMode){
        try{
            Log.i(TAG, "[ctrlUnitAirconModeV2] hIndex [" + hIndex + "], hMode [" + String.format("0x%02X",hMode) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlUnitAirconAllV2(hIndex, (byte)4, (byte)(hMode<<4), (byte)0);
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAirconModeV2(byte hIndex, byte hMode)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Uses option 1 with the power value unshifted, because power sits at bit 0. Unlike the other
     * unit V2 setters it does not check OPERATION_MODE, so power can be switched in any mode.
     */
    public int ctrlUnitAirconPowerV2(byte hIndex,byte hPower){
        try{
            Log.i(TAG, "[ctrlUnitAirconPowerV2] hIndex [" + hIndex + "], hPower [" + String.format("0x%02X",hPower) + "]");
            return ctrlUnitAirconAllV2(hIndex, (byte)1, hPower, (byte)0);
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAirconPowerV2(byte hIndex, byte hPower)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * This is the shared path for the unit V2 setters. It returns -1 when the handle is null and
     * -2 when SetUnitDeviceStatusV2 returns a negative value, after logging the API's ErrorCode
     * text. It returns -100 when that call throws a RuntimeException, Common.JSON.ERROR.Exception
     * for any other exception from it, and 0 otherwise.
     */
    public int ctrlUnitAirconAllV2(byte hIndex, byte hCtrlOption, byte hSetData, byte SetTemper){
        try{
            Log.i(TAG, "[ctrlUnitAirconAllV2] hIndex [" + hIndex + "], hCtrlOption [" + String.format("0x%02X",hCtrlOption) + "], hSetData [" + String.format("0x%02X",hSetData) + "], SetTemper [" + String.format("0x%02X",SetTemper) + "]");
            if(mSystemAirconAPI == null){
                Log.e(TAG,"[ctrlUnitAirconAllV2] - mSystemAirconAPI unload !!!");
                return -1;
            }
            // The inner try keeps API failures apart from the rest. An API RuntimeException gives
            // -100, while one thrown by the logging before it reaches the outer handler and gives
            // Common.JSON.ERROR.RuntimeException.
            try{
                int res = mSystemAirconAPI.SetUnitDeviceStatusV2(hIndex, hCtrlOption, hSetData, SetTemper);
                // Only negative results count as failure. Zero and positive values both fall
                // through to return 0, so a positive API result is not passed back to the caller.
                if(res < 0){
                    Log.e(TAG,"[ctrlUnitAirconAllV2] - mSystemAirconAPI.SetUnitDeviceStatusV2 ("+ res+")   ErrorCode = " + mSystemAirconAPI.ErrorCode.ErrStr());
                    return -2;
                }
            }catch(RuntimeException e){
                LogUtil.errorLogInfo("",TAG,e);
                return -100;
            }catch(Exception e){
                Log.e(TAG,"[ctrlUnitAirconAllV2] - [Exception Error] mSystemAirconAPI.SetUnitDeviceStatusV2(hIndex, hCtrlOption, hSetData, SetTemper)");
                Log.e(TAG,"[ctrlUnitAirconAllV2] - "+e.toString());
                LogUtil.errorLogInfo("",TAG,e);
                return Common.JSON.ERROR.Exception;
            }
            DebugLogOutput("[ctrlUnitAirconAllV2] - OK");
            return 0;
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAirconAllV2(byte hIndex, byte hCtrlOption, byte hSetData, byte SetTemper)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }


    /**
     * This is the older unit path. The whole packed byte and a double temperature go out in one
     * SetUnitDeviceStatus call, with the same -1, -2 and -100 codes as ctrlUnitAirconAllV2.
     * Nothing is range-checked or gated on OPERATION_MODE, so the byte must already be packed
     * correctly.
     */
    public int ctrlUnitAirconStatus(byte hIndex, byte hSetData, double dSetTemper)
    {
        try{
            if(mSystemAirconAPI == null){
                Log.e(TAG,"[ctrlUnitAirconStatus] - mSystemAirconAPI unload !!!");
                return -1;
            }
            try{
                int res = mSystemAirconAPI.SetUnitDeviceStatus(hIndex, hSetData, dSetTemper);
                if(res < 0){
                    Log.e(TAG,"[ctrlUnitAirconStatus] - mSystemAirconAPI.SetEachRoomStatus ("+ res+")   ErrorCode = " + mSystemAirconAPI.ErrorCode.ErrStr());
                    return -2;
                }
            }catch(RuntimeException e){
                LogUtil.errorLogInfo("",TAG,e);
                return -100;
            }catch(Exception e){
                Log.e(TAG,"[ctrlUnitAirconStatus] - [Exception Error] mSystemAirconAPI.SetEachRoomStatus()");
                Log.e(TAG,"[ctrlUnitAirconStatus] - "+e.toString());
                LogUtil.errorLogInfo("",TAG,e);
                return Common.JSON.ERROR.Exception;
            }
            DebugLogOutput("[ctrlUnitAirconStatus] - OK");
            return 0;
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAirconStatus(byte hIndex, int hSetData, double dSetTemper)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Packs without range checks. The validating overload below takes the same bytes in a different
     * order, with air volume before mode. Calls are told apart only by where the boolean sits, so
     * moving it switches to the validating version.
     */
    public int ctrlUnitAircon(byte nIndex, byte hPower, byte hMode, byte hAirVol, byte hSetTemper, boolean bAirSwing){
        try{
            DebugLogOutput("[ctrlUnitAircon] nIndex [" + nIndex +"], hPower [" + hPower + "]" +
                    ", hMode [" + hMode + "], hAirVol [" + hAirVol + "]" +
                    ", hSetTemper [" + hSetTemper + "], bAirSwing [" + bAirSwing + "]");
            // The fields are combined with + rather than |, so each value must fit below the next
            // shift. For example, hPower 1, hAirVol 2, hMode 3 and swing on give 1 + 8 + 48 + 128
            // = 185, which casts to byte 0xB9 (-71). An hAirVol of 4 adds 16 and would read as
            // mode 1.
            byte setData =(byte)(hPower + (hAirVol<<2) + (hMode << 4) + ((bAirSwing?0x01:0x00) << 7));
            // hSetTemper widens from byte to double here, so 24 arrives as 24.0, and this overload
            // cannot send a fractional temperature.
            return ctrlUnitAirconStatus(nIndex, setData, hSetTemper);
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlUnitAircon(byte nIndex, byte hPower, byte hMode, byte hAirVol, byte hSetTemper, boolean bAirSwing)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }


    /**
     * Checks run in this order: handle (-1), power range (-2), air volume range (-3), mode range
     * (-4), then set temperature (-300). Each check returns at once, so only the first failing
     * field is reported. A negative API result also gives -2, the same code as a power range
     * failure. Exceptions give -100 from the API call and -99 from anywhere else, not the
     * Common.JSON.ERROR codes.
     */
    public int ctrlUnitAircon(byte hIndex, byte hPower, byte hAirVol, byte hMode, boolean bAirSwing, byte hSetTemper)
    {
        byte setData;

        try
        {
            DebugLogOutput("[ctrlUnitAircon] hIndex [" + String.format("0x%02x",hIndex)+"], hPower [" + String.format("0x%02x",hPower) + "]" +
                    ", hAirVol [" + String.format("0x%02x",hAirVol) + "], hMode [" + String.format("0x%02x",hMode) + "]" +
                    ", bAirSwing [" + bAirSwing + "], hSetTemper [" + String.format("0x%02x",hSetTemper) + "]");

            if(mSystemAirconAPI == null){
                Log.e(TAG,"[ctrlUnitAircon] - airconAPI unload !!!");
                return -1;
            }

            if (!DataClasses.SystemAircon.POWER.checkPowerRange(hPower)) {
                Log.w(TAG,"[ctrlUnitAircon] hPower Out Of Range !!! ("+String.format("0x%02X",hPower)+")");
                return -2;
            }

            if (!DataClasses.SystemAircon.AIRVOLUME.checkAirVolRange(hAirVol)) {
                Log.w(TAG,"[ctrlUnitAircon] hAirVol Out Of Range !!! ("+String.format("0x%02X",hAirVol)+")");
                return -3;
            }

            if (!DataClasses.SystemAircon.MODE.checkModeRange(hMode)) {
                Log.w(TAG,"[ctrlUnitAircon] hMode Out Of Range !!! ("+String.format("0x%02X",hMode)+")");
                return -4;
            }

            // A temperature of 0 skips the bound check and is still sent as 0.0. Bounds apply only
            // in Cooling and Heating; in any other mode, Auto included, the value goes out
            // unchecked.
            if(hSetTemper != 0)
            {
                if(hMode == DataClasses.SystemAircon.MODE.Cooling)
                {
                    // The bounds are inclusive and come from the support info the API holds. With
                    // a cooling range of 18 to 30, both 18 and 30 pass, while 17 and 31 return
                    // -300. If any of the nested objects were null, the NullPointerException would
                    // reach the outer handler and give -99.
                    if(hSetTemper < mSystemAirconAPI.data.Device.info.Support.hMinCoolSetTemper || mSystemAirconAPI.data.Device.info.Support.hMaxCoolSetTemper < hSetTemper)
                    {
                        Log.w(TAG,"[ctrlUnitAircon] MODE.Cold -> hMinCoolSetTemper ["+mSystemAirconAPI.data.Device.info.Support.hMinCoolSetTemper+"]"+
                                ", hMaxCoolSetTemper ["+mSystemAirconAPI.data.Device.info.Support.hMaxCoolSetTemper+"]"+
                                ", hSetTemper Out Of Range !!! - ("+hSetTemper+")");
                        return -300;
                    }
                }
                else if (hMode == DataClasses.SystemAircon.MODE.Heating)
                {
                    if(hSetTemper < mSystemAirconAPI.data.Device.info.Support.hMinHeatSetTemper || mSystemAirconAPI.data.Device.info.Support.hMaxHeatSetTemper < hSetTemper)
                    {
                        Log.w(TAG,"[ctrlUnitAircon] MODE.Heat -> hMinHeatSetTemper ["+mSystemAirconAPI.data.Device.info.Support.hMinHeatSetTemper+"]"+
                                ", hMaxHeatSetTemper ["+mSystemAirconAPI.data.Device.info.Support.hMaxHeatSetTemper+"]"+
                                ", hSetTemper Out Of Range !!! - ("+hSetTemper+")");
                        return -300;
                    }
                }
            }

            // This is the same additive packing as the unchecked overload, applied to values that
            // passed the range checks above.
            setData =(byte)(hPower + (hAirVol<<2) + (hMode << 4) + ((bAirSwing?0x01:0x00) << 7));
            try{
                // The API is called directly rather than through ctrlUnitAirconStatus, so its
                // failure codes are this method's own. The byte temperature widens to double as it
                // does there.
                int res = mSystemAirconAPI.SetUnitDeviceStatus(hIndex, setData, hSetTemper);
                if(res < 0)
                {
                    Log.e(TAG,"[ctrlUnitAircon] - airconAPI.SetEachRoomStatus ("+ res+")   ErrorCode = " + mSystemAirconAPI.ErrorCode.ErrStr());
                    return -2;
                }
            }catch(RuntimeException e){
                LogUtil.errorLogInfo("",TAG,e);
                return -100;
            }catch(Exception e)
            {
                Log.e(TAG,"[ctrlUnitAircon] - [Exception Error] airconAPI.SetEachRoomStatus()");
                Log.e(TAG,"[ctrlUnitAircon] - "+e.toString());
                LogUtil.errorLogInfo("",TAG,e);
                return -100;
            }
            DebugLogOutput("[ctrlUnitAircon] - OK");
            return 0;
        }
        catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return -99;
        }catch(Exception e)
        {
            Log.e(TAG,"[Exception] ctrlUnitAircon(byte hIndex, int nSetData, double dSetTemper)");
            LogUtil.errorLogInfo("",TAG,e);
            return -99;
        }
    }


    /**
     * This is the all-units counterpart of ctrlUnitAirconStatus: one packed byte goes to
     * SetEntireDeviceStatus with no temperature. It returns -1 for a null handle and -2 for a
     * negative result. A RuntimeException from the call gives Common.JSON.ERROR.RuntimeException,
     * and any other exception gives -100.
     */
    public int ctrlEntireAirconAll(byte hSetData)
    {
        try
        {
            if(mSystemAirconAPI == null){
                Log.e(TAG,"[ctrlEntireAirconAll] - mSystemAirconAPI unload !!!");
                return -1;
            }
            try{
                int res = mSystemAirconAPI.SetEntireDeviceStatus(hSetData);
                if(res < 0)
                {
                    Log.e(TAG,"[ctrlEntireAirconAll] - mSystemAirconAPI.SetAllRoomStatus ("+ res+")   ErrorCode = " + mSystemAirconAPI.ErrorCode.ErrStr());
                    return -2;
                }
            }catch(RuntimeException e){
                LogUtil.errorLogInfo("",TAG,e);
                return Common.JSON.ERROR.RuntimeException;
            }catch(Exception e)
            {
                Log.e(TAG,"[ctrlEntireAirconAll] - [Exception Error] airconAPI.SetEntireDeviceStatus()");
                Log.e(TAG,"[ctrlEntireAirconAll] - "+e.toString());
                LogUtil.errorLogInfo("",TAG,e);
                return -100;
            }

            DebugLogOutput("[ctrlEntireAirconAll] - OK");
            return 0;
        }
        catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        }catch(Exception e)
        {
            Log.e(TAG,"[Exception] ctrlEntireAirconAll(byte hSetData)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }


    /**
     * Because this goes through the packed, non-V2 path, bit 7 is always 0 in what is sent. hPower
     * is added at bit 0 without any range check.
     */
    public int ctrlEntireAirconPower(byte hPower){
        try{
            Log.i(TAG, "[ctrlEntireAirconPower] hPower [" + String.format("0x%02X",hPower) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                // Only power comes from the caller. Air volume Auto and mode Auto are sent along
                // with it for all units.
                return ctrlEntireAirconAll((byte)(hPower + (DataClasses.SystemAircon.AIRVOLUME.Auto<<2) + (DataClasses.SystemAircon.MODE.Auto << 4)));
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconPower(byte hPower)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Changing the mode this way also sends power On and air volume Auto with bit 7 at 0, because
     * the non-V2 call carries every field. ctrlEntireAirconModeV2 sends the mode alone.
     */
    public int ctrlEntireAirconMode(byte hMode){
        try{
            Log.i(TAG, "[ctrlEntireAirconMode] hMode [" + String.format("0x%02X",hMode) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlEntireAirconAll((byte)(DataClasses.SystemAircon.POWER.On + (DataClasses.SystemAircon.AIRVOLUME.Auto<<2) + (hMode << 4)));
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconMode(byte hMode)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * This also sends power On and mode Auto around the chosen air volume. For example, air volume
     * 1 packs as POWER.On + 4 + (MODE.Auto << 4).
     */
    public int ctrlEntireAirconAirVol(byte hAirVol){
        try{
            Log.i(TAG, "[ctrlEntireAirconAirVol] hAirVol [" + String.format("0x%02X",hAirVol) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlEntireAirconAll((byte) (DataClasses.SystemAircon.POWER.On + (hAirVol<<2) + (DataClasses.SystemAircon.MODE.Auto << 4)));
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconAirVol(byte hAirVol)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * This is the shared path for the all-units V2 setters: an option code and a data byte go to
     * SetEntireDeviceStatusV2. Its codes match ctrlEntireAirconAll, except that a non-runtime
     * exception from the call gives Common.JSON.ERROR.Exception instead of -100.
     */
    public int ctrlEntireAirconAllV2(byte hCtrlOption, byte hSetData)
    {
        try
        {
            Log.i(TAG, "[ctrlEntireAirconAllV2] hCtrlOption [" + String.format("0x%02X",hCtrlOption)+ "], hSetData [" + String.format("0x%02X",hSetData) + "]");
            if(mSystemAirconAPI == null){
                Log.e(TAG,"[ctrlEntireAirconAllV2] - mSystemAirconAPI unload !!!");
                return -1;
            }
            try{
                int res = mSystemAirconAPI.SetEntireDeviceStatusV2(hCtrlOption, hSetData);
                if(res < 0)
                {
                    Log.e(TAG,"[ctrlEntireAirconAllV2] - mSystemAirconAPI.SetAllRoomStatus ("+ res+")   ErrorCode = " + mSystemAirconAPI.ErrorCode.ErrStr());
                    return -2;
                }
            }catch(RuntimeException e){
                LogUtil.errorLogInfo("",TAG,e);
                return Common.JSON.ERROR.RuntimeException;
            }catch(Exception e)
            {
                Log.e(TAG,"[ctrlEntireAirconAllV2] - [Exception Error] mSystemAirconAPI.SetEntireDeviceStatus()");
                Log.e(TAG,"[ctrlEntireAirconAllV2] - "+e.toString());
                LogUtil.errorLogInfo("",TAG,e);
                return Common.JSON.ERROR.Exception;
            }

            DebugLogOutput("[ctrlEntireAirconAllV2] - OK");
            return 0;
        }
        catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        }catch(Exception e)
        {
            Log.e(TAG,"[Exception] ctrlEntireAirconAllV2(byte hCtrlOption, byte hSetData)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Uses option 1 with power at bit 0. Like the unit power V2 call, it ignores OPERATION_MODE.
     */
    public int ctrlEntireAirconPowerV2(byte hPower){
        try{
            Log.i(TAG, "[ctrlEntireAirconPowerV2] hPower [" + String.format("0x%02X",hPower) + "]");
            return ctrlEntireAirconAllV2((byte)1, hPower);
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconPowerV2(byte hPower)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Uses option 2 with air volume at bit 2 and up, as ctrlUnitAirconAirVolV2 does, so hAirVol 1
     * goes out as 0x04.
     */
    public int ctrlEntireAirconAirVolV2(byte hAirVol){
        try{
            Log.i(TAG, "[ctrlEntireAirconAirVolV2] hAirVol [" + String.format("0x%02X",hAirVol) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlEntireAirconAllV2((byte)2, (byte)(hAirVol<<2));
            }else{
                return -1;
            }

        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconAirVolV2(byte hAirVol)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }

    }

    /**
     * Uses option 4 with mode at bit 4 and up, so hMode 1 goes out as 0x10 and hMode 3 as 0x30.
     */
    public int ctrlEntireAirconModeV2(byte hMode){
        try{
            Log.i(TAG, "[ctrlEntireAirconModeV2] hMode [" + String.format("0x%02X",hMode) + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlEntireAirconAllV2((byte)4, (byte)(hMode<<4));
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconModeV2(byte hMode)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * Returns -1 outside normal mode; otherwise it returns what ctrlEntireAirconAllV2 returns.
     */
    public int ctrlEntireAirconAirSwingV2(boolean bAirSwing){
        try{
            Log.i(TAG, "[ctrlEntireAirconAirSwingV2] bAirSwing [" + bAirSwing + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                // Option 8 selects swing, bit 7 (0x80) of the packed layout.
                return ctrlEntireAirconAllV2((byte)8, (bAirSwing?(byte)0x80:(byte)0));
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.RuntimeException;
        } catch(Exception e){
            Log.e(TAG,"[Exception] ctrlEntireAirconAirSwingV2(boolean bAirSwing)");
            LogUtil.errorLogInfo("",TAG,e);
            return Common.JSON.ERROR.Exception;
        }
    }

    /**
     * This is the unit counterpart of ctrlEntireAirconAirSwingV2 and passes temperature 0. Its
     * handlers return -99, unlike the other V2 setters, which return Common.JSON.ERROR codes.
     */
    public int ctrlUnitAirconAirSwingV2(byte hIndex,boolean bAirSwing) {
        try {
            Log.i(TAG, "[ctrlUnitAirconAirSwingV2] hIndex [" + hIndex + "], bAirSwing [" + bAirSwing + "]");
            if(OPERATION_MODE == Common.MODE_NOMAL){
                return ctrlUnitAirconAllV2(hIndex, (byte)8, (bAirSwing?(byte)0x80:(byte)0), (byte)0);
            }else{
                return -1;
            }
        }catch(RuntimeException e){
            LogUtil.errorLogInfo("",TAG,e);
            return -99;
        } catch (Exception e) {
            Log.e(TAG, "[Exception] ctrlUnitAirconAirSwingV2(byte hIndex, boolean bAirSwing)");
            LogUtil.errorLogInfo("", TAG, e);
            return -99;
        }
    }

}
