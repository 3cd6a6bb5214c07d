package com.braletor.wallpadapi;

/**
 * SDB 분전반: 침실 에너지미터
 */
public class SdbAPI extends WallPadDevAPI {

    public Data data = new Data();

    public static class Data {
        public byte BadRoom_Em_Count = 0;
    }

    /**
     * Reads the bedroom meter count through bedroom meter hRoom of group hGroup.
     */
    public int Refresh(byte hGroup, byte hRoom) {
        return Reply.read(this, "BADROOM", hGroup, 0, hRoom, r -> data.BadRoom_Em_Count = r.b());
    }
}
