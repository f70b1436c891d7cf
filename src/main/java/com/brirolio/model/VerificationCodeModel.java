/*
 * Holds a String code, a msg text and, under a data wrapper, an int captcha, all read-only.
 */
package com.brirolio.model;

public class VerificationCodeModel {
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
         * Kept as an int, so the number carries no leading zeros.
         */
        private int captcha;

        public int getCaptcha() {
            return captcha;
        }
    }
}
