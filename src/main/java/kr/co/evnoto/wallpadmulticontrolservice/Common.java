/*
 * Holds constants shared across the service: a debug-log switch with its logging helper, an
 * all-index byte and mode values, the action name, extra keys and kind codes of a main
 * notification broadcast, and JSON result, error, menu and reason codes. Every field is a static
 * final, so nothing here changes at runtime, and DebugLog is the only method.
 */
package kr.co.evnoto.wallpadmulticontrolservice;

import android.util.Log;

/**
 * 전역적으로 사용하는 상수와 Static method
 **/

public final class Common {

    public static final boolean DEBUG_LOG_ON = true;
    /**
     * The cast stores 255 as -1 in Java's signed byte, so a comparison against an int 255 fails
     * unless that side is cast to byte too.
     */
    public static final byte INDEX_ALL = (byte) 255;
    /**
     * MODE equals MODE_NOMAL (0), so the selected mode is normal rather than business sample (1).
     */
    public static final int MODE = 0;
    public static final int MODE_NOMAL = 0;
    public static final int MODE_BUSINESS_SAMPLE = 1;
    /**
     * DEBUG_LOG_ON is a compile-time true constant, so every call writes msg at debug level under
     * the tag "DataSenderService", whichever class calls it.
     */
    public static void DebugLog(String msg){
        if(DEBUG_LOG_ON){
            Log.d("DataSenderService", msg);
        }
    }

    /**
     * ACNAME_MAIN_NOTI is the broadcast action, KIND and CARD_NUM are extra keys, and the int
     * codes are kind values running without gaps from 1001 to 1025.
     */
    public static  final class BR_MAIN_NOTI {

        public static final String ACNAME_MAIN_NOTI = "kr.co.evnoto.wallpad.BR_MAIN_NOTI";
        public static final String KIND = "KIND";
        public static final String CARD_NUM = "CARD_NUM";

        public static final int ARRIVED_CAR = 1001; //자동차도착알림
        public static final int DOOR_SOUND_OUTMODE = 1002;
        public static final int DOOR_SOUND_DEVICECHECK = 1003;

        public static final int CALL_ELEVATOR_DOWN = 1004;
        public static final int CALL_ELEVATOR_UP = 1005;

        public static final int OUTMODE_CTRL_WORKING = 1006;
        public static final int COMBACK_CTRL_WORKING = 1007;

        public static final int APK_EXIT_MAIN_CHECK = 1008;

        public static final int GO_BAD_CTRL_WORKING = 1009;
        public static final int OUT_BAD_CTRL_WORKING = 1010;

        public static final int UI_UPDATE_PARCEL = 1011;
        public static final int REQ_ELEVATOR_CALL_STATE = 1012;
        public static final int RET_ELEVATOR_CALL_STATE = 1013;

        public static final int SOUND_COMBACK_MODE = 1014;
        public static final int LIVE_CHECK_BR = 1015;
        public static final int SMARTKEY_ALARM_BR = 1016;

        public static final int KMS_KEY_SEND_BR =1017;
        public static final int NOTI_CALLAPP_FINISHING = 1018;
        public static final int REQ_UPLOAD_MISSEDVISITORPIC = 1019; //부재중방문자 사진 업로드
        public static final int UI_BANDLOCATION_ALARM = 1020;
        public static final int UI_UPDATE_POST = 1021;
        public static final int NOTICE_DETECT_STRANGER = 1022; // 방문자 알림

        public static final int ACCEPT_RECORDING = 1023; // KMS 녹화 승인
        public static final int ACCEPT_TAKEPIC = 1024;  // KMS 사진 백업 승인
        public static final int NOTICE_PSTN_RING_END = 1025; // 콜앱에서 인터폰 수화기 내림을 MultiService 로 알림
    }

    public  static final class JSON{
        /**
         * Both bases are package-private, and the codes below are offsets from them, for example
         * NotReady = -2000 + 4 = -1996, so errors span -1999 to -1992 and menus 1001 to 1010.
         */
        static final int ERROR_BASE = -2000;
        static final int MENU_BASE = 1000;

        public static final class RESULT{
            public static final int Success =0;
        }
        public static final class ERROR{
            /**
             * The offsets are declared out of order, but each value from 1 to 8 is used exactly
             * once, so no two error codes collide.
             */
            public static final int NotReady = ERROR_BASE+4;
            public static final int OutOfRange = ERROR_BASE+8;
            public static final int ResultFail = ERROR_BASE+7;
            public static final int JsonException = ERROR_BASE+3;
            public static final int Exception = ERROR_BASE+2;
            public static final int RuntimeException = ERROR_BASE+1;
            public static final int NotSupported = ERROR_BASE+5;
            public static final int ApiNull = ERROR_BASE+6;
        }
        public static final class MENU{
            public static final int LIGHT = MENU_BASE + 1;
            public static final int CONCENT = MENU_BASE + 2;
            public static final int HEATING = MENU_BASE + 3;
            public static final int AIRCON = MENU_BASE + 4;
            public static final int VENTI = MENU_BASE + 5;
            public static final int GAS = MENU_BASE + 6;
            public static final int COOKTOP = MENU_BASE + 7;
            public static final int PASSWORD = MENU_BASE + 8;
            public static final int MOBILE = MENU_BASE + 9;
            public static final int DEVICE_INFO = MENU_BASE + 10;
        }
        public static final class REASON{
            public static final int Status = 0;
            public static final int Control = 1;
            public static final int PassWordChange = 2;
            public static final int MobileRegister = 3;
            public static final int MobileDelete = 4;
            public static final int DeviceInfo = 5;
            public static final int MobileSync = 6;
        }
    }
}
