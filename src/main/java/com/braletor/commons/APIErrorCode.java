package com.braletor.commons;

/**
 * 디바이스 API의 마지막 에러 코드
 */
public class APIErrorCode {
    private int nErrorCode = 0;

    public void Set_Error_Code(int code) {
        nErrorCode = code;
    }

    /**
     * Text of the last code set.
     */
    public String ErrStr() {
        switch (nErrorCode) {
            case 0:     return "No Error (0)";
            case -1000: return "Device Service not connected (-1000)";
            default:    return "Device Error (" + nErrorCode + ")";
        }
    }
}
