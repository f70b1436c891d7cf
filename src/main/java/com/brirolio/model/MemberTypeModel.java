/*
 * Reply whose data carries a single int memberType, which reads 0 when never assigned.
 */
package com.brirolio.model;

public class MemberTypeModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int memberType;

        public int getMemberType() {
            return memberType;
        }
    }
}
