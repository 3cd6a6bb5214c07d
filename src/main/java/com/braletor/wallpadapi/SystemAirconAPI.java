/*
 * Sets system aircon indoor units one at a time or all at once, with a V1 or V2 command, and
 * mirrors their state in data. A full Refresh reads INFO, which gives the unit count, V2 support,
 * set temperature limits and supported modes, and resizes the unit array. It then reads each unit
 * and stops at the first nonzero code. A single-unit Refresh needs that INFO read first because
 * the unit array starts empty.
 */
package com.braletor.wallpadapi;

import com.braletor.commons.DataClasses;

/**
 * 시스템 에어컨. Status bytes are packed as DataClasses.SystemAircon says; a V2 command's option
 * says which of their fields apply: 1 power, 2 air volume, 4 mode, 8 swing, 16 temperature.
 */
public class SystemAirconAPI extends WallPadDevAPI {

    public Data data = new Data();

    public static class Data {
        public Device Device = new Device();
    }

    public static class Device {
        public DataClasses.SystemAircon.Info info = new DataClasses.SystemAircon.Info();
        public Aircon[] Aircon = new Aircon[0];
    }

    public static class Aircon {
        /**
         * These are unpacked values, one per reply field, not the packed status byte.
         */
        public byte hPower;
        public byte hMode;
        public byte hAirVol;
        /**
         * Whole degrees, unlike the tenths sent by SetUnitDeviceStatus.
         */
        public byte hSetTemper;
        public byte hCurrentTemper;
        public boolean bAirSwing;
    }

    /**
     * 실내기 상태 설정: every field of hSetData, and the temperature unless it is 0
     */
    public int SetUnitDeviceStatus(byte hIndex, byte hSetData, double dSetTemper) {
        // The & 0xFF sends the packed byte as 0 to 255 rather than a negative int; for example
        // power on with swing is (byte) 0x81, which would be -127 without the mask. The
        // temperature goes in tenths, so 23.5 is sent as 235.
        return SendNReadCMD_int("UNIT", "SET", hIndex, hSetData & 0xFF, Reply.tenths(dSetTemper), 0, 0);
    }

    public int SetUnitDeviceStatusV2(byte hIndex, byte hCtrlOption, byte hSetData, byte hSetTemper) {
        // The option picks which fields apply; for example 1 | 16 = 17 applies only power and
        // temperature. The temperature here is a whole-degree byte, not tenths.
        return SendNReadCMD_int("UNIT", "SETV2", hIndex, hSetData & 0xFF, hCtrlOption, hSetTemper, 0);
    }

    /**
     * 전체 실내기 상태 설정: every field of hSetData
     */
    public int SetEntireDeviceStatus(byte hSetData) {
        // Sends no index and no temperature; every unit takes the packed fields.
        return SendNReadCMD_int("ALL", "SET", 0, hSetData & 0xFF, 0, 0, 0);
    }

    public int SetEntireDeviceStatusV2(byte hCtrlOption, byte hSetData) {
        // Uses the same option bits as the unit V2 command; no temperature is sent.
        return SendNReadCMD_int("ALL", "SETV2", 0, hSetData & 0xFF, hCtrlOption, 0, 0);
    }

    /**
     * @param hIndex -1: the info and every unit, else that unit
     */
    public int Refresh(byte hIndex, boolean bRefresh) {
        // Any negative index, not just -1, takes the full read.
        if (hIndex >= 0)
            return refreshUnit(hIndex, bRefresh);

        int ret = Reply.read(this, "INFO", 0, Reply.bool(bRefresh), 0, r -> {
            DataClasses.SystemAircon.Info info = data.Device.info;
            info.hInsideAirconCnt = r.b();
            info.Support.bV2CMDUsage = r.z();
            info.Support.hMinCoolSetTemper = r.b();
            info.Support.hMaxCoolSetTemper = r.b();
            info.Support.hMinHeatSetTemper = r.b();
            info.Support.hMaxHeatSetTemper = r.b();
            info.Support.bModeAuto = r.z();
            info.Support.bModeCooling = r.z();
            info.Support.bModeDehumidify = r.z();
            info.Support.bModeFan = r.z();
            info.Support.bModeHeating = r.z();
            // Resizing keeps existing unit objects, so references callers hold stay the ones
            // refreshed.
            data.Device.Aircon = Reply.sized(data.Device.Aircon, info.hInsideAirconCnt, Aircon::new);
        });
        for (byte x = 0; ret == 0 && x < data.Device.info.hInsideAirconCnt; x++)
            ret = refreshUnit(x, bRefresh);
        return ret;
    }

    private int refreshUnit(byte hIndex, boolean bRefresh) {
        // An index past the array returns -1 without sending a read.
        if (hIndex >= data.Device.Aircon.length) return -1;
        Aircon unit = data.Device.Aircon[hIndex];
        return Reply.read(this, "UNIT", hIndex, Reply.bool(bRefresh), 0, r -> {
            unit.hPower = r.b();
            unit.hMode = r.b();
            unit.hAirVol = r.b();
            unit.hSetTemper = r.b();
            unit.hCurrentTemper = r.b();
            // Swing arrives as its own 0 or 1 field rather than as bit 7 of a packed byte.
            unit.bAirSwing = r.z();
        });
    }
}
