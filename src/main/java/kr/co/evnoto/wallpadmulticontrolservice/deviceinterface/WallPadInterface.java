/*
 * Gathers the numeric command codes, audio mode values and button and sensor event codes named for
 * wallpad devices, and loads the wpddevctr native library when the class is initialized. Every
 * member except the instance TAG string is a static constant, so callers read the values without
 * an object. The IOCTL codes are grouped by their upper byte: audio path switches under 0xFE,
 * button LEDs and power switches under 0xFF, detection times under 0xFA and sensor states under
 * 0xF8. The constants are compile-time values, so reading them alone does not initialize the class
 * and does not load the library.
 */
package kr.co.evnoto.wallpadmulticontrolservice.deviceinterface;

public class WallPadInterface {

    // IOCTL
    public static final int IOCTL_VIDEOINPUT_DOORCAMERA = 0xFE01;
    /**
     * Audio path codes span 0xFE02 to 0xFE09 but are declared out of numeric order, with 0xFE04 to
     * 0xFE06 listed last.
     */
    public static final int IOCTL_AUDIO_PATH_DOOR_WALLPAD = 0xFE02;        // 도어폰과 월패드 통화
    public static final int IOCTL_AUDIO_PATH_MOIP_SUB = 0xFE03;            // MOIP와 서브폰통화
    public static final int IOCTL_AUDIO_PATH_DOOR_SUB = 0xFE07;            // 도어폰과 서브폰 통화
    public static final int IOCTL_AUDIO_PATH_PSTN_SUB = 0xFE08;            // PSTN과 서브폰 통화
    public static final int IOCTL_AUDIO_PATH_NORMAL = 0xFE09;            // 대기모드
    public static final int IOCTL_AUDIO_PATH_PSTN_WALLPAD = 0xFE05;        // PSTN과 월패드 통화
    public static final int IOCTL_AUDIO_PATH_GUARD_WALLPAD = 0xFE04;    // 경비실과 월패드 통화
    public static final int IOCTL_AUDIO_PATH_GUARD_SUB = 0xFE06;        // 경비실과 서브폰 통화
    public static final int IOCTL_BTNEMR_LEDONOFF = 0xFF02;
    public static final int IOCTL_BTNCALL_LEDONOFF = 0xFF03;
    public static final int IOCTL_BTNOPEN_LEDONOFF = 0xFF04;
    /**
     * GET is declared before SET here, although SET holds the lower value, 0xF701.
     */
    public static final int IOCTL_KEY_ONOFF_GET = 0xF702;
    public static final int IOCTL_KEY_ONOFF_SET = 0xF701;
    public static final int IOCTL_VIDEOOUT_DOORONOFF = 0xFF06;
    public static final int IOCTL_SUBPHONE_MUTEONOFF = 0xFF08;
    public static final int IOCTL_DOOR_DINGDONG = 0xFF01;
    public static final int IOCTL_RFREMOCON_RESET = 0xFF0A;
    public static final int IOCTL_CAMERA_POWERONOFF = 0xFF07;
    public static final int IOCTL_DOOR_LOCK_OPEN_REGIS = 0xFF09;
    public static final int IOCTL_SUBTOUCH_POWERONOFF = 0xFF05;
    public static final int IOCTL_DOOR_POWERONOFF = 0xFF0B;
    public static final int IOCTL_CAMERA_BRIGHTNESS_SET = 0xf901;
    public static final int IOCTL_CAMERA_CONTRAST_SET = 0xf902;
    public static final int IOCTL_FRONTEMR_LEDONOFF = 0xFF0D;
    public static final int IOCTL_FRONTHOME_LEDONOFF = 0xFF0C;
    public static final int IOCTL_BTNEMR_LED_TRIGGER = 0xFF0E;
    public static final int IOCTL_SYSTEM_REBOOT = 0xFF10;
    public static final int IOCTL_DOOR_PATH_ENABLE = 0xFF10;
    /**
     * Detection-time setters run from 0xFA01 to 0xFA07. Their sensor order matches the state reads
     * from 0xF801 to 0xF806 below, but the door entry appears only in this block.
     */
    public static final int IOCTL_DOOR_DETECTIME_SET = 0xFA01;
    public static final int IOCTL_SENSOR_MAG0_DETECTIME_SET = 0xFA02;
    public static final int IOCTL_SENSOR_MAG1_DETECTIME_SET = 0xFA03;
    public static final int IOCTL_SENSOR_EXIT_DETECTIME_SET = 0xFA04;
    public static final int IOCTL_SENSOR_MOTIN_DETECTIME_SET = 0xFA05;
    public static final int IOCTL_SENSOR_MOTOUT_DETECTIME_SET = 0xFA06;
    public static final int IOCTL_SENSOR_EMR_DETECTIME_SET = 0xFA07;
    public static final int IOCTL_SENSOR_MAG0_STATE = 0xf801;
    public static final int IOCTL_SENSOR_MAG1_STATE = 0xf802;
    public static final int IOCTL_SENSOR_EXIT_STATE = 0xf803;
    public static final int IOCTL_SENSOR_MOTIN_STATE = 0xf804;
    public static final int IOCTL_SENSOR_MOTOUT_STATE = 0xf805;
    public static final int IOCTL_SENSOR_EMR_STATE = 0xf806;
    public static final int IOCTL_ETHERNET_MAC_SET = 0xFB01;
    public static final int IOCTL_MOOD_BACKLIGHT_SET = 0xFC01;
    /**
     * Gain codes come in pairs: each SET uses an odd low byte and its GET the next even value, for
     * example 0xFD01 and 0xFD02, up to 0xFD0D and 0xFD0E.
     */
    public static final int IOCTL_MIC_GAIN_SET = 0xFD01;
    public static final int IOCTL_MIC_GAIN_GET = 0xFD02;
    public static final int IOCTL_MIC_RECORD_GAIN_SET = 0xFD03;
    public static final int IOCTL_MIC_RECORD_GAIN_GET = 0xFD04;
    public static final int IOCTL_MIC_BOOST_GAIN_SET = 0xFD05;
    public static final int IOCTL_MIC_BOOST_GAIN_GET = 0xFD06;
    public static final int IOCTL_MIC_LINE1_GAIN_SET = 0xFD07;
    public static final int IOCTL_MIC_LINE1_GAIN_GET = 0xFD08;
    public static final int IOCTL_SPK_EQ_GAIN_SET = 0xFD09;
    public static final int IOCTL_SPK_EQ_GAIN_GET = 0xFD0A;
    public static final int IOCTL_MIC_DSP_MAX_GAIN_SET = 0xFD0B;
    public static final int IOCTL_MIC_DSP_MAX_GAIN_GET = 0xFD0C;
    public static final int IOCTL_MONOOUT_SUB_GAIN_SET = 0xFD0D;
    public static final int IOCTL_MONOOUT_SUB_GAIN_GET = 0xFD0E;

