/*
 * Reply whose data carries a single regDate string, returned exactly as stored.
 */
package com.brirolio.model;

public class MigrateModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String regDate;

        public String getRegDate() {
            return regDate;
        }
    }
}
