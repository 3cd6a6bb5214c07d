package com.util;

import android.util.Log;

/**
 * 에러 로그 출력
 */
public class LogUtil {

    /**
     * Logs msg and the error with its stack trace under tag.
     */
    public static void errorLogInfo(String msg, String tag, Throwable e) {
        Log.e(tag, "[errorLogInfo] " + msg, e);
    }
}
