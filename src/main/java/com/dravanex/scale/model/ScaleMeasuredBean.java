package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One measurement from a scale: its data, the user it was measured for, the protocol it came
 * by, and for stored records the user as the scale keeps it.
 */
public class ScaleMeasuredBean implements Parcelable {
    private BleScaleData data;
    private BleUser user;
    private int scaleProtocolType;
    private SimpleScaleUserInfo simpleScaleUserInfo;

    public ScaleMeasuredBean() {
    }

    protected ScaleMeasuredBean(Parcel in) {
        data = in.readParcelable(BleScaleData.class.getClassLoader());
        user = in.readParcelable(BleUser.class.getClassLoader());
        scaleProtocolType = in.readInt();
        simpleScaleUserInfo = in.readParcelable(SimpleScaleUserInfo.class.getClassLoader());
    }

    /**
     * Works out the body composition of this record from its weight, resistances and user; null
     * when it has no user or no weight.
     */
    public ScaleMeasuredBean generate() {
        if (data == null || user == null || data.getWeight() <= 0) {
            return null;
        }
        data.initWithSecAthlete(user.getAlgorithm(), user.getHeight(), user.calcAge(), user.getGender(),
                user.getAthleteType(), 0);
        return this;
    }

    public BleScaleData getData() { return data; }
    public void setData(BleScaleData data) { this.data = data; }
    public BleUser getUser() { return user; }
    public void setUser(BleUser user) { this.user = user; }
    public int getScaleProtocolType() { return scaleProtocolType; }
    public void setScaleProtocolType(int scaleProtocolType) { this.scaleProtocolType = scaleProtocolType; }
    public SimpleScaleUserInfo getSimpleScaleUserInfo() { return simpleScaleUserInfo; }
    public void setSimpleScaleUserInfo(SimpleScaleUserInfo simpleScaleUserInfo) { this.simpleScaleUserInfo = simpleScaleUserInfo; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeParcelable(user, flags);
        dest.writeInt(scaleProtocolType);
        dest.writeParcelable(simpleScaleUserInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
