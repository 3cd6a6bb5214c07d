/*
 * Closes a gas valve and reads valve state into data, one valve per Refresh. The reply gives the
 * valve count, then the status and fault of the valve asked for. The Device array grows to hold at
 * least that index, so asking past the reported count still stores the reply.
 */
package com.braletor.wallpadapi;

/**
 * 가스 밸브
 */
public class GasAPI extends WallPadDevAPI {

    public static class GASSTATUS {
        public static final byte Close = 0;
        public static final byte Open = 1;
        /** 동작중 (closing) */
        public static final byte Operation = 2;
    }

    public Data data = new Data();

    public static class Data {
        public byte DeviceCnt;
        public Device[] Device = new Device[0];
    }

    public static class Device {
        /**
         * Stays Close until a Refresh reads this valve.
         */
        public byte GasStatus = GASSTATUS.Close;
        public byte Fault;
    }

    /**
     * 밸브 잠금
     */
    public int SetClose(byte hIndex) {
        return SendNReadCMD_int("VALVE", "CLOSE", hIndex, 0, 0, 0, 0);
    }

    /**
     * Reads the valve count and valve hIndex.
     */
    public int Refresh(byte hIndex, boolean bRefresh) {
        return Reply.read(this, "VALVE", hIndex, Reply.bool(bRefresh), 0, r -> {
            data.DeviceCnt = r.b();
            // Example: a count of 1 with hIndex 2 gives an array of 3, so index 2 exists and
            // earlier Device objects are kept. A negative hIndex throws here, and Reply.read
            // returns -101.
            data.Device = Reply.sized(data.Device, Math.max(data.DeviceCnt, hIndex + 1), Device::new);
            data.Device[hIndex].GasStatus = r.b();
            data.Device[hIndex].Fault = r.b();
        });
    }
}
