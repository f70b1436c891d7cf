/*
 * One selectable choice with a title and an int type, both fixed at construction. check starts
 * false and is changed only through setCheck.
 */
package com.brirolio.model;

public class PetFertilityModel {
    private String title;
    private int type;
    private boolean check;

    public PetFertilityModel(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
