/*
 * Holds a String code, a msg text and, under a data wrapper, a userId string; all read-only, and
 * data stays null until set.
 */
package com.brirolio.model;

public class VerifyAccountModel {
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
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
