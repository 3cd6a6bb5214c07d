package com.braletor.WallPadDataMgr;

import android.content.Context;

/**
 * 설치 기기 설정. A device setting holds its numbers separated by ',' (for example "1,31").
 */
public class WallpadDeviceSet extends wallpaddbmgr {

    public WallpadDeviceSet(Context context) {
        super(context);
    }

    /**
     * {name, value} of the setting, null when it is not set.
     */
    public String[] GetSettingData(String name) {
        String value = getValue(name);
        return value == null ? null : new String[] { name, value };
    }

    /**
     * The setting's numbers, {0} when it is not set.
     */
    private int[] getInfo(String name) {
        String value = getValue(name);
        if (value == null) return new int[] { 0 };
        String[] items = value.split(",");
        int[] info = new int[items.length];
        for (int x = 0; x < items.length; x++) info[x] = Integer.parseInt(items[x].trim());
        return info;
    }

    /**
     * 분전반 종류: 1 SDB, 2 KNX
     */
    public int Get_DistributionPannelType_Info() {
        return getInfo("DistributionPannelType")[0];
    }

    public int Get_Concent_Info() {
        return getInfo("Concent")[0];
    }

    /**
     * 1: 가스밸브 / 쿡탑 설치
     */
    public int Get_GAS_Info() {
        return getInfo("GAS")[0];
    }

    /**
     * {설치 여부, 종류}
     */
    public int[] Get_DoorLock_Info() {
        return getInfo("DoorLock");
    }

    public int Get_Light_info() {
        return getInfo("Light")[0];
    }

    /**
     * {설치 여부, ...}
     */
    public int[] Get_Ventil_Info() {
        return getInfo("Ventil");
    }

    public int Get_Temper_Info() {
        return getInfo("Temper")[0];
    }

    public int[] Get_CURTAIN_Info() {
        return getInfo("CURTAIN");
    }

    /**
     * 가스 자리에 쿡탑 콘센트 사용
     */
    public boolean Get_CookTopConcent_Use() {
        return getInfo("CookTopConcent")[0] == 1;
    }
}
