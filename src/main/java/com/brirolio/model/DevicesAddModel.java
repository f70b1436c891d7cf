/*
 * Carries a status code, a message and, in data, the categ and name strings of one entry; data
 * stays null when nothing fills it.
 */
package com.brirolio.model;

public class DevicesAddModel {
    private String code;
    private DataDTO data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataDTO {
        private String categ;
        private String name;

        public String getCateg() {
            return categ;
        }

        public String getName() {
            return name;
        }
    }
}
