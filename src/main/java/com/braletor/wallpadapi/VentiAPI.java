/*
 * Gives the ventilator's commands and last-read state. Every setter sends one "SET" command naming
 * an item and one int value, and returns the status int it gets back. Refresh reads the "STATE"
 * reply into data field by field, in a fixed order. GetReservationSchedule and
 * SetReservationSchedule move the schedule as raw bytes. The setters never touch data, so it shows
 * a change only after the next Refresh.
 */
package com.braletor.wallpadapi;

/**
 * 환기 (전열교환기)
 */
public class VentiAPI extends WallPadDevAPI {

    /**
     * Written only by Refresh. After a Set call these fields keep their old values until Refresh
     * runs again.
     */
    public Data data = new Data();

    public static class Data {
        public Support Support = new Support();
        public Support2 Support2 = new Support2();
        public Fault Fault = new Fault();

        public boolean OnOff;
        public boolean Reservation;
        /** DataClasses.Venti.WIND */
        public byte Wind;
        public boolean Sleep;
        /** 꺼짐 예약 (분), 0: 없음 */
        public int Timer;
        public boolean ByPass;
        public int HeaterTimeRemaining;
        public boolean HeaterStatus;
        public boolean AutoDriving;
        public boolean BathRoom;
        public boolean InnerCycle;
        public boolean OutAirClean;
        public boolean AirCleanAuto;
        public boolean HDCAutoAirClean;
    }

    public static class Support {
        public boolean Heater;
        public boolean InnerCycle;
        public boolean OutAirClean;
        public boolean AutoDriving;
        public boolean ByPass;
        public boolean FilterReset;
        public boolean BathRoom;
    }

    public static class Support2 {
        public boolean WindowVenti;
        public boolean SleepMode;
    }

    public static class Fault {
        public boolean MotorError;
        public boolean TempSensorError;
        public boolean SupplyFanError;
        public boolean ExhaustFanError;
        public boolean FilterChangeFree;
        public boolean FilterChangeMedium;
        public boolean SafeMode;
    }

    /**
     * Shared by every one-value setter. The value goes as the first numeric argument and the other
     * four are 0. The result is passed back unchanged.
     */
    private int set(String item, int value) {
        return SendNReadCMD_int(item, "SET", value, 0, 0, 0, 0);
    }

    public int SetOnOff(boolean bOnOff) {
        return set("ONOFF", Reply.bool(bOnOff));
    }

    public int SetAirCleanAuto(boolean bOnOff) {
        return set("AIRCLEANAUTO", Reply.bool(bOnOff));
    }

    public int SetReservationOnOff(boolean bOnOff) {
        return set("RESERVATION", Reply.bool(bOnOff));
    }

    /**
     * The byte widens to int with its sign, so a value above 127 is sent as a negative number.
     */
    public int SetWind(byte hWind) {
        return set("WIND", hWind);
    }

    /**
     * 자연환기 (바이패스)
     */
    public int SetByPass(boolean bOnOff) {
        return set("BYPASS", Reply.bool(bOnOff));
    }

    /**
     * 자동환기
     */
    public int SetAutoDriving(boolean bOnOff) {
        return set("AUTODRIVING", Reply.bool(bOnOff));
    }

    /**
     * 내부순환
     */
    public int SetInnerCycle(boolean bOnOff) {
        return set("INNERCYCLE", Reply.bool(bOnOff));
    }

    public int SetOutAirClean(boolean bOnOff) {
        return set("OUTAIRCLEAN", Reply.bool(bOnOff));
    }

    public int SetHeater(boolean bOnOff) {
        return set("HEATER", Reply.bool(bOnOff));
    }

    public int SetSleepMode(boolean bOnOff) {
        return set("SLEEP", Reply.bool(bOnOff));
    }

    public int SetTimer(int nMinute) {
        return set("TIMER", nMinute);
    }

    /**
     * Has no argument and always sends the value 1.
     */
    public int SetFilterReset() {
        return set("FILTERRESET", 1);
    }

    /**
     * 예약 스케줄 저장: the bytes go to the ventilator as they are.
     */
    public int SetReservationSchedule(byte[] schedule) {
        return SendNReadCMD_int("SCHEDULE", "SET", schedule);
    }

    /**
     * The schedule the ventilator keeps, empty when it cannot be read.
     */
    public byte[] GetReservationSchedule() {
        // A one-element array, because the lambda can't assign a captured local but can replace an
        // array slot. If the callback never runs, the empty array set here is returned.
        byte[][] schedule = { new byte[0] };
        Reply.read(this, "SCHEDULE", 0, 0, 0, r -> {
            // The reply gives a length first, then that many single bytes. For example, a length
            // of 3 followed by three bytes yields a 3-byte array.
            byte[] arr = new byte[r.i()];
            for (int x = 0; x < arr.length; x++) arr[x] = r.b();
            schedule[0] = arr;
        });
        return schedule[0];
    }

    public int Refresh(boolean bRefresh) {
        // bRefresh goes as the third argument, and the result is Reply.read's status. Each r call
        // takes the next reply value, so the reads must stay in exactly this order: moving one
        // line shifts every field after it.
        return Reply.read(this, "STATE", 0, Reply.bool(bRefresh), 0, r -> {
            // The reply order is 7 support flags, 2 Support2 flags, 7 fault flags, then the 14
            // state values from OnOff on.
            Support s = data.Support;
            s.Heater = r.z();
            s.InnerCycle = r.z();
            s.OutAirClean = r.z();
            s.AutoDriving = r.z();
            s.ByPass = r.z();
            s.FilterReset = r.z();
            s.BathRoom = r.z();
            data.Support2.WindowVenti = r.z();
            data.Support2.SleepMode = r.z();
            Fault f = data.Fault;
            f.MotorError = r.z();
            f.TempSensorError = r.z();
            f.SupplyFanError = r.z();
            f.ExhaustFanError = r.z();
            f.FilterChangeFree = r.z();
            f.FilterChangeMedium = r.z();
            f.SafeMode = r.z();
            data.OnOff = r.z();
            data.Reservation = r.z();
            // Wind is read as a byte, while Timer and HeaterTimeRemaining are read as ints. Each
            // read must match the width the reply uses.
            data.Wind = r.b();
            data.Sleep = r.z();
            data.Timer = r.i();
            data.ByPass = r.z();
            data.HeaterTimeRemaining = r.i();
            data.HeaterStatus = r.z();
            data.AutoDriving = r.z();
            data.BathRoom = r.z();
            data.InnerCycle = r.z();
            data.OutAirClean = r.z();
            data.AirCleanAuto = r.z();
            data.HDCAutoAirClean = r.z();
        });
    }
}
