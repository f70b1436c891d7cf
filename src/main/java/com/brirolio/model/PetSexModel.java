/*
 * One selectable sex option: a label and an int type fixed at construction. check starts false and
 * changes through setCheck.
 */
package com.brirolio.model;

public class PetSexModel {
    private String sex;
    private int type;
    private boolean check;

    public PetSexModel(String sex, int type) {
        this.sex = sex;
        this.type = type;
    }

    public String getSex() {
        return sex;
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
