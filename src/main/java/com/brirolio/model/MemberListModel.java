/*
 * Reply listing family members with a separate total. Each member has an int id, a String userId,
 * a member type, a nikename and an avatar url.
 */
package com.brirolio.model;

import java.util.List;

public class MemberListModel {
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
         * Not derived from the list; it may differ from list.size().
         */
        private int total;

        public List<ListDTO> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * One member; the int id and the String userId are separate fields, and nothing links one
         * to the other.
         */
        public static class ListDTO {
            private String avatarUrl;
            private int id;
            /**
             * int code with no range check; it reads 0 when absent.
             */
            private int memberType;
            private String nikename;
            private String userId;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public int getId() {
                return id;
            }

            public int getMemberType() {
                return memberType;
            }

            public String getNikename() {
                return nikename;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
