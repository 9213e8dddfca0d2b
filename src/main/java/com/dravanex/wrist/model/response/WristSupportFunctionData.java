package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Functions the band supports.
 */
public class WristSupportFunctionData implements Parcelable {
    private boolean supportSportDataUpload;
    private boolean supportEnableSport;
    private boolean supportUniqueBind;
    private boolean supportNewOTA;
    private boolean supportRunning;
    private boolean supportWalk;
    private boolean supportFitness;
    private boolean supportBall;
    private boolean supportSwim;
    private boolean supportRide;

    public WristSupportFunctionData() {
    }

    protected WristSupportFunctionData(Parcel in) {
        supportSportDataUpload = in.readByte() != 0;
        supportEnableSport = in.readByte() != 0;
        supportUniqueBind = in.readByte() != 0;
        supportNewOTA = in.readByte() != 0;
        supportRunning = in.readByte() != 0;
        supportWalk = in.readByte() != 0;
        supportFitness = in.readByte() != 0;
        supportBall = in.readByte() != 0;
        supportSwim = in.readByte() != 0;
        supportRide = in.readByte() != 0;
    }

    public static final Creator<WristSupportFunctionData> CREATOR = new Creator<WristSupportFunctionData>() {
        @Override
        public WristSupportFunctionData createFromParcel(Parcel in) {
            return new WristSupportFunctionData(in);
        }

        @Override
        public WristSupportFunctionData[] newArray(int size) {
            return new WristSupportFunctionData[size];
        }
    };

    public boolean isSupportSportDataUpload() {
        return supportSportDataUpload;
    }

    public void setSupportSportDataUpload(boolean supportSportDataUpload) {
        this.supportSportDataUpload = supportSportDataUpload;
    }

    public boolean isSupportEnableSport() {
        return supportEnableSport;
    }

    public void setSupportEnableSport(boolean supportEnableSport) {
        this.supportEnableSport = supportEnableSport;
    }

    public boolean isSupportUniqueBind() {
        return supportUniqueBind;
    }

    public void setSupportUniqueBind(boolean supportUniqueBind) {
        this.supportUniqueBind = supportUniqueBind;
    }

    public boolean isSupportNewOTA() {
        return supportNewOTA;
    }

    public void setSupportNewOTA(boolean supportNewOTA) {
        this.supportNewOTA = supportNewOTA;
    }

    public boolean isSupportRunning() {
        return supportRunning;
    }

    public void setSupportRunning(boolean supportRunning) {
        this.supportRunning = supportRunning;
    }

    public boolean isSupportWalk() {
        return supportWalk;
    }

    public void setSupportWalk(boolean supportWalk) {
        this.supportWalk = supportWalk;
    }

    public boolean isSupportFitness() {
        return supportFitness;
    }

    public void setSupportFitness(boolean supportFitness) {
        this.supportFitness = supportFitness;
    }

    public boolean isSupportBall() {
        return supportBall;
    }

    public void setSupportBall(boolean supportBall) {
        this.supportBall = supportBall;
    }

    public boolean isSupportSwim() {
        return supportSwim;
    }

    public void setSupportSwim(boolean supportSwim) {
        this.supportSwim = supportSwim;
    }

    public boolean isSupportRide() {
        return supportRide;
    }

    public void setSupportRide(boolean supportRide) {
        this.supportRide = supportRide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (supportSportDataUpload ? 1 : 0));
        dest.writeByte((byte) (supportEnableSport ? 1 : 0));
        dest.writeByte((byte) (supportUniqueBind ? 1 : 0));
        dest.writeByte((byte) (supportNewOTA ? 1 : 0));
        dest.writeByte((byte) (supportRunning ? 1 : 0));
        dest.writeByte((byte) (supportWalk ? 1 : 0));
        dest.writeByte((byte) (supportFitness ? 1 : 0));
        dest.writeByte((byte) (supportBall ? 1 : 0));
        dest.writeByte((byte) (supportSwim ? 1 : 0));
        dest.writeByte((byte) (supportRide ? 1 : 0));
    }

    @Override
    public String toString() {
        return "WristSupportFunctionData{" +
                "supportSportDataUpload=" + supportSportDataUpload +
                ", supportEnableSport=" + supportEnableSport +
                ", supportUniqueBind=" + supportUniqueBind +
                ", supportNewOTA=" + supportNewOTA +
                ", supportRunning=" + supportRunning +
                ", supportWalk=" + supportWalk +
                ", supportFitness=" + supportFitness +
                ", supportBall=" + supportBall +
                ", supportSwim=" + supportSwim +
                ", supportRide=" + supportRide +
                '}';
    }
}
