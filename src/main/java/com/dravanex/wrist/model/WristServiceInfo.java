/*
 * Holds the title and body text of a service push message and moves them between Android
 * components through a Parcel; it does no formatting and builds no command.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务推送
 */
public class WristServiceInfo implements Parcelable {

    // 内容标题
    private String wristServiceTitle;

    // 服务内容
    private String wristServiceContent;

    public String getWristServiceContent() {
        return wristServiceContent;
    }

    public String getWristServiceTitle() {
        return wristServiceTitle;
    }

    public void setWristServiceContent(String wristServiceContent) {
        this.wristServiceContent = wristServiceContent;
    }

    public void setWristServiceTitle(String wristServiceTitle) {
        this.wristServiceTitle = wristServiceTitle;
    }

    public WristServiceInfo() {

    }

    /**
     * Title is read before content, matching writeToParcel; Parcel strings may be null, so fields
     * left unset stay null after a round trip.
     */
    protected WristServiceInfo(Parcel in) {
        wristServiceTitle = in.readString();
        wristServiceContent = in.readString();
    }

    public static final Creator<WristServiceInfo> CREATOR = new Creator<WristServiceInfo>() {
        @Override
        public WristServiceInfo createFromParcel(Parcel in) {
            return new WristServiceInfo(in);
        }

        @Override
        public WristServiceInfo[] newArray(int size) {
            return new WristServiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must stay title then content to match the Parcel constructor.
        parcel.writeString(wristServiceTitle);
        parcel.writeString(wristServiceContent);
    }
}
