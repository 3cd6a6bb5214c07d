package com.braletor.wallpadapi;

import android.os.RemoteException;
import android.util.Log;

import com.braletor.commons.APIErrorCode;
import com.braletor.wallpaddevservice.DevCtrCMD;
import com.util.LogUtil;

/**
 * Base for device APIs. Every command is a ';'-separated string that starts with TitleStr and goes
 * through DevctrCMD.Control_Device, and every reply is split on ';'.
 */
public class WallPadDevAPI {
    private final static String TAG = "WallPadDevAPI";

    public APIErrorCode ErrorCode = new APIErrorCode();
    public TransactionMonitor TRInfo = new TransactionMonitor();

    public WallPadDevAPI() { }

    DevCtrCMD DevctrCMD;
    String TitleStr;
    /**
     * 특정 기기의 입력 상태가 변경되었을시 성공(loginfo = "SUCCESS") 또는 실패(loginfo: "FAIL")을 전달하는 Broadcast의 이름을 서비스에 등록
     * 상태가 변경된 기기 타입과 인덱스를 loginfo에 명시
     * @param loginfo 도착여부를 받을 방법을 명시 ex)"REGBRAC;actionView:1;actionView:2;actionView:3;...;actionView:n;BRACName"
     */
    public void regChangedBR(String loginfo) {
        // Sent as "<TitleStr>;REGBRAC;<loginfo>". loginfo is passed through as given.
        SendCMD(TitleStr +";" + "REGBRAC;" + loginfo);
    }

    /**
     * 입력 상태가 이전에 REGBRAC명령으로 등록된 Broadcast에 대해 Broadcast 명령을 해제 시킨다.
     * @param loginfo  comment of regchanged 명령으로 등록된 info를 unreg의 info로 명시 ex) REGBRAC;actionView:1;actionView:2;BRACName  -> ;UNREGBRAC;actionView:1;actionView:2;BRACName
     */
    public void unregChangedBR(String loginfo) {
        String temp = TitleStr + ";" + "UNREGBRAC;" ;
        // A null loginfo goes out as the text "null", so the service always gets a third field.
        if(loginfo == null)
            temp += "null";
        else
            temp += loginfo;
        SendCMD(temp);
    }

    /**
     * Device Service의 실행중 디버깅 로그를 동작시킨다.
     * 실행 이후 디버깅 로그로 all이 설정된 모든 서비스는 별도의 디버깅 로그를 사용자에게 제공해야 한다.
     * @param onoff 디버깅 로그 동작설정
     */
    public void SetLogOnOff(boolean onoff) {
        SendCMD(TitleStr + ";" + "SETLOGONOFF;" + onoff);
    }

    /**
     * Returns true only for a reply of exactly two fields, "SUCCESS;true" (case-insensitive). A
     * null reply, any other shape, or an exception all give false.
     */
    public boolean GetLogOnOff()
    {
        String temp = TitleStr + ";" + "GETLOGONOFF;0";
        try {
            String ret = SendCMD(temp);
            if(ret == null) return false;
            String[] arr = ret.split(";");
            if (arr == null) return false;
            if (arr.length != 2) return false;
            if (arr[0].equals("SUCCESS")) {
                return Boolean.parseBoolean(arr[1]);
            } else {
                return false;
            }
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return false;
        } catch (Exception e) {
            Log.e(TitleStr, "[Exception Error] GetLogOnOff");
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }
    }

    /**
     * Command를 인자로 받아 처리하고 서비스에서 반환값을 String으로 받는다.
     * @param param Service 처리 param
     * @return 디바이스 처리 결과
     */
    protected String SendCMD(String param) {
        String ret = null;
        try {
            // With no service attached, this returns a reply shaped like a service failure, so
            // callers parse it as error code -1000.
            if(DevctrCMD == null) return "FAIL;-1000";
            ret = DevctrCMD.Control_Device(param);
        } catch (RemoteException re) {
            Log.e(TitleStr, "[RemoteException Error] SendCMD");
            LogUtil.errorLogInfo("", TAG, re);
            // This reply has a single field and no ';'. The int readers turn it into -101.
            ret =  "EXCEPTION";
        }
        return ret;
    }

