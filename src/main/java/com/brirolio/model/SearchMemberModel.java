/*
 * Carries a list of member search results under a data wrapper, each with an avatar URL, a
 * nikename, an int status and a userId, all read-only.
 */
package com.brirolio.model;

import java.util.List;

public class SearchMemberModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String avatarUrl;
            private String nikename;
            /**
             * No constants for status are defined here, so the meaning of each value is set by
             * whatever produces or reads it.
             */
            private int status;
            private String userId;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getNikename() {
                return nikename;
            }

            public int getStatus() {
                return status;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
