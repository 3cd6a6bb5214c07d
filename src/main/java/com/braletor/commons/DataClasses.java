/*
 * Holds the constants and plain data holders that the device APIs use: heating room modes, system
 * aircon power, air volume and mode values with range checks, ventilation wind steps, outlet
 * values, and the real-time meter readings. Each range check compares the byte inclusively against
 * the lowest and highest constant of its group.
 */
package com.braletor.commons;

/**
 * 디바이스 API 공용 상수와 데이터 클래스
 */
public class DataClasses {

    public static class HeatingV2 {
        /**
         * 난방 방 모드 (DataSenderService.MODE와 같은 값). Idle keeps the room's mode and sets only the
         * temperature.
         */
        public static class MODE {
            /**
             * Values 0 to 8 are sent as a room's mode by HeatingV2API's room commands and are
             * reported back in Room.Mode.
             */
            public static final byte Idle = 0;
            public static final byte HeatingON = 1;
            public static final byte HeatingOFF = 2;
            public static final byte Outing = 3;
            public static final byte OutingRelease = 4;
            public static final byte Sleep = 5;
            public static final byte Reservation = 6;
            public static final byte Pause = 7;
            public static final byte PauseRelease = 8;
        }
    }

    /**
     * 시스템 에어컨. The packed status byte holds power in bits 0-1, air volume in bits 2-3, mode in
     * bits 4-6 and swing in bit 7.
     */
    public static class SystemAircon {
        public static class POWER {
            public static final byte Off = 0;
            public static final byte On = 1;

            public static boolean checkPowerRange(byte hPower) {
                // Inclusive check: 0 and 1 pass, while 2 or any negative byte fails.
                return Off <= hPower && hPower <= On;
            }
        }

        public static class AIRVOLUME {
            public static final byte Auto = 0;
            public static final byte Low = 1;
            public static final byte Mid = 2;
            public static final byte High = 3;

            public static boolean checkAirVolRange(byte hAirVol) {
                // Inclusive 0 to 3, the four values that fit the two air volume bits of the packed
                // status byte.
                return Auto <= hAirVol && hAirVol <= High;
            }
        }

        public static class MODE {
            public static final byte Auto = 0;
            public static final byte Cooling = 1;
            public static final byte Dehumidify = 2;
            public static final byte Fan = 3;
            public static final byte Heating = 4;

            public static boolean checkModeRange(byte hMode) {
                // 0 to 4 pass. The three mode bits could hold up to 7, but 5 to 7 fail here.
                return Auto <= hMode && hMode <= Heating;
            }
        }

        public static class Info {
            /**
             * Indoor unit count filled by SystemAirconAPI's INFO read, which sizes the unit array
             * to it.
             */
            public byte hInsideAirconCnt = 0;
            public Support Support = new Support();

            public static class Support {
                public boolean bV2CMDUsage;
                /**
                 * Set temperature limits in whole degrees, read from the INFO reply in this order:
                 * cool min, cool max, heat min, heat max.
                 */
                public byte hMinCoolSetTemper;
                public byte hMaxCoolSetTemper;
                public byte hMinHeatSetTemper;
                public byte hMaxHeatSetTemper;
                public boolean bModeAuto;
                public boolean bModeCooling;
                public boolean bModeDehumidify;
                public boolean bModeFan;
                public boolean bModeHeating;
            }
        }
    }

    public static class Venti {
        public static class WIND {
            /**
             * There is no zero step, so valid winds are 1 to 3 and CheckRange(0) is false.
             */
            public static final byte Low = 1;
            public static final byte Mid = 2;
            public static final byte High = 3;

            public static boolean CheckRange(byte hWind) {
                return Low <= hWind && hWind <= High;
            }
        }
    }

    public static class MultiSwitch {
        public static class OUTLET_STATUS {
            public static final byte Off = 0;
        }

        public static class OUTLET_MODE {
            public static final byte Always = 0;
        }
    }

    /**
     * 실시간 검침 값
     */
    public static class RealTimeMeter {
        public Meter Elec = new Meter();
        public Meter Water = new Meter();
        public Meter HotWater = new Meter();
        public Meter Gas = new Meter();
        public Meter Calorie = new Meter();

        public static class Meter {
            /**
             * The reading after dividing the reply's tenths by 10; for example 1234 becomes 123.4.
             */
            public double Now;
        }

        public String ToDebugString() {
            // Joins each meter's Now in a fixed order for logging.
            return "[RealTimeMeter] Elec " + Elec.Now + ", Water " + Water.Now + ", HotWater " + HotWater.Now
                    + ", Gas " + Gas.Now + ", Calorie " + Calorie.Now;
        }
    }
}
