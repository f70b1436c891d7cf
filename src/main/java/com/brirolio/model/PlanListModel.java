/*
 * Mutable pair of an int id and a String body, each with a getter and a setter.
 */
package com.brirolio.model;

public class PlanListModel {
    private String body;
    private int id;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
