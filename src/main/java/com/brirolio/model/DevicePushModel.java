/*
 * Carries a status code, a message and a list of push settings, each pairing an isPush int with a
 * switchKey and a tipKey string.
 */
package com.brirolio.model;

import java.util.List;

public class DevicePushModel {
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
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            /**
             * An int flag rather than a boolean, so the code that reads it decides which numbers
             * mean on; when absent it reads as 0.
             */
            private int isPush;
            private String switchKey;
            private String tipKey;

            public int getIsPush() {
                return isPush;
            }

            public String getSwitchKey() {
                return switchKey;
            }

            public String getTipKey() {
                return tipKey;
            }
        }
    }
}
