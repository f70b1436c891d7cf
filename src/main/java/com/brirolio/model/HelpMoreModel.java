/*
 * Plain mutable bean for one help item. It holds a title, a button label, three text lines, a
 * resource pair (res and resType) and a select flag. Every field has both a getter and a setter
 * and there is no constructor taking arguments, so a caller builds an item by creating it empty
 * and setting each field in turn. Unset strings stay null, res reads 0 and select reads false.
 */
package com.brirolio.model;

public class HelpMoreModel {
    private String btnText;
    private String resType;
    /**
     * int resource value paired with resType; the class gives neither a fixed meaning and does not
     * check them against each other.
     */
    private int res;
    private String text1;
    private String text2;
    private String text3;
    private String title;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
