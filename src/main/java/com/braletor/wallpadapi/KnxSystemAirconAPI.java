/*
 * Controls KNX system aircon indoor units and mirrors their state. A full Refresh reads INFO for
 * the unit count and running count, resizes the unit array, then reads each unit and stops at the
 * first nonzero result. A single-unit Refresh needs that array sized first.
 */
package com.braletor.wallpadapi;

/**
 * KNX 시스템 에어컨
 */
public class KnxSystemAirconAPI extends WallPadDevAPI {

    public Data data = new Data();

    public static class Data {
        public Device Device = new Device();
    }

    public static class Device {
        public Info info = new Info();
        public Aircon[] Aircon = new Aircon[0];
    }

    public static class Info {
        public byte InsideAirconCount;
        /** number of units running */
        public byte AirconStatus;
    }

    public static class Aircon {
        /** 1: on, 0: off */
        public byte OnOff;
        public byte Mode;
        public byte Volume;
        public double SetTemp;
        public double NowTemp;
    }

    /**
     * 전체 실내기 On(1) / Off(0)
     */
    public int SetAllRoomStatus(byte hOnOff) {
        // 1 turns every unit on and 0 turns every unit off.
        return SendNReadCMD_int("ALLROOM", "SET", hOnOff, 0, 0, 0, 0);
    }

    /**
     * 실내기 운전모드와 설정온도 (a temperature of 0 keeps the set temperature)
     */
    public int SetEachRoomStatus(byte hRoom, int nMode, double dTemp) {
        // The temperature is sent in tenths, so 24.0 goes as 240; the mode goes as an int.
        return SendNReadCMD_int("ROOM", "SET", hRoom, nMode, Reply.tenths(dTemp), 0, 0);
    }

    /**
     * @param hIndex -1: the info and every unit, else that unit
     */
    public int Refresh(byte hIndex, boolean bRefresh) {
        // Any negative index, not just -1, takes the full read.
        if (hIndex >= 0)
            return refreshUnit(hIndex, bRefresh);

        int ret = Reply.read(this, "INFO", 0, Reply.bool(bRefresh), 0, r -> {
            data.Device.info.InsideAirconCount = r.b();
            data.Device.info.AirconStatus = r.b();
            data.Device.Aircon = Reply.sized(data.Device.Aircon, data.Device.info.InsideAirconCount, Aircon::new);
        });
        for (byte x = 0; ret == 0 && x < data.Device.info.InsideAirconCount; x++)
            ret = refreshUnit(x, bRefresh);
        return ret;
    }

    private int refreshUnit(byte hIndex, boolean bRefresh) {
        // An index past the array returns -1 without sending a read, which covers every index
        // before the first INFO read.
        if (hIndex >= data.Device.Aircon.length) return -1;
        Aircon unit = data.Device.Aircon[hIndex];
        return Reply.read(this, "ROOM", hIndex, Reply.bool(bRefresh), 0, r -> {
            unit.OnOff = r.b();
            unit.Mode = r.b();
            unit.Volume = r.b();
            // Temperatures come back in tenths, so 255 becomes 25.5; OnOff, Mode and Volume are
            // whole bytes.
            unit.SetTemp = r.d();
            unit.NowTemp = r.d();
        });
    }
}
