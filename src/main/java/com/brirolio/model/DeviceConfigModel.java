/*
 * Carries one int, petOneSwitch, inside data; a missing value reads as 0.
 */
package com.brirolio.model;

public class DeviceConfigModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int petOneSwitch;

        public int getPetOneSwitch() {
            return petOneSwitch;
        }
    }
}