    // WallpadHW oAudioMode
    public static final int AUDIO_MODE_NORMAL = 0;
    /**
     * Audio modes skip the value 1: NORMAL is 0 and the other modes run from 2 to 10.
     */
    public static final int AUDIO_MODE_IN_CALL = 2;
    public static final int AUDIO_MODE_IN_COMMUNICATION = 3;
    public static final int AUDIO_MODE_IN_CALL_PSTN = 4;
    public static final int AUDIO_MODE_SUBPHONE = 5;
    public static final int AUDIO_MODE_PSTN_SUBPHONE = 6;
    public static final int AUDIO_MODE_DOOR_SUBPHONE = 7;
    public static final int AUDIO_MODE_IN_MIC_PSTN = 8;
    public static final int AUDIO_MODE_IN_ARS_PSTN = 9;
    public static final int AUDIO_MODE_IN_VOICE_DOOR = 10;

    /**
     * Codes 221 to 233 are consecutive, with the four buttons first and then the sensor, ring-end
     * and blackout events.
     */
    public static final int BTN_EMR = 221;
    public static final int BTN_CALL = 222;
    public static final int BTN_OPEN = 223;
    public static final int BTN_DOOR = 224;
    public static final int EVT_SENSOR_EMRGENCY = 225;
    public static final int EVT_SENSOR_MAGNETIC0 = 226;
    public static final int EVT_SENSOR_MAGNETIC1 = 227;
    public static final int EVT_SENSOR_REFUGELADDER = 228;
    public static final int EVT_SENSOR_MOTIONIN = 229;
    public static final int EVT_SENSOR_MOTIONOUT = 230;
    public static final int EVT_END_RING = 231;
    public static final int EVT_BLACKOUT_OCCURRED = 232;
    public static final int EVT_BLACKOUT_RELEASED = 233;

    /**
     * These codes mirror some of the codes above under the IHN1010 suffix. There is no
     * open-button, magnetic-1 or end-of-ring entry, and the values are not contiguous: 264 to 278
     * with gaps.
     */
    public static final int BTN_EMR_IHN1010 = 265;
    public static final int BTN_CALL_IHN1010 = 266;
    public static final int BTN_DOOR_IHN1010 = 268;
    public static final int EVT_SENSOR_EMRGENCY_IHN1010 = 269;
    public static final int EVT_SENSOR_MAGNETIC0_IHN1010 = 270;
    public static final int EVT_SENSOR_MOTIONIN_IHN1010 = 277;
    public static final int EVT_SENSOR_MOTIONOUT_IHN1010 = 278;
    public static final int EVT_SENSOR_REFUGELADDER_IHN1010 = 276;
    /**
     * EVT_RING at 220 sits just below the 221 block but carries no model suffix.
     */
    public static final int EVT_RING = 220;
    public static final int BTN_PSTN_RING_IHN1010 = 264;

    /**
     * Unlike the constants above, this is an instance field, so it is reachable only through an
     * object of this class.
     */
    String TAG = "WallPadInterface";

    static {
        // Runs once, when the class is initialized. If wpddevctr is not on the library path,
        // System.loadLibrary throws UnsatisfiedLinkError and initialization fails, so later uses
        // of the class throw NoClassDefFoundError.
        System.loadLibrary("wpddevctr");
    }
}
