/*
 * Reply whose data carries a family id as an int, which reads 0 when never assigned.
 */
package com.brirolio.model;

public class FamilyCreateModel {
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
        private int familyId;

        public int getFamilyId() {
            return familyId;
        }
    }
}
