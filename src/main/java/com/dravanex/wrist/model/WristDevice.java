package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wristband to connect: its broadcast name, internal model and mac.
 */
public class WristDevice implements Parcelable {
    private String bleName;
    private String internalModel;
    private String mac;

    public WristDevice() {
    }

    protected WristDevice(Parcel in) {
        bleName = in.readString();
        internalModel = in.readString();
        mac = in.readString();
    }

    public static final Creator<WristDevice> CREATOR = new Creator<WristDevice>() {
        @Override
        public WristDevice createFromParcel(Parcel in) {
            return new WristDevice(in);
        }

        @Override
        public WristDevice[] newArray(int size) {
            return new WristDevice[size];
        }
    };

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleName);
        dest.writeString(internalModel);
        dest.writeString(mac);
    }

    @Override
    public String toString() {
        return "WristDevice{" +
                "bleName=" + bleName +
                ", internalModel=" + internalModel +
                ", mac=" + mac +
                '}';
    }
}
