package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification shown on the band. msgType: 1 SMS, 2 missed call, 3 WeChat, 4 QQ.
 */
public class WristMsg implements Parcelable {
    private int msgType;
    private String notificationTitle;
    private String notificationText;

    public WristMsg() {
    }

    protected WristMsg(Parcel in) {
        msgType = in.readInt();
        notificationTitle = in.readString();
        notificationText = in.readString();
    }

    public static final Creator<WristMsg> CREATOR = new Creator<WristMsg>() {
        @Override
        public WristMsg createFromParcel(Parcel in) {
            return new WristMsg(in);
        }

        @Override
        public WristMsg[] newArray(int size) {
            return new WristMsg[size];
        }
    };

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
    }

    @Override
    public String toString() {
        return "WristMsg{" +
                "msgType=" + msgType +
                ", notificationTitle=" + notificationTitle +
                ", notificationText=" + notificationText +
                '}';
    }
}
