/*
 * Wraps one Gson-parsed list, read from the key list or else from rope_records; the list stays
 * null when neither key appears.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseSingleList<T> {


    @SerializedName(value = "list",alternate = "rope_records")
    ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
