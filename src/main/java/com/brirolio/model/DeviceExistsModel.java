/*
 * Carries a status code and, in data, an int isExists flag that reads as 0 when no value is
 * present.
 */
package com.brirolio.model;

public class DeviceExistsModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int isExists;

        public int getIsExists() {
            return isExists;
        }
    }
}
