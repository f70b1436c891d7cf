/*
 * Mutable row of three strings, date, day and week, plus a select flag, each with a getter and a
 * setter; only the default constructor exists, so all start null or false.
 */
package com.brirolio.model;

public class WeekModel {
    private String date;
    private String day;
    private String week;
    private boolean select;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
