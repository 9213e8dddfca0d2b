/*
 * Carries data Gson reads from "new_flag", "unknown_measurement" and
 * "unknown_measurements_number", and passes it across Android Parcels. writeToParcel and the
 * Parcel constructor must list the fields in one order, which here is newFlag,
 * unknownMeasurementsNumber, then unknownMeasurement, not the declaration order.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnUnknownMeasureDataBean implements Parcelable {

  @SerializedName("new_flag")
  private int newFlag;
  @SerializedName("unknown_measurement")
  private UnknownMeasurementBean unknownMeasurement;
  @SerializedName("unknown_measurements_number")
  private int unknownMeasurementsNumber;

  public int getNewFlag() {
    return newFlag;
  }

  public UnknownMeasurementBean getUnknownMeasurement() {
    return unknownMeasurement;
  }

  public int getUnknownMeasurementsNumber() {
    return unknownMeasurementsNumber;
  }

  public void setNewFlag(int newFlag) {
    this.newFlag = newFlag;
  }

  public void setUnknownMeasurement(
      UnknownMeasurementBean unknownMeasurement) {
    this.unknownMeasurement = unknownMeasurement;
  }

  public void setUnknownMeasurementsNumber(int unknownMeasurementsNumber) {
    this.unknownMeasurementsNumber = unknownMeasurementsNumber;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is the Parcel format: moving or adding a write without the matching read in the
    // Parcel constructor shifts every later value, so the count would be read as the flag, and so
    // on.
    dest.writeInt(this.newFlag);
    dest.writeInt(this.unknownMeasurementsNumber);
    dest.writeParcelable(this.unknownMeasurement, flags);
  }

  public OnUnknownMeasureDataBean() {
  }

  protected OnUnknownMeasureDataBean(Parcel in) {
    this.newFlag = in.readInt();
    this.unknownMeasurementsNumber = in.readInt();
    // A null unknownMeasurement comes back as null; the class loader lets the nested type be
    // found.
    this.unknownMeasurement = in.readParcelable(UnknownMeasurementBean.class.getClassLoader());
  }

  public static final Parcelable.Creator<OnUnknownMeasureDataBean> CREATOR = new Parcelable.Creator<OnUnknownMeasureDataBean>() {
    @Override
    public OnUnknownMeasureDataBean createFromParcel(Parcel source) {
      return new OnUnknownMeasureDataBean(source);
    }

    @Override
    public OnUnknownMeasureDataBean[] newArray(int size) {
      return new OnUnknownMeasureDataBean[size];
    }
  };
}