    /**
     * Command를 인자 (Five Integer) 로 받아 처리하고 반환값을 int 형으로 받는다
     * @param DeviceType Command를 받는 장치 이름
     * @param behavior param 컨트롤 Command
     * @param index param optional index 0
     * @param index2 param optional index 1
     * @param index3 param optional index 2
     * @param value param optional value 0
     * @param value2 param optional value 1
     * @return 디바이스 처리 결과
     */
    protected int SendNReadCMD_int(String DeviceType, String behavior, int index, int value, int index2, int value2, int index3) {
        if( DeviceType == null ) return -1;
        if( behavior == null ) return -2;
        // The fields go in the order index, value, index2, value2, index3, which is not the
        // javadoc order. For example, TitleStr "T", "LIGHT", "GET", 1, 2, 0, 0, 0 gives
        // "T;LIGHT;GET:1:2:0:0:0".
        String CMD = String.format("%s;%s;%s:%d:%d:%d:%d:%d",TitleStr, DeviceType, behavior, index, value, index2, value2, index3);
        try {
            Log.i("WallPadDevAPI", TitleStr + " getstate cmd " + CMD);
            String ret = SendCMD(CMD);
            Log.i("WallPadDevAPI", TitleStr + " getstate cmd ret : " + ret);
            String[] arr = ret.split(";");
            if(arr == null) return -101;
            if(arr[0].equals("SUCCESS")) {
                if(arr.length==1) {
                    return 0;
                } else {
                    return Integer.parseInt(arr[1]);
                }
            }
            else if(arr.length >= 2){
                ErrorCode.Set_Error_Code(Integer.parseInt(arr[1]));
                return Integer.parseInt(arr[1]);
            }
            else {
                Log.e("WallPadDevAPI", "[SendNReadCMD_int] Error : " + arr[0]);
                return -101;
            }
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return -1;
        } catch (Exception e) {
            Log.e("WallPadDevAPI", "[SendNReadCMD_int] Exception Error - (" + CMD + ")");
            LogUtil.errorLogInfo("", TAG, e);
            return -1;
        }
    }

    /**
     * Command를 인자 (Array) 로 받아 처리하고 반환값을 int형으로 받는다.
     * @param param serial user id
     * @param ctrl serial control code
     * @param Rdata serial receive data
     * @return 디바이스 처리 결과
     */
    protected int SendNReadCMD_int(String param, String ctrl, byte[] Rdata) {
        if( param == null ) return -1;
        if( ctrl == null ) return -2;
        if( Rdata == null)
        {
            Log.w(TitleStr, "[SendNReadCMD_int] Param - param is null !!!");
            return -1;
        }
        // Each byte is appended as a signed int followed by ':', so the command ends in ':'. For
        // example, {1, (byte)200} gives "T;p;c:1:-56:".
        String CMD = String.format("%s;%s;%s:", TitleStr, param, ctrl);

        for(int ix=0 ; ix<Rdata.length ; ix++)
            CMD += Rdata[ix] +":";

        try {
            String ret = SendCMD(CMD);
            String[] arr = ret.split(";");
            if(arr == null) return -101;
            if(arr[0].equals("SUCCESS") ) {
                if(arr.length==1)   return 0;
                else                return Integer.parseInt(arr[1]);
            }
            else if(arr.length >= 2){
                ErrorCode.Set_Error_Code(Integer.parseInt(arr[1]));
                return Integer.parseInt(arr[1]);
            }
            else {
                Log.e("WallPadDevAPI", "[SendNReadCMD_int] Error : " + arr[0]);
                return -101;
            }
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return -1;
        } catch (Exception e) {
            Log.e(TitleStr, "[SendNReadCMD_int] Exception Error - (" + CMD + ")");
            LogUtil.errorLogInfo("", TAG, e);
            return -1;
        }
    }


