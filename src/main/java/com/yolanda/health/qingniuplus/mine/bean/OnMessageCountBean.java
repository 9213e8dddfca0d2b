/*
 * Carries the "message_count" int that Gson fills. It also implements Parcelable so the value can
 * travel in an Intent or Bundle. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, which today is one int.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnMessageCountBean  implements Parcelable {

    @SerializedName("message_count")
    private int count;

    /**
     * Called only from CREATOR. It reads back the single int that writeToParcel wrote.
     */
    protected OnMessageCountBean(Parcel in) {
        count = in.readInt();
    }

    /**
     * The Android framework looks up this static field by the exact name CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final Creator<OnMessageCountBean> CREATOR = new Creator<OnMessageCountBean>() {
        @Override
        public OnMessageCountBean createFromParcel(Parcel in) {
            return new OnMessageCountBean(in);
        }

        @Override
        public OnMessageCountBean[] newArray(int size) {
            return new OnMessageCountBean[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }
}
