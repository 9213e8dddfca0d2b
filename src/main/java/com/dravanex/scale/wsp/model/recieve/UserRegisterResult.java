/*
 * Carries the outcome of a user registration: a success flag, a user index, a user id and a
 * history data count. Index and count start at -1 and keep that value until they are set. The
 * parcel layout is a byte, an int, a string and an int, in that order. The protected constructor
 * and readFromParcel both follow this layout.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRegisterResult implements Parcelable {
    private boolean isSuccess;
    /**
     * Starts at -1 rather than 0, so an instance that was never filled can be told apart from user
     * index 0.
     */
    private int userIndex = -1;
    private String userId;
    private int historyDataNum = -1;


    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHistoryDataNum() {
        return historyDataNum;
    }

    public void setHistoryDataNum(int historyDataNum) {
        this.historyDataNum = historyDataNum;
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(Parcel source) {
            return new UserRegisterResult(source);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is boolean byte, userIndex, userId, historyDataNum, and both readers
        // below must follow it.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userIndex);
        // Parcel.writeString accepts null and readString returns it as null, so an unset userId
        // stays null after a round trip.
        dest.writeString(this.userId);
        dest.writeInt(this.historyDataNum);
    }

    /**
     * Refills this instance from a parcel positioned at data written by writeToParcel, replacing
     * all four fields.
     */
    public void readFromParcel(Parcel source) {
        this.isSuccess = source.readByte() != 0;
        this.userIndex = source.readInt();
        this.userId = source.readString();
        this.historyDataNum = source.readInt();
    }

    public UserRegisterResult() {
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation, for example {"UserRegisterResult":
        // {"isSuccess":true, "userIndex":2, "userId": "a1", "historyDataNum":5}}.
        return  "{\"UserRegisterResult\": {" +
                "\"isSuccess\":" + isSuccess +
                ", \"userIndex\":" + userIndex +
                ", \"userId\": \"" + userId + "\"" +
                ", \"historyDataNum\":" + historyDataNum +
                "}}";
    }

    protected UserRegisterResult(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.userIndex = in.readInt();
        this.userId = in.readString();
        this.historyDataNum = in.readInt();
    }

}
