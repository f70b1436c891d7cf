/*
 * Reply with two lists of varieties: a full list whose entries have id, name, pic, a first string
 * and a select flag, and a popular list with only id and name. In the full list, first and select
 * can be changed through setters, for example to regroup entries or mark one as chosen. The two
 * lists are separate, and nothing here links a popular item to a full-list entry except matching
 * ids.
 */
package com.brirolio.model;

import java.util.List;

public class PetVarietyListModel {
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
        /**
         * Null when never assigned, independent of list.
         */
        private List<PopularDTO> popular;

        public List<ListDTO> getList() {
            return list;
        }

        public List<PopularDTO> getPopular() {
            return popular;
        }

        public static class ListDTO {
            /**
             * Changeable through setFirst; the change shows in any shared reference to the entry.
             */
            private String first;
            private int id;
            private String name;
            private String pic;
            private boolean select;

            public String getFirst() {
                return first;
            }

            public void setFirst(String first) {
                this.first = first;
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

            /**
             * Named getSelect rather than isSelect, so callers use this name; it returns false
             * until setSelect(true) is called.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Read-only pair of an id and a name; the id reads 0 when absent.
         */
        public static class PopularDTO {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
