package com.brirolio.model;

import com.orm.SugarRecord;

/**
 * Sugar ORM record of one invitation or system message (table INVITE_MSG_MODEL). isRead holds
 * "true" or "false".
 */
public class InviteMsgModel extends SugarRecord {
    private String userId;
    private String type;
    private String dateTime;
    private String body;
    private String isRead;

    public InviteMsgModel() {
    }

    public InviteMsgModel(String userId, String type, String dateTime, String body, String isRead) {
        this.userId = userId;
        this.type = type;
        this.dateTime = dateTime;
        this.body = body;
        this.isRead = isRead;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getBody() {
        return body;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
