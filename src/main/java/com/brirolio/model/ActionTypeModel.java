package com.brirolio.model;

public class ActionTypeModel {
    private String body;
    private String name;
    private boolean select;

    public ActionTypeModel(String name, String body, boolean select) {
        this.name = name;
        this.body = body;
        this.select = select;
    }

    public String getBody() {
        return body;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