    /**
     * Command를 인자 (Five Integer) 로 받아 처리하고 반환값을 String으로 받는다
     * @param DeviceType Command를 받는 장치 이름
     * @param behavior param 컨트롤 Command
     * @param index param optional index 0
     * @param index2 param optional index 1
     * @param index3 param optional index 2
     * @param value param optional value 0
     * @param value2 param optional value 1
     * @return 디바이스 처리 결과
     */
    protected String SendNReadCMD_str(String DeviceType, String behavior, int index, int value, int index2, int value2, int index3) {
        // Null DeviceType or behavior is formatted as "null" here, not rejected.
        String CMD = String.format("%s;%s;%s:%d:%d:%d:%d:%d",TitleStr, DeviceType, behavior, index, value, index2, value2, index3);
        try {
            String ret = SendCMD(CMD);
            if(ret != null) {
                String[] arr = ret.split(";");
                if (arr != null) {
                    // On failure the code is stored in ErrorCode, but the raw reply is still
                    // returned for the caller to inspect.
                    if (!arr[0].equals("SUCCESS")) {
                        if (arr.length >= 2) {
                            ErrorCode.Set_Error_Code(Integer.parseInt(arr[1]));
                        }
                    }
                }
            }

            return ret;
        } catch (RuntimeException re) {
            LogUtil.errorLogInfo("", TAG, re);
            return null;
        } catch (Exception e) {
            Log.e("WallPadDevAPI", "[SendNReadCMD_str] Exception Error - (" + CMD + ")");
            LogUtil.errorLogInfo("", TAG, e);
            return null;
        }
    }

    /**
     * 해당 기기에서의 Transaction 현황을 모니터링하기 위한 Class
     */
    public class TransactionMonitor {
        /**
         * 가장 최근의 Transaction Progress (0: 실패, 1: 성공)
         */
        public byte[] recentList = null;
        /**
         * Total Success Transaction 개수
         */
        public int totalSuccess = 0;
        /**
         * Total fail Transaction 개수
         */
        public int totalFail = 0;
        /**
         * Recent Success Transaction 개수
         */
        public int RecentSuccess = 0;
        /**
         * Recent fail Transaction 개수
         */
        public int RecentFail = 0;
        public TransactionMonitor() { }

        /**
         * 최신 또는 이전의 transaction success rate 값 반환
         * @param EntireOrRecent true: entire, false: recent
         * @return 성공률
         */
        public double GetSuccessRate(boolean EntireOrRecent)
        {
            // Gives a percentage. For example, 3 successes and 1 failure give 75.0. With both
            // counts zero the double division gives NaN, not an exception.
            if(EntireOrRecent)  return (double)totalSuccess/(totalSuccess+totalFail) * 100;
            else                return (double)RecentSuccess/(RecentSuccess+RecentFail) * 100;
        }

        /**
         * recentList 내부 값 채우는 API
         * @param ListSize 얻고 싶은 recent transaction progress list 개수
         * @return 0: 성공, -1: 실패
         */
        public int GetTransactionList(int ListSize) {
            // Expected reply:
            // "SUCCESS;totalSuccess;totalFail;RecentSuccess;RecentFail;n;b0;...;b(n-1)". For
            // example, "SUCCESS;10;2;3;1;4;1;1;0;1".
            String CMD = TitleStr + ";" + "TRDATA;";
            CMD += ListSize;

            String ret = SendCMD(CMD);
            if(ret == null) return -1;
            String[] arr = ret.split(";");
            if(arr[0].equals("SUCCESS")) {
                try {
                    // Fields are assigned one by one. A parse error partway through returns -1
                    // with the earlier counters already overwritten.
                    totalSuccess = Integer.parseInt(arr[1]);
                    totalFail = Integer.parseInt(arr[2]);
                    RecentSuccess = Integer.parseInt(arr[3]);
                    RecentFail = Integer.parseInt(arr[4]);

                    int ArrListSize = Integer.parseInt(arr[5]);
                    // recentList is replaced before it is filled, so a short or bad reply leaves a
                    // new, partly filled array.
                    recentList = new byte[ArrListSize];
                    for (int ix = 0; ix < ArrListSize; ix++)
                        recentList[ix] = Byte.parseByte(arr[6 + ix]);
                } catch (RuntimeException re) {
                    LogUtil.errorLogInfo("", TAG, re);
                    return -1;
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                    return -1;
                }
                return 0;
            }
            return -1;
        }
    }
}
