/*
 * Device information for the dual height meter: a device type plus scale, module and hardware
 * version numbers, made Parcelable. writeToParcel, the Parcel constructor and readFromParcel all
 * use the order deviceType, scaleVer, moduleVer, hardwareVer, which differs from the declaration
 * order. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dravanex.struct.velderel.model.double_hm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 双身高仪设备信息
 *
 **/
public class DoubleVeldeRelInfo implements Parcelable {
  public int deviceType;

  public int hardwareVer;

  public int moduleVer;

  public int scaleVer;

  public DoubleVeldeRelInfo() {}

  public int getDeviceType() {
    return deviceType;
  }

  public int getHardwareVer() {
    return hardwareVer;
  }

  public int getModuleVer() {
    return moduleVer;
  }

  public int getScaleVer() {
    return scaleVer;
  }

  /**
   * Refills this existing instance rather than creating a new one. Any reordering here must also
   * be made in writeToParcel and the Parcel constructor, or the values land in the wrong fields.
   */
  public void readFromParcel(Parcel parcel) {
    this.deviceType = parcel.readInt();
    this.scaleVer = parcel.readInt();
    this.moduleVer = parcel.readInt();
    this.hardwareVer = parcel.readInt();
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public void setHardwareVer(int hardwareVer) {
    this.hardwareVer = hardwareVer;
  }

  public void setModuleVer(int moduleVer) {
    this.moduleVer = moduleVer;
  }

  public void setScaleVer(int scaleVer) {
    this.scaleVer = scaleVer;
  }

  @Override
  public String toString() {
    return "{\"DoubleVeldeRelInfo\": {" +
        "\"deviceType\":" + deviceType +
        ", \"scaleVer\":" + scaleVer +
        ", \"moduleVer\":" + moduleVer +
        ", \"hardwareVer\":" + hardwareVer +
        "}}";

  }

  @Override
  public int describeContents() {
    // Zero because only int fields are written and no file descriptors are involved.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(this.deviceType);
    parcel.writeInt(this.scaleVer);
    parcel.writeInt(this.moduleVer);
    parcel.writeInt(this.hardwareVer);
  }

  public static final Parcelable.Creator<DoubleVeldeRelInfo> CREATOR
      = new Parcelable.Creator<DoubleVeldeRelInfo>() {
    @Override
    public DoubleVeldeRelInfo createFromParcel(Parcel in) {
      return new DoubleVeldeRelInfo(in);
    }

    @Override
    public DoubleVeldeRelInfo[] newArray(int size) {
      return new DoubleVeldeRelInfo[size];
    }
  };

  public DoubleVeldeRelInfo(Parcel parcel) {
    this.deviceType = parcel.readInt();
    this.scaleVer = parcel.readInt();
    this.moduleVer = parcel.readInt();
    this.hardwareVer = parcel.readInt();
  }
}
