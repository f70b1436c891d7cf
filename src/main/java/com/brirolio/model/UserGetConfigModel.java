/*
 * Holds three int switch values under a data wrapper, deviceMesSwitch, familyMsgSwitch and
 * sysMSgSwitch, each read-only and 0 until written. With no setters, changing one needs another
 * instance or a write from outside these getters.
 */
package com.brirolio.model;

public class UserGetConfigModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int deviceMesSwitch;
        private int familyMsgSwitch;
        private int sysMSgSwitch;

        public int getDeviceMesSwitch() {
            return deviceMesSwitch;
        }

        public int getFamilyMsgSwitch() {
            return familyMsgSwitch;
        }

        public int getSysMSgSwitch() {
            return sysMSgSwitch;
        }
    }
}
