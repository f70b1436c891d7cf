/*
 * Reply with code, msg and a data object carrying one weight value.
 */
package com.brirolio.model;

public class DevicesWeightToleranceModel {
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
        /**
         * Boxed Integer, so getWeight may return null; unboxing that null into an int throws.
         */
        private Integer weight;

        public Integer getWeight() {
            return weight;
        }
    }
}
