/*
 * Sends KNX lighting commands and reads the whole lighting state in one STATE read. The reply is
 * parsed in a fixed order: the master controller, the living room meter, then each bedroom meter
 * and each light switch, each as an info block followed by its lights through fillLights. The
 * bedroom and switch counts read in the master block size the arrays before those blocks are read,
 * so the counts must match the blocks that follow or later fields are misread.
 */
package com.braletor.wallpadapi;

import com.braletor.commons.KNX_DataClasses;

/**
 * KNX 조명: 마스터 컨트롤러, 거실 / 침실 에너지미터, 조명 스위치. A light index of 0xFF (-1) means every
 * light of that room.
 */
public class KnxAPI extends WallPadDevAPI {

    public static class DEVICE_INDEX {
        /**
         * 0xFF cast to byte is -1, the value the class comment gives for every light.
         */
        public static final byte ALL = (byte) 0xFF;
    }

    public Data data = new Data();

    public static class Data {
        public KNX_DataClasses.MasterControllerClass MasterController = new KNX_DataClasses.MasterControllerClass();
        public KNX_DataClasses.EnergyMeterClass LivingRoom_EnergyMeter = new KNX_DataClasses.EnergyMeterClass();
        public KNX_DataClasses.EnergyMeterClass[] BadRoom_EnergyMeter = new KNX_DataClasses.EnergyMeterClass[0];
        public KNX_DataClasses.LightSwithcClass[] Light_Switch = new KNX_DataClasses.LightSwithcClass[0];
    }

    public int SetLivingLightOnOff(byte hLight, boolean bOnOff) {
        // hLight may be DEVICE_INDEX.ALL for every living room light; bOnOff is sent as 1 or 0.
        return SendNReadCMD_int("LIVING", "ONOFF", hLight, Reply.bool(bOnOff), 0, 0, 0);
    }

    /**
     * 전체 조명 On/Off: every light of the home
     */
    public int AllLightOnOff(boolean bOnOff) {
        // Takes no room or light index, so it covers every light in the home.
        return SendNReadCMD_int("ALL", "ONOFF", 0, Reply.bool(bOnOff), 0, 0, 0);
    }

    public int SetLightDimming(byte hLight, byte hDimming) {
        return SendNReadCMD_int("LIVING", "DIMMING", hLight, hDimming, 0, 0, 0);
    }

    /**
     * 침실 조명 On/Off
     */
    public int SetLightOnOff(byte hRoom, byte hLight, boolean bOnOff) {
        // The room goes in the first index slot and the light in the second, after the on/off
        // value; the switch command uses the same layout.
        return SendNReadCMD_int("BEDROOM", "ONOFF", hRoom, Reply.bool(bOnOff), hLight, 0, 0);
    }

    public int SetLightSwitchOnOff(byte hSwitch, byte hLight, boolean bOnOff) {
        return SendNReadCMD_int("SWITCH", "ONOFF", hSwitch, Reply.bool(bOnOff), hLight, 0, 0);
    }

    /**
     * Reads the master controller, the living room meter, each bedroom meter and each light switch.
     * @param hDevice DEVICE_INDEX.ALL
     * @param hLight 0xFF: every light
     */
    public int Refresh(byte hDevice, byte hLight) {
        // A reply with too few fields throws inside the filler, and Reply.read returns -101 with
        // data already updated up to the failing field.
        return Reply.read(this, "STATE", hDevice, 0, hLight, r -> {
            KNX_DataClasses.MasterControllerClass master = data.MasterController;
            master.Info.Fault_KnxGwSet = r.z();
            master.Data.BatchOffStatus = r.b();
            // Only stored; exactly one living room meter block is always read.
            master.Info.Liv_EnergyMeterCount = r.b();
            master.Info.Bad_EnergyMeterCount = r.b();
            master.Info.Light_SwitchCount = r.b();

            KNX_DataClasses.EnergyMeterClass liv = data.LivingRoom_EnergyMeter;
            liv.Data.LivingLight = fillLights(r, liv.Info, liv.Data.LivingLight);

            // Resizing keeps existing meter objects, so a caller holding one sees it refreshed.
            data.BadRoom_EnergyMeter = Reply.sized(data.BadRoom_EnergyMeter, master.Info.Bad_EnergyMeterCount, KNX_DataClasses.EnergyMeterClass::new);
            for (KNX_DataClasses.EnergyMeterClass bad : data.BadRoom_EnergyMeter)
                bad.Data.BadLight = fillLights(r, bad.Info, bad.Data.BadLight);

            data.Light_Switch = Reply.sized(data.Light_Switch, master.Info.Light_SwitchCount, KNX_DataClasses.LightSwithcClass::new);
            for (KNX_DataClasses.LightSwithcClass sw : data.Light_Switch)
                sw.Data.LightSwitch = fillLights(r, sw.Info, sw.Data.LightSwitch);
        });
    }

    // install; light count; concent count; 4 light types; then install, type, on/off, dimming of each light
    private static KNX_DataClasses.LightClass[] fillLights(Reply r, KNX_DataClasses.DeviceInfoClass info, KNX_DataClasses.LightClass[] lights) {
        // The info fields come first, and LightCount then sizes the array. Example: a count of 2
        // means eight more fields follow, four for each light.
        info.Install = r.z();
        info.LightCount = r.b();
        info.ConcentCount = r.b();
        info.LightType_1 = r.b();
        info.LightType_2 = r.b();
        info.LightType_3 = r.b();
        info.LightType_4 = r.b();
        // sized may return a new array, which is why callers assign the returned value back.
        lights = Reply.sized(lights, info.LightCount, KNX_DataClasses.LightClass::new);
        for (KNX_DataClasses.LightClass light : lights) {
            light.Info.Install = r.z();
            light.Info.Type = r.b();
            light.Data.OnOff = r.z();
            light.Data.Dimming = r.b();
        }
        return lights;
    }
}
