/*
 * Reply listing invitations, each with an avatar url, a family id, an invite time, a member status
 * and a nikename. The class only reads; nothing here parses the time or interprets the status.
 */
package com.brirolio.model;

import java.util.List;

public class InviteListModel {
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
         * One invitation; int fields read 0 when never assigned.
         */
        public static class ListDTO {
            private String avatarUrl;
            private int familyId;
            /**
             * Kept as a raw String; any date parsing is left to the caller.
             */
            private String inviteTime;
            /**
             * int code read as-is; no allowed range is enforced here.
             */
            private int memberStatus;
            private String nikename;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public int getFamilyId() {
                return familyId;
            }

            public String getInviteTime() {
                return inviteTime;
            }

            public int getMemberStatus() {
                return memberStatus;
            }

            public String getNikename() {
                return nikename;
            }
        }
    }
}
