package com.braletor.wallpadapi;

/**
 * 쿡탑 (전기레인지) 회로 차단
 */
public class CooktopAPI extends WallPadDevAPI {

    public Data data = new Data();

    public static class Data {
        public byte DeviceCnt;
        public Device[] Device = new Device[0];
    }

    public static class Device {
        public Circuit[] circuit = new Circuit[0];
    }

    public static class Circuit {
        public byte hID;
        /** 0: 차단 (closed), else in use */
        public byte hStatus;
        public byte hType;
        public byte hErrorStatus;
    }

    /**
     * 쿡탑 hDevice의 전체 회로 차단
     */
    public int setEntireCircuitClose(byte hDevice) {
        return SendNReadCMD_int("CIRCUIT", "CLOSEALL", hDevice, 0, 0, 0, 0);
    }

    /**
     * 쿡탑 hDevice의 회로 hID 차단
     */
    public int setUnitCircuitClose(byte hDevice, byte hID) {
        return SendNReadCMD_int("CIRCUIT", "CLOSE", hDevice, hID, 0, 0, 0);
    }

    /**
     * @param hDevice -1: every cooktop, else that one
     */
    public int Refresh(byte hDevice, boolean bRefresh) {
        if (hDevice >= 0)
            return refreshDevice(hDevice, bRefresh);
        int ret = refreshDevice((byte) 0, bRefresh);
        for (byte x = 1; ret == 0 && x < data.DeviceCnt; x++)
            ret = refreshDevice(x, bRefresh);
        return ret;
    }

    // cooktop count, circuit count, then id, status, type and error of each circuit
    private int refreshDevice(byte hDevice, boolean bRefresh) {
        return Reply.read(this, "DEVICE", hDevice, Reply.bool(bRefresh), 0, r -> {
            data.DeviceCnt = r.b();
            data.Device = Reply.sized(data.Device, Math.max(data.DeviceCnt, hDevice + 1), Device::new);
            Device device = data.Device[hDevice];
            device.circuit = Reply.sized(device.circuit, r.i(), Circuit::new);
            for (Circuit c : device.circuit) {
                c.hID = r.b();
                c.hStatus = r.b();
                c.hType = r.b();
                c.hErrorStatus = r.b();
            }
        });
    }
}
