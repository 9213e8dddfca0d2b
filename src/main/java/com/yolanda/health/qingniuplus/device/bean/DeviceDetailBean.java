/*
 * Describes one row of a device detail list: an int type, a name, a description, whether an arrow
 * icon shows, and an optional click listener. It does not implement Parcelable, so it is not
 * passed through Parcels. The constructors set more fields as they take more arguments, and the
 * setters can fill in or change any field afterwards.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.view.View;

public class DeviceDetailBean {
    private int type;
    private String name;
    private String desc;
    private boolean isShowArrowIcon;
    /**
     * Only the five-argument constructor or setOnClickListener sets this, so otherwise
     * getOnClickListener returns null.
     */
    private View.OnClickListener onClickListener;

    public DeviceDetailBean() {
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getType() {
        return type;
    }

    public boolean isShowArrowIcon() {
        return isShowArrowIcon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setShowArrowIcon(boolean showArrowIcon) {
        isShowArrowIcon = showArrowIcon;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets only type, which leaves name and desc null, the arrow flag false and the listener null.
     */
    public DeviceDetailBean(int type) {
        this.type = type;
    }

    /**
     * Sets everything except the click listener, which stays null.
     */
    public DeviceDetailBean(int type, String name, String desc, boolean isShowArrowIcon) {
        this.type = type;
        this.name = name;
        this.desc = desc;
        this.isShowArrowIcon = isShowArrowIcon;
    }

    public DeviceDetailBean(int type, String name, String desc, boolean isShowArrowIcon, View.OnClickListener onClickListener) {
        this.type = type;
        this.name = name;
        this.desc = desc;
        this.isShowArrowIcon = isShowArrowIcon;
        this.onClickListener = onClickListener;
    }
}
