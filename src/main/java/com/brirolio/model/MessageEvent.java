/*
 * Pairs an action name with a JSONObject payload, both fixed in the constructor. The payload is
 * kept by reference, so changes made to it after construction show through getData.
 */
package com.brirolio.model;

import org.json.JSONObject;

public class MessageEvent {
    private String action;
    private JSONObject data;

    public MessageEvent(String action, JSONObject data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getData() {
        return data;
    }
}
