/*
 * Holds a status code and a list of products, each an int id with name, categ and pic strings,
 * read through getters.
 */
package com.brirolio.model;

import java.util.List;

public class DevicesProductModel {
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
            private String categ;
            /**
             * id is a primitive int, so a missing id reads as 0, whereas in DevicesModelsModel the
             * id is an Integer and reads null.
             */
            private int id;
            private String name;
            private String pic;

            public String getCateg() {
                return categ;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
