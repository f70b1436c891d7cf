/*
 * Holds a String code and a data wrapper with a list of room-type rows, each with an int id, a
 * key, a name, a des string and a select flag.
 */
package com.brirolio.model;

import java.util.List;

public class RoomTypeListModel {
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
            private int id;
            private String key;
            private String name;
            /**
             * Defaults to false and changes only through setSelect, since no constructor takes it.
             */
            private boolean select;
            /**
             * des has a setter but no getter, so in this code it can be written but never read
             * back.
             */
            private String des;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setDes(String des) {
                this.des = des;
            }
        }
    }
}
