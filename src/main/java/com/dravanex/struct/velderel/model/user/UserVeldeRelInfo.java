/*
 * Device information for the user height meter: user index, scale and BLE versions, three history
 * values and two capability words, all ints that travel through a Parcel. scaleDivision1 and
 * scaleDivision2 are read bit by bit through ConvertUtils.getBit. Bit 0 of scaleDivision1 picks
 * the centimetre step, and bits 1 to 4 flag cm, ft-in, in and ft support. Bit 0 of scaleDivision2
 * flags charging support. Parcel writes and reads follow the declaration order of the eight
 * fields.
 */
package com.dravanex.struct.velderel.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 用户身高仪设备信息
 *
 **/
public class UserVeldeRelInfo implements Parcelable {
  public int userIndex;

  public int scaleVer;

  public int bleVer;

  public int history1;

  public int history2;

  public int history3;

  public int scaleDivision1;

  public int scaleDivision2;

  public UserVeldeRelInfo() {}

  public int getBleVer() {
    return bleVer;
  }

  /**
   * Any getBit result other than 0, not only 1, gives 0.5, so this test is looser than the
   * isSupport checks, which need exactly 1.
   */
  public double getCmRatio() {
    // scaleDivision1 的第0位决定厘米分度为0.1还是0.5
    return ConvertUtils.getBit(scaleDivision1, 0) == 0 ? 0.1 : 0.5;
  }

  public int getHistory1() {
    return history1;
  }

  public int getHistory2() {
    return history2;
  }

  public int getHistory3() {
    return history3;
  }

  public int getScaleDivision1() {
    return scaleDivision1;
  }

  public int getScaleDivision2() {
    return scaleDivision2;
  }

  public int getScaleVer() {
    return scaleVer;
  }

  public int getUserIndex() {
    return userIndex;
  }

  /**
   * Unlike the unit checks, this reads scaleDivision2 rather than scaleDivision1.
   */
  public boolean isSupportCharge() {
    return ConvertUtils.getBit(scaleDivision2, 0) == 1;
  }

  public boolean isSupportCm() {
    return ConvertUtils.getBit(scaleDivision1, 1) == 1;
  }

  public boolean isSupportFt() {
    return ConvertUtils.getBit(scaleDivision1, 4) == 1;
  }

  public boolean isSupportFtIn() {
    return ConvertUtils.getBit(scaleDivision1, 2) == 1;
  }

  public boolean isSupportIn() {
    return ConvertUtils.getBit(scaleDivision1, 3) == 1;
  }

  /**
   * Overwrites all eight fields of this instance in the same order writeToParcel uses. A new field
   * has to be added at the same position here, in writeToParcel and in the Parcel constructor.
   */
  public void readFromParcel(Parcel parcel) {
    this.userIndex = parcel.readInt();
    this.scaleVer = parcel.readInt();
    this.bleVer = parcel.readInt();
    this.history1 = parcel.readInt();
    this.history2 = parcel.readInt();
    this.history3 = parcel.readInt();
    this.scaleDivision1 = parcel.readInt();
    this.scaleDivision2 = parcel.readInt();
  }

  public void setBleVer(int bleVer) {
    this.bleVer = bleVer;
  }

  public void setHistory1(int history1) {
    this.history1 = history1;
  }

  public void setHistory2(int history2) {
    this.history2 = history2;
  }

  public void setHistory3(int history3) {
    this.history3 = history3;
  }

  public void setScaleDivision1(int scaleDivision1) {
    this.scaleDivision1 = scaleDivision1;
  }

  public void setScaleDivision2(int scaleDivision2) {
    this.scaleDivision2 = scaleDivision2;
  }

  public void setScaleVer(int scaleVer) {
    this.scaleVer = scaleVer;
  }

  public void setUserIndex(int userIndex) {
    this.userIndex = userIndex;
  }

  @Override
  public String toString() {
    return "{\"UserVeldeRelInfo\": {" +
        "\"userIndex\":" + userIndex +
        ", \"scaleVer\":" + scaleVer +
        ", \"bleVer\":" + bleVer +
        ", \"history1\":" + history1 +
        ", \"history2\":" + history2 +
        ", \"history3\":" + history3 +
        ", \"scaleDivision1\":" + scaleDivision1 +
        ", \"scaleDivision2\":" + scaleDivision2 +
        "}}";
  }

  @Override
  public int describeContents() {
    // Zero because only ints are written and no file descriptors are involved.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(this.userIndex);
    parcel.writeInt(this.scaleVer);
    parcel.writeInt(this.bleVer);
    parcel.writeInt(this.history1);
    parcel.writeInt(this.history2);
    parcel.writeInt(this.history3);
    parcel.writeInt(this.scaleDivision1);
    parcel.writeInt(this.scaleDivision2);
  }

  /**
   * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of nulls
   * of the requested size.
   */
  public static final Parcelable.Creator<UserVeldeRelInfo> CREATOR
      = new Parcelable.Creator<UserVeldeRelInfo>() {
    @Override
    public UserVeldeRelInfo createFromParcel(Parcel in) {
      return new UserVeldeRelInfo(in);
    }

    @Override
    public UserVeldeRelInfo[] newArray(int size) {
      return new UserVeldeRelInfo[size];
    }
  };

  public UserVeldeRelInfo(Parcel parcel) {
    this.userIndex = parcel.readInt();
    this.scaleVer = parcel.readInt();
    this.bleVer = parcel.readInt();
    this.history1 = parcel.readInt();
    this.history2 = parcel.readInt();
    this.history3 = parcel.readInt();
    this.scaleDivision1 = parcel.readInt();
    this.scaleDivision2 = parcel.readInt();
  }
}
