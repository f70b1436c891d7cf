/*
 * Reply listing pets with their basic details. Each entry adds a select flag that only setSelect
 * changes, so a screen can mark pets without touching the other fields.
 */
package com.brirolio.model;

import java.util.List;

public class PetInfoListModel {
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
         * One pet; int fields read 0 when absent, and only select has a setter.
         */
        public static class ListDTO {
            private String avatarUrl;
            private String birthdate;
            private int category;
            private String color;
            /**
             * Boxed Integer, so getId may return null; assigning it to an int then throws.
             */
            private Integer id;
            private int neuter;
            private String nikename;
            private int sex;
            private String varietyName;
            /**
             * Stored as an int, so it holds only whole numbers.
             */
            private int weight;
            /**
             * Starts false for every entry; nothing here limits how many entries are selected.
             */
            private boolean select;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getBirthdate() {
                return birthdate;
            }

            public int getCategory() {
                return category;
            }

            public String getColor() {
                return color;
            }

            public Integer getId() {
                return id;
            }

            public int getNeuter() {
                return neuter;
            }

            public String getNikename() {
                return nikename;
            }

            public int getSex() {
                return sex;
            }

            public String getVarietyName() {
                return varietyName;
            }

            public int getWeight() {
                return weight;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
