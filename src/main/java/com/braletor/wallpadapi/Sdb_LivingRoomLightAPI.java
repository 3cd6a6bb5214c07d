/*
 * Reads the SDB panel's living room light count, which stays 0 until a read succeeds.
 */
package com.braletor.wallpadapi;

/**
 * SDB 분전반: 거실 조명
 */
public class Sdb_LivingRoomLightAPI extends WallPadDevAPI {

    public byte LightCount = 0;

    public int Refresh() {
        return Reply.read(this, "LIVING", 0, 0, 0, r -> LightCount = r.b());
    }
}
