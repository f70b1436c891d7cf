/*
 * Carries a status code and a single name string inside data, both read through getters only.
 */
package com.brirolio.model;

public class DevicesCatLitterModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String name;

        public String getName() {
            return name;
        }
    }
}
