/*
 * Controls room thermostats and the boiler with set commands and mirrors their state in data
 * through Refresh. A full Refresh first reads INFO, which gives the room count and supported
 * features and resizes the room array. It then reads each room and, when the Boiler feature is
 * reported, the boiler, stopping at the first nonzero result. A single-room read needs an earlier
 * INFO read because only that read sizes the room array. Temperatures are sent in tenths and read
 * back as doubles from tenths.
 */
package com.braletor.wallpadapi;

/**
 * 난방 V2: 방 온도조절기와 보일러. Room modes are DataClasses.HeatingV2.MODE.
 */
public class HeatingV2API extends WallPadDevAPI {
    /** Refresh index of the boiler */
    public static final byte BOILER = 101;

    public Data data = new Data();

    public static class Data {
        public Device Device = new Device();
        public Boiler Boiler = new Boiler();
    }

    public static class Device {
        public Info info = new Info();
        public Room[] Room = new Room[0];
    }

    public static class Info {
        public byte RoomCount;
        public Support Support = new Support();
    }

    public static class Support {
        public boolean SetTempPoint05;
        public boolean Outing;
        public boolean Sleep;
        public boolean Reservation;
        public boolean Pause;
        public boolean AI;
        public boolean OutsideTempUse;
        public boolean Boiler;
    }

    public static class Room {
        /**
         * One of the DataClasses.HeatingV2.MODE values, as reported by the room.
         */
        public byte Mode;
        /**
         * Degrees from the reply's tenths; 215 becomes 21.5.
         */
        public double SetTemp;
        public double NowTemp;
        public boolean bValveStatus;
        public Reservation Reservation = new Reservation();
        public Sleep Sleep = new Sleep();
    }

    /**
     * 예약: bit h of the schedule is hour h (0-23)
     */
    public static class Reservation {
        /**
         * Set only by refreshRoom from a whole int field; there is no setter, so changes go
         * through SetReservation.
         */
        private int nSchedule;

        public boolean getSchedule(int hour) {
            // Example: a schedule of 0x101 (bits 0 and 8) is true only for hours 0 and 8. Java
            // masks an int shift to five bits, so hour 32 would read bit 0.
            return ((nSchedule >> hour) & 1) != 0;
        }
    }

    /**
     * 취침: temperature step and time
     */
    public static class Sleep {
        /**
         * Set only by refreshRoom; with getters and no setters, changes go through SetSleep.
         */
        private byte hTemp;
        private byte hTime;

        public byte getTemp() {
            return hTemp;
        }

        public byte getTime() {
            return hTime;
        }
    }

    public static class Boiler {
        public Water HeatingWater = new Water();
        public Water HotWater = new Water();
        public boolean bFrostProtectMode;
        public byte ErrorCode;
    }

    public static class Water {
        public byte SetTemp;
        public byte MinSetTemp;
        public byte MaxSetTemp;
    }

    /**
     * 전체 방 모드 설정
     */
    public int SetAllRoomStatus(byte hMode) {
        // hMode is a DataClasses.HeatingV2.MODE value applied to every room.
        return SendNReadCMD_int("ALLROOM", "SET", hMode, 0, 0, 0, 0);
    }

    /**
     * 방 모드와 설정온도: MODE.Idle keeps the mode, a temperature of 0 keeps the set temperature.
     */
    public int SetEachRoomStatus(byte hRoom, byte hMode, double dTemp) {
        // Example: 22.5 is sent as 225, and 0.0 is sent as 0, which keeps the set temperature.
        return SendNReadCMD_int("ROOM", "SET", hRoom, hMode, Reply.tenths(dTemp), 0, 0);
    }

    /**
     * 방 예약: bit h of nSchedule reserves hour h.
     */
    public int SetReservation(byte hRoom, int nSchedule) {
        // Example: 0x3 reserves hours 0 and 1.
        return SendNReadCMD_int("RESERVATION", "SET", hRoom, nSchedule, 0, 0, 0);
    }

