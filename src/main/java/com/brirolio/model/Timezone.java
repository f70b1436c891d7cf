/*
 * Holds one time zone entry: an integer code, a value string, a language, a display name, an
 * offset and a daylight-saving flag, plus a start rule and an end rule. It is a plain mutable bean
 * with no logic, so any parsing or range check on these values happens in the code that fills or
 * reads it. Alongside the zone fields it carries a selection state, isSelect, that only its own
 * setter changes.
 */
package com.brirolio.model;

public class Timezone {
    private int tzCode;
    private String tzValue;
    private String language;
    private String disPlayName;
    private int offsetTime;
    /**
     * Held as an int rather than a boolean, so callers decide which values mean that daylight
     * saving is supported.
     */
    private int enable;//是否支持夏令时

    /**
     * Start rule: month and day are ints, while week index, weekday and time stay as strings that
     * are not checked here.
     */
    private int startMonth;
    private int startDay;
    private String startWeekIndex;
    private String startWeekDay;
    private String startTime;

    /**
     * The end rule mirrors the start rule field for field, with the same types.
     */
    private int endMonth;
    private int endDay;
    private String endWeekIndex;
    private String endWeekDay;
    private String endTime;

    /**
     * Starts false for every new instance; JavaBeans naming exposes the isSelect/setSelect pair as
     * a boolean property called select.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getTzCode() {
        return tzCode;
    }

    public void setTzCode(int tzCode) {
        this.tzCode = tzCode;
    }

    public String getTzValue() {
        return tzValue;
    }

    public void setTzValue(String tzValue) {
        this.tzValue = tzValue;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public String getStartWeekIndex() {
        return startWeekIndex;
    }

    public void setStartWeekIndex(String startWeekIndex) {
        this.startWeekIndex = startWeekIndex;
    }

    public String getStartWeekDay() {
        return startWeekDay;
    }

    public void setStartWeekDay(String startWeekDay) {
        this.startWeekDay = startWeekDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public String getEndWeekIndex() {
        return endWeekIndex;
    }

    public void setEndWeekIndex(String endWeekIndex) {
        this.endWeekIndex = endWeekIndex;
    }

    public String getEndWeekDay() {
        return endWeekDay;
    }

    public void setEndWeekDay(String endWeekDay) {
        this.endWeekDay = endWeekDay;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
