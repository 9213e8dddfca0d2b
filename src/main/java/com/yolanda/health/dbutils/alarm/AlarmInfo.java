/*
 * Holds one alarm record that two routes fill. Gson matches the SerializedName keys to the fields,
 * and AlarmInfoDao reads ALARM_INFO columns through the full constructor or the setters and writes
 * them back through the getters. The Long id is the table's row key and stays null until the row
 * is inserted.
 */
package com.yolanda.health.dbutils.alarm;

import com.google.gson.annotations.SerializedName;

public class AlarmInfo {

    //alarmId
    @SerializedName("alarm_id")
    private String alarm_id;

    //内容
    @SerializedName("content")
    private String content;

    //星期数组
    @SerializedName("weekday_array")
    private String weekday_array;

    //小时
    @SerializedName("hour")
    private int hour;

    //分钟
    @SerializedName("minute")
    private int minute;

    @SerializedName("url")
    private String url;

    @SerializedName("immersion")
    private int immersion;


    /**
     * Row key of ALARM_INFO. Null marks a record not yet stored, and AlarmInfoDao sets it to the
     * new row id after an insert. It has no SerializedName, so Gson maps it under its own field
     * name.
     */
    private Long id;

    public String getAlarm_id() {
        return this.alarm_id;
    }

    public void setAlarm_id(String alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeekday_array() {
        return this.weekday_array;
    }

    public void setWeekday_array(String weekday_array) {
        this.weekday_array = weekday_array;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImmersion() {
        return this.immersion;
    }

    public void setImmersion(int immersion) {
        this.immersion = immersion;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AlarmInfo() {
    }

    /**
     * Key-only constructor; every other field keeps its Java default (null or 0) until set.
     */
    public AlarmInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column order, id first, which is the order
     * AlarmInfoDao.readEntity reads them from a cursor row.
     */
    public AlarmInfo(Long id, String alarm_id, String content, String weekday_array, int hour, int minute, String url, int immersion) {
        this.id = id;
        this.alarm_id = alarm_id;
        this.content = content;
        this.weekday_array = weekday_array;
        this.hour = hour;
        this.minute = minute;
        this.url = url;
        this.immersion = immersion;
    }
}
