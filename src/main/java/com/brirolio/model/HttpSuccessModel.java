/*
 * Generic reply with a code and a message and nothing else.
 */
package com.brirolio.model;

public class HttpSuccessModel {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
