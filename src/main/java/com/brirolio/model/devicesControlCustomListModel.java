/*
 * Holds a String code and a data wrapper with a list of entries, each tied to a deviceSerial and
 * carrying attribute and body strings plus an int enable and an int id, all read-only.
 */
package com.brirolio.model;

import java.util.List;

public class devicesControlCustomListModel {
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

        public static class ListDTO {
            private String attribute;
            private String body;
            private String deviceSerial;
            /**
             * enable is an int rather than a boolean, so any integer can appear; no constants here
             * fix its meaning.
             */
            private int enable;
            private int id;

            public String getAttribute() {
                return attribute;
            }

            public String getBody() {
                return body;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public int getEnable() {
                return enable;
            }

            public int getId() {
                return id;
            }
        }
    }
}
