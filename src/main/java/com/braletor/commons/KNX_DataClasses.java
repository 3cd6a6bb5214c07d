/*
 * Data holders for KNX lighting, filled by KnxAPI from a single STATE reply. The master
 * controller's counts and batch off status come first; then each energy meter or light switch gets
 * its DeviceInfoClass followed by its lights. The array fields start empty rather than null and
 * are resized to the counts read.
 */
package com.braletor.commons;

/**
 * KNX 조명 데이터 클래스
 */
public class KNX_DataClasses {

    public static class MasterControllerClass {
        public InfoClass Info = new InfoClass();
        public DataClass Data = new DataClass();

        public static class InfoClass {
            public boolean Fault_KnxGwSet;
            public byte Liv_EnergyMeterCount;
            /**
             * Sets the size of the bedroom meter array in KnxAPI.Refresh, and therefore how many
             * meter blocks are parsed.
             */
            public byte Bad_EnergyMeterCount;
            /**
             * Sets the size of the light switch array, and therefore how many switch blocks are
             * parsed.
             */
            public byte Light_SwitchCount;
        }

        public static class DataClass {
            /** 1 while the batch off (일괄소등) is on */
            public byte BatchOffStatus;
        }
    }

    /**
     * Info of an energy meter or a light switch.
     */
    public static class DeviceInfoClass {
        public boolean Install;
        /**
         * The number of LightClass items that follow this info in the reply and the length of the
         * light array. ConcentCount and the four light types are stored as read.
         */
        public byte LightCount;
        public byte ConcentCount;
        public byte LightType_1;
        public byte LightType_2;
        public byte LightType_3;
        public byte LightType_4;
    }

    public static class LightClass {
        public InfoClass Info = new InfoClass();
        public DataClass Data = new DataClass();

        public static class InfoClass {
            public boolean Install;
            public byte Type;
        }

        public static class DataClass {
            public boolean OnOff;
            public byte Dimming;
        }
    }

    /**
     * The living room meter's lights are in LivingLight, a bedroom meter's in BadLight.
     */
    public static class EnergyMeterClass {
        public DeviceInfoClass Info = new DeviceInfoClass();
        public DataClass Data = new DataClass();

        public static class DataClass {
            public LightClass[] LivingLight = new LightClass[0];
            public LightClass[] BadLight = new LightClass[0];
        }
    }

    public static class LightSwithcClass {
        public DeviceInfoClass Info = new DeviceInfoClass();
        public DataClass Data = new DataClass();

        public static class DataClass {
            public LightClass[] LightSwitch = new LightClass[0];
        }
    }
}
