/*
 * Carries the outcome of a user visit as three ints: a visit result code, a user index and a
 * history data count. writeToParcel writes these ints in that order. The protected constructor,
 * used by CREATOR, and readFromParcel both read them back in the same order.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVisitResult implements Parcelable {
    /**
     * Defaults to 0, like userIndex, because neither has an initializer.
     */
    private int visitResult;
    private int userIndex;
    /**
     * Unlike the other two fields, this one starts at -1 and keeps that value until it is set or
     * read from a parcel.
     */
    private int historyDataNum = -1;

    public int getVisitResult() {
        return visitResult;
    }

    public void setVisitResult(int visitResult) {
        this.visitResult = visitResult;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getHistoryDataNum() {
        return historyDataNum;
    }

    public void setHistoryDataNum(int historyDataNum) {
        this.historyDataNum = historyDataNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints are written in the order visitResult, userIndex, historyDataNum, and both
        // readers depend on that order.
        dest.writeInt(this.visitResult);
        dest.writeInt(this.userIndex);
        dest.writeInt(this.historyDataNum);
    }

    /**
     * Overwrites all three fields of this instance from a parcel positioned where writeToParcel
     * began writing.
     */
    public void readFromParcel(Parcel source) {
        this.visitResult = source.readInt();
        this.userIndex = source.readInt();
        this.historyDataNum = source.readInt();
    }

    public UserVisitResult() {
    }

    @Override
    public String toString() {
        // Produces JSON-shaped text, for example {"UserVisitResult": {"visitResult":1,
        // "userIndex":0, "historyDataNum":-1}} for a visit whose history count was never set.
        return  "{\"UserVisitResult\": {" +
                "\"visitResult\":" + visitResult +
                ", \"userIndex\":" + userIndex +
                ", \"historyDataNum\":" + historyDataNum +
                "}}";
    }

    protected UserVisitResult(Parcel in) {
        this.visitResult = in.readInt();
        this.userIndex = in.readInt();
        this.historyDataNum = in.readInt();
    }

    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(Parcel source) {
            return new UserVisitResult(source);
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };

}
