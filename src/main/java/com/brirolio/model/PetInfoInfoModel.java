/*
 * Pet detail reply. Its data holds names, urls, a birthdate string and several int codes (admin,
 * category, neuter, pregnant, sex, varietyId) plus an int weight. There are getters only, and the
 * reply has no code field, so callers check the data contents directly.
 */
package com.brirolio.model;

public class PetInfoInfoModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Missing int fields read 0, which cannot be told apart from a real 0.
     */
    public static class DataDTO {
        private int admin;
        private String avatarUrl;
        private String birthdate;
        private int category;
        private String color;
        private String faceUrl;
        /**
         * Boxed Integer, unlike the other numbers here, so getId can return null; unboxing it into
         * an int then throws.
         */
        private Integer id;
        private int neuter;
        private String nikename;
        private int pregnant;
        private int sex;
        private int varietyId;
        private String varietyName;
        /**
         * Whole-number weight; any fractional part is not held here.
         */
        private int weight;

        public int getAdmin() {
            return admin;
        }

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

        public String getFaceUrl() {
            return faceUrl;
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

        public int getPregnant() {
            return pregnant;
        }

        public int getSex() {
            return sex;
        }

        public int getVarietyId() {
            return varietyId;
        }

        public String getVarietyName() {
            return varietyName;
        }

        public int getWeight() {
            return weight;
        }
    }
}
