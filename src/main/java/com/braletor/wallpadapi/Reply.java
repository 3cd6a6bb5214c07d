package com.braletor.wallpadapi;

import com.util.LogUtil;

import java.util.Arrays;
import java.util.function.Supplier;

/**
 * Fields of a read reply "SUCCESS;f1;f2;...", taken in order. The device service sends every field
 * as an int: booleans as 0 or 1, doubles in tenths (21.5 as 215).
 */
class Reply {
    interface Filler {
        void fill(Reply r);
    }

    private final String[] fields;
    private int next = 1;

    private Reply(String[] fields) {
        this.fields = fields;
    }

    /**
     * Reads DeviceType with SendNReadCMD_str and hands a SUCCESS reply to filler. Returns 0, the code
     * of a failure reply, or -101 for a reply that is short or not a number.
     */
    static int read(WallPadDevAPI api, String DeviceType, int index, int value, int index2, Filler filler) {
        String ret = api.SendNReadCMD_str(DeviceType, "GET", index, value, index2, 0, 0);
        if (ret == null) return -101;
        String[] arr = ret.split(";");
        try {
            if (!arr[0].equals("SUCCESS")) return arr.length >= 2 ? Integer.parseInt(arr[1]) : -101;
            filler.fill(new Reply(arr));
            return 0;
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo(ret, "Reply", e);
            api.ErrorCode.Set_Error_Code(-101);
            return -101;
        }
    }

    int i() {
        return Integer.parseInt(fields[next++]);
    }

    byte b() {
        return (byte) i();
    }

    boolean z() {
        return i() != 0;
    }

    double d() {
        return i() / 10.0;
    }

    /**
     * old itself when it has n items, else a copy cut or filled up with new items to n, so that
     * the data objects a caller holds stay the ones refreshed.
     */
    static <T> T[] sized(T[] old, int n, Supplier<T> make) {
        if (old.length == n) return old;
        T[] arr = Arrays.copyOf(old, n);
        for (int x = old.length; x < n; x++) arr[x] = make.get();
        return arr;
    }

    static int tenths(double value) {
        return (int) Math.round(value * 10);
    }

    static int bool(boolean value) {
        return value ? 1 : 0;
    }
}
