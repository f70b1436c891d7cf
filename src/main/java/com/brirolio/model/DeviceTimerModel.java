/*
 * Holds a status code and a list of timers, each an Integer id and a time string.
 */
package com.brirolio.model;

import java.io.Serializable;
import java.util.List;

public class DeviceTimerModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * Only the list entries are Serializable. Both of their fields are serializable types, so
         * one entry can be written with Java serialization on its own, but DataDTO and the outer
         * model cannot.
         */
        public static class ListDTO implements Serializable {
            private Integer id;
            private String time;

            public Integer getId() {
                return id;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