    /**
     * 방 취침 설정
     */
    public int SetSleep(byte hRoom, byte hTemp, byte hTime) {
        return SendNReadCMD_int("SLEEP", "SET", hRoom, hTemp, hTime, 0, 0);
    }

    /**
     * 보일러 설정
     * @param hSelect 0: 난방수 설정온도, 1: 온수 설정온도, 2: 동파방지 (0/1)
     */
    public int SetBoiler(byte hSelect, byte hValue) {
        // hValue is a temperature for selects 0 and 1, and 0 or 1 for frost protection.
        return SendNReadCMD_int("BOILER", "SET", hSelect, hValue, 0, 0, 0);
    }

    /**
     * @param hIndex -1: info, every room and the boiler; 101: the boiler; else that room
     */
    public int Refresh(byte hIndex, boolean bRefresh) {
        // 101 is checked before the hIndex >= 0 branch, so the boiler is never read as room 101.
        if (hIndex == BOILER)
            return refreshBoiler(bRefresh);
        // Any other negative index, not just -1, falls through to the full read.
        if (hIndex >= 0)
            return refreshRoom(hIndex, bRefresh);

        // INFO must come first because it sets RoomCount and resizes Room, which refreshRoom
        // depends on.
        int ret = Reply.read(this, "INFO", 0, Reply.bool(bRefresh), 0, r -> {
            Info info = data.Device.info;
            info.RoomCount = r.b();
            info.Support.SetTempPoint05 = r.z();
            info.Support.Outing = r.z();
            info.Support.Sleep = r.z();
            info.Support.Reservation = r.z();
            info.Support.Pause = r.z();
            info.Support.AI = r.z();
            info.Support.OutsideTempUse = r.z();
            info.Support.Boiler = r.z();
            data.Device.Room = Reply.sized(data.Device.Room, info.RoomCount, Room::new);
        });
        // Rooms are read in order, and the loop stops at the first nonzero code, leaving later
        // rooms unchanged.
        for (byte x = 0; ret == 0 && x < data.Device.info.RoomCount; x++)
            ret = refreshRoom(x, bRefresh);
        // The boiler is read only when INFO reports the Boiler feature.
        if (ret == 0 && data.Device.info.Support.Boiler)
            ret = refreshBoiler(bRefresh);
        return ret;
    }

    private int refreshRoom(byte hRoom, boolean bRefresh) {
        // A room past the array, for example any room before the first INFO read, returns -1
        // without sending a read.
        if (hRoom >= data.Device.Room.length) return -1;
        // The room is taken before the read so the filler writes into the same Room object a
        // caller may hold.
        Room room = data.Device.Room[hRoom];
        return Reply.read(this, "ROOM", hRoom, Reply.bool(bRefresh), 0, r -> {
            room.Mode = r.b();
            room.SetTemp = r.d();
            room.NowTemp = r.d();
            room.bValveStatus = r.z();
            room.Reservation.nSchedule = r.i();
            room.Sleep.hTemp = r.b();
            room.Sleep.hTime = r.b();
        });
    }

    // heating water set / min / max, hot water set / min / max, frost protection, error code
    private int refreshBoiler(boolean bRefresh) {
        Boiler boiler = data.Boiler;
        return Reply.read(this, "BOILER", 0, Reply.bool(bRefresh), 0, r -> {
            // Boiler temperatures are whole bytes, not tenths.
            boiler.HeatingWater.SetTemp = r.b();
            boiler.HeatingWater.MinSetTemp = r.b();
            boiler.HeatingWater.MaxSetTemp = r.b();
            boiler.HotWater.SetTemp = r.b();
            boiler.HotWater.MinSetTemp = r.b();
            boiler.HotWater.MaxSetTemp = r.b();
            boiler.bFrostProtectMode = r.z();
            boiler.ErrorCode = r.b();
        });
    }
}
