/*
 * Holds the list Gson reads from the "cache_measurements" key and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the list, and the Parcel constructor rebuilds
 * it through StorageMeasuredDataBean.CREATOR.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnStorageMeasuredDataBean implements Parcelable {

  @SerializedName("cache_measurements")
  private List<StorageMeasuredDataBean> cache_measurements;

  public List<StorageMeasuredDataBean> getCache_measurements() {
    return cache_measurements;
  }

  public void setCache_measurements(
      List<StorageMeasuredDataBean> cache_measurements) {
    this.cache_measurements = cache_measurements;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null list is written as a marker that createTypedArrayList turns back into null, so null
    // survives the round trip.
    dest.writeTypedList(this.cache_measurements);
  }

  public OnStorageMeasuredDataBean() {
  }

  protected OnStorageMeasuredDataBean(Parcel in) {
    // Must read exactly what writeTypedList wrote; the list comes back as a new ArrayList.
    this.cache_measurements = in.createTypedArrayList(StorageMeasuredDataBean.CREATOR);
  }

  public static final Parcelable.Creator<OnStorageMeasuredDataBean> CREATOR = new Parcelable.Creator<OnStorageMeasuredDataBean>() {
    @Override
    public OnStorageMeasuredDataBean createFromParcel(Parcel source) {
      return new OnStorageMeasuredDataBean(source);
    }

    @Override
    public OnStorageMeasuredDataBean[] newArray(int size) {
      return new OnStorageMeasuredDataBean[size];
    }
  };
}
