/*
 * Reads the sensor gateway's alarm flags: the reply gives the sensor count, then one flag per
 * sensor.
 */
package com.braletor.wallpadapi;

/**
 * IGW300 센서 게이트웨이
 */
public class IGW300API extends WallPadDevAPI {

    public Data data = new Data();

    public static class Data {
        public byte SensorCount;
        /** true while sensor x is in alarm */
        public boolean[] bAlarm = new boolean[0];
    }

    public int Refresh(boolean bRefresh) {
        return Reply.read(this, "SENSOR", 0, Reply.bool(bRefresh), 0, r -> {
            // A fresh array is assigned only after every flag parses, so a failed read leaves
            // bAlarm and SensorCount as they were. A negative count throws, and Reply.read returns
            // -101.
            boolean[] alarm = new boolean[r.b()];
            for (int x = 0; x < alarm.length; x++) alarm[x] = r.z();
            data.bAlarm = alarm;
            data.SensorCount = (byte) alarm.length;
        });
    }
}
