/*
 * Reply with code, msg and a data object holding a token and a register flag.
 */
package com.brirolio.model;

public class LoginModel {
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
         * Boxed Boolean, so getIsRegister may return null; using it directly in an if statement
         * then throws NullPointerException.
         */
        private Boolean isRegister;
        private String token;

        public Boolean getIsRegister() {
            return isRegister;
        }

        public String getToken() {
            return token;
        }
    }
}
