/*
 * Pairs a baby's profile with one scale measurement so that both can travel together through a
 * Parcel, for example inside an Intent or Bundle. writeToParcel writes the profile and then the
 * measurement, and the Parcel constructor reads them back in that same order. The two sides must
 * stay in step, or the values would be read into the wrong fields. Two getter/setter pairs reach
 * the same measurement field.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean;
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean;

public class LocalBabyBean implements Parcelable {

    private BabyUserInfoBean babyUserInfoBean;
    private ScaleMeasuredDataBean scaleMeasuredDataBean;

    public LocalBabyBean() {
    }

    /**
     * Returns the same CREATOR instance that the framework finds by its field name.
     */
    public static Creator<LocalBabyBean> getCREATOR() {
        return CREATOR;
    }

    public BabyUserInfoBean getBabyUserInfoBean() {
        return babyUserInfoBean;
    }

    public ScaleMeasuredDataBean getMeasuredDataBean() {
        return scaleMeasuredDataBean;
    }

    public ScaleMeasuredDataBean getScaleMeasuredDataBean() {
        return scaleMeasuredDataBean;
    }

    public void setBabyUserInfoBean(BabyUserInfoBean babyUserInfoBean) {
        this.babyUserInfoBean = babyUserInfoBean;
    }

    public void setMeasuredDataBean(ScaleMeasuredDataBean measuredDataBean) {
        this.scaleMeasuredDataBean = measuredDataBean;
    }

    public void setScaleMeasuredDataBean(ScaleMeasuredDataBean scaleMeasuredDataBean) {
        this.scaleMeasuredDataBean = scaleMeasuredDataBean;
    }

    @Override
    public String toString() {
        return "LocalBabyBean{" +
                "babyUserInfoBean=" + babyUserInfoBean +
                ", mMeasuredDataBean=" + scaleMeasuredDataBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. writeParcelable also records
        // each class name, and a null field is written as null and read back as null.
        dest.writeParcelable(this.babyUserInfoBean, flags);
        dest.writeParcelable(this.scaleMeasuredDataBean, flags);
    }

    protected LocalBabyBean(Parcel in) {
        // Each read passes its own class's loader so that the Parcel can turn the stored class
        // name back into that type.
        this.babyUserInfoBean = in.readParcelable(BabyUserInfoBean.class.getClassLoader());
        this.scaleMeasuredDataBean = in.readParcelable(ScaleMeasuredDataBean.class.getClassLoader());
    }

    public static final Creator<LocalBabyBean> CREATOR = new Creator<LocalBabyBean>() {
        @Override
        public LocalBabyBean createFromParcel(Parcel source) {
            return new LocalBabyBean(source);
        }

        @Override
        public LocalBabyBean[] newArray(int size) {
            return new LocalBabyBean[size];
        }
    };
}
