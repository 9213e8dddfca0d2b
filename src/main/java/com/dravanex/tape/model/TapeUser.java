package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tape to connect to and the user its readings belong to.
 */
public class TapeUser implements Parcelable {
    private String userId;
    private String mac;
    private String internalModel;
    private String bluetoothName;

    public TapeUser() {
    }

    protected TapeUser(Parcel in) {
        userId = in.readString();
        mac = in.readString();
        internalModel = in.readString();
        bluetoothName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(mac);
        dest.writeString(internalModel);
        dest.writeString(bluetoothName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TapeUser> CREATOR = new Creator<TapeUser>() {
        @Override
        public TapeUser createFromParcel(Parcel in) {
            return new TapeUser(in);
        }

        @Override
        public TapeUser[] newArray(int size) {
            return new TapeUser[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    @Override
    public String toString() {
        return "TapeUser{" + "userId=" + userId + ", " + "mac=" + mac + ", " + "internalModel=" + internalModel + ", " + "bluetoothName=" + bluetoothName + "}";
    }
}
