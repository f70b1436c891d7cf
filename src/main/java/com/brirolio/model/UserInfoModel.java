/*
 * Holds a String code and a user profile under a data wrapper: account, avatar URL, birthdate
 * string, email, phone, nikename and userId, plus two ints, isPassword and sex. All of these
 * fields are read-only here.
 */
package com.brirolio.model;

public class UserInfoModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String account;
        private String avatarUrl;
        private String birthdate;
        private String email;
        /**
         * No constants for isPassword or sex are defined in this code, so their value ranges are
         * set elsewhere; both default to 0.
         */
        private int isPassword;
        private String userId;
        private String nikename;
        private String phone;
        private int sex;

        public String getAccount() {
            return account;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public String getEmail() {
            return email;
        }

        public int getIsPassword() {
            return isPassword;
        }

        public String getNikename() {
            return nikename;
        }

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }
    }
}
