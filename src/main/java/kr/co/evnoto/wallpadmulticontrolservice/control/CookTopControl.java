/*
 * Passes cooktop circuit-close requests to a CooktopAPI, either for every circuit or for one
 * circuit chosen by ID. Each method returns the API's own result unchanged,
 * Common.JSON.ERROR.ApiNull when no handle was given, or a Common.JSON.ERROR exception code.
 * Exceptions are caught and never rethrown.
 */
package kr.co.evnoto.wallpadmulticontrolservice.control;

import android.util.Log;

import com.braletor.wallpadapi.CooktopAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadmulticontrolservice.Common;

public class CookTopControl {

    String TAG = this.getClass().getSimpleName();

    /**
     * It is set once by the constructor and may be null. Both methods check it on every call.
     */
    private CooktopAPI mCooktopAPI = null;

    public CookTopControl(CooktopAPI mCooktopAPI)
    {
        this.mCooktopAPI = mCooktopAPI;
    }

    private void DebugLogOutput(String strData)
    {
        Log.d(TAG, strData);
    }

    /**
     * The result of setEntireCircuitClose is returned as it is, so its sign and meaning come from
     * CooktopAPI.
     */
    public int AllDeviceClose() {
        int nRetCode = 0;
        try {
            if(mCooktopAPI == null)
            {
                nRetCode = Common.JSON.ERROR.ApiNull;
            }
            else
            {
                nRetCode = mCooktopAPI.setEntireCircuitClose((byte) 0x00);
            }


        }catch(RuntimeException e)
        {
            LogUtil.errorLogInfo("",TAG,e);
            nRetCode = Common.JSON.ERROR.RuntimeException;
        }
        catch(Exception e){
            LogUtil.errorLogInfo("",TAG,e);
            nRetCode = Common.JSON.ERROR.Exception;
        }
        return nRetCode;
    }

    /**
     * It only closes circuit hID through setUnitCircuitClose and reads no status.
     */
    public int ctrlDeviceUnitStatus(byte hID){
        int nRetCode = 0;
        try {
            if(mCooktopAPI == null)
            {
                nRetCode = Common.JSON.ERROR.ApiNull;
            }
            else
            {
                // Uses the same fixed first argument 0x00 as AllDeviceClose and forwards
                // hID untouched.
                nRetCode = mCooktopAPI.setUnitCircuitClose((byte) 0x00,hID);
            }

        }catch(RuntimeException e)
        {
            LogUtil.errorLogInfo("",TAG,e);
            nRetCode = Common.JSON.ERROR.RuntimeException;
        }
        catch(Exception e){
            LogUtil.errorLogInfo("",TAG,e);
            nRetCode = Common.JSON.ERROR.Exception;
        }
        return nRetCode;
    }
}
