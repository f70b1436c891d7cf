/*
 * Reply with code, msg and a data object holding two ints, process and status. With no setters,
 * data stays null and both ints read 0 until filled from outside these methods.
 */
package com.brirolio.model;

public class DevicesUpgradeModulesStatusModel {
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
        private int process;
        private int status;

        public int getProcess() {
            return process;
        }

        public int getStatus() {
            return status;
        }
    }
}
