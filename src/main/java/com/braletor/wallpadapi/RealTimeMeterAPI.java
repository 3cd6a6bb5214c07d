/*
 * Reads all five meters with one METER read into a DataClasses.RealTimeMeter, dividing each value
 * by 10; for example 4521 becomes 452.1.
 */
package com.braletor.wallpadapi;

import com.braletor.commons.DataClasses;

/**
 * 실시간 검침
 */
public class RealTimeMeterAPI extends WallPadDevAPI {

    public DataClasses.RealTimeMeter data = new DataClasses.RealTimeMeter();

    // electricity, water, hot water, gas, calorie, in tenths
    public int Refresh(boolean bRefresh) {
        // A failed parse stops at the bad field, so earlier meters may already hold new values.
        return Reply.read(this, "METER", 0, Reply.bool(bRefresh), 0, r -> {
            data.Elec.Now = r.d();
            data.Water.Now = r.d();
            data.HotWater.Now = r.d();
            data.Gas.Now = r.d();
            data.Calorie.Now = r.d();
        });
    }
}
