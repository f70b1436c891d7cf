/*
 * A title with a select flag; the constructor fixes the title, while select can be toggled
 * afterwards.
 */
package com.brirolio.model;

public class VideoTypeModel {
    private String title;
    private boolean select;

    public VideoTypeModel(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
