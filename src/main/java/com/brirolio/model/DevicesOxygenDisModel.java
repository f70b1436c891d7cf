/*
 * Carries one int, seconds, inside data; it reads 0 when absent.
 */
package com.brirolio.model;

public class DevicesOxygenDisModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int seconds;

        public int getSeconds() {
            return seconds;
        }
    }
}
