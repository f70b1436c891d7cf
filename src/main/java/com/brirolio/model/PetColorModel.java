/*
 * One selectable colour choice. The colour is fixed at construction, while check starts false and
 * is changed through setCheck.
 */
package com.brirolio.model;

public class PetColorModel {
    private String color;
    private boolean check;

    public PetColorModel(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
