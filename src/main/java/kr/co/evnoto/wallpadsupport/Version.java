package kr.co.evnoto.wallpadsupport;

import android.os.Build;

/**
 * 월패드 모델 정보
 */
public class Version {

    /**
     * The wallpad model number (31100, 31500, ...) that the device's model names, 0 when it is not
     * a number.
     */
    public static int getModelType() {
        try {
            return Integer.parseInt(Build.MODEL.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
