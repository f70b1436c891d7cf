package com.brirolio.model;

/**
 * Reply of an endpoint whose data the app does not read; data keeps whatever JSON the server sends.
 */
public class EzTokenModel {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
