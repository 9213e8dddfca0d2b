/*
 * Describes one list row with a description text, an int type, a sort value and an optional click
 * listener, and defines TOP, CENTER, BOTTOM and SINGLE as the int values 0 to 3.
 */
package com.yolanda.health.qingniuplus.system.bean;

import android.view.View;

public class SystemItemBean {
    private int type;
    private String desc;
    private int sort;
    /**
     * Null unless it is set through the four-argument constructor or setOnClickListener, so
     * callers must check for null before invoking it.
     */
    private View.OnClickListener onClickListener;
    /**
     * Plain int codes with no enum or check tying them to the type field; setType accepts any int.
     */
    public final static int TOP = 0;
    public final static int CENTER = 1;
    public final static int BOTTOM = 2;
    public final static int SINGLE = 3;

    public SystemItemBean(int type, String desc, int sort) {
        this.type = type;
        this.desc = desc;
        this.sort = sort;
    }

    public String getDesc() {
        return desc;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same as the three-argument constructor, but also attaches the click listener.
     */
    public SystemItemBean(int type, String desc, int sort, View.OnClickListener onClickListener) {
        this.type = type;
        this.desc = desc;
        this.sort = sort;
        this.onClickListener = onClickListener;
    }

    @Override
    public String toString() {
        return "SystemItemBean{" +
                "desc='" + desc + '\'' +
                "isBottom='" + sort + '\'' +
                "type='" + type + '\'' +
                '}';
    }
}
