/*
 * Wraps an int flag and a SportHeartBean that Gson reads from "present_flag" and "sport_heart",
 * and carries both across a Parcel. writeToParcel writes the flag and then the nested bean, and
 * the Parcel constructor reads them back in that same order.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnTodaySportHeartBean implements Parcelable {

  @SerializedName("present_flag")
  private int presentFlag;
  @SerializedName("sport_heart")
  private SportHeartBean sportHeart;

  public int getPresentFlag() {
    return presentFlag;
  }

  public void setPresentFlag(int presentFlag) {
    this.presentFlag = presentFlag;
  }

  public SportHeartBean getSportHeart() {
    return sportHeart;
  }

  public void setSportHeart(SportHeartBean sportHeart) {
    this.sportHeart = sportHeart;
  }

  @Override
  public String toString() {
    // The nested bean appears through its own toString, or as "null" when it is unset.
    return "OnTodaySportHeartBean{" +
        "presentFlag=" + presentFlag +
        ", sportHeart=" + sportHeart +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.presentFlag);
    // A null sportHeart is written as null and read back as null.
    dest.writeParcelable(this.sportHeart, flags);
  }

  public OnTodaySportHeartBean() {
  }

  protected OnTodaySportHeartBean(Parcel in) {
    this.presentFlag = in.readInt();
    // SportHeartBean's class loader is passed so the nested class can be found when the Parcel is
    // read.
    this.sportHeart = in.readParcelable(SportHeartBean.class.getClassLoader());
  }

  public static final Parcelable.Creator<OnTodaySportHeartBean> CREATOR = new Parcelable.Creator<OnTodaySportHeartBean>() {
    @Override
    public OnTodaySportHeartBean createFromParcel(Parcel source) {
      return new OnTodaySportHeartBean(source);
    }

    @Override
    public OnTodaySportHeartBean[] newArray(int size) {
      return new OnTodaySportHeartBean[size];
    }
  };
}
