package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The band asks to be bound: the command it answered, as hex.
 */
public class NoBindInfoData implements Parcelable {
    private String reseponseCmd;

    public NoBindInfoData() {
    }

    protected NoBindInfoData(Parcel in) {
        reseponseCmd = in.readString();
    }

    public static final Creator<NoBindInfoData> CREATOR = new Creator<NoBindInfoData>() {
        @Override
        public NoBindInfoData createFromParcel(Parcel in) {
            return new NoBindInfoData(in);
        }

        @Override
        public NoBindInfoData[] newArray(int size) {
            return new NoBindInfoData[size];
        }
    };

    public String getReseponseCmd() {
        return reseponseCmd;
    }

    public void setReseponseCmd(String reseponseCmd) {
        this.reseponseCmd = reseponseCmd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reseponseCmd);
    }

    @Override
    public String toString() {
        return "NoBindInfoData{" +
                "reseponseCmd=" + reseponseCmd +
                '}';
    }
}
