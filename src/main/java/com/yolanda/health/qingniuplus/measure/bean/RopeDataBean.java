/*
 * Holds one jump-rope record that Gson maps from snake_case JSON keys and that Android Parcels
 * carry between components. writeToParcel fixes a fifteen-value layout that differs from the
 * declaration order, with remark after maxSpeed and sportRecordId last. Two readers follow that
 * layout: the Parcel constructor used by CREATOR to build a new object, and readFromParcel to
 * refill an existing one. Any field added or moved has to change all three methods together.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RopeDataBean implements Parcelable {

  /**
   * Starts as "" rather than null, so a record built by the no-arg constructor, or by Gson without
   * a "remark" key, has a non-null remark. JSON null, the setter, or a Parcel holding null can
   * still make it null.
   */
  @SerializedName("remark")
  private String remark = "";

  public String getRemark() {
    return remark;
  }

  /**
   * Same non-null empty default as remark; it is the last value in the Parcel layout.
   */
  @SerializedName("sport_record_id")
  private String sportRecordId = "";

  public String getSportRecordId() {
    return sportRecordId;
  }

  public void setSportRecordId(String sportRecordId) {
    this.sportRecordId = sportRecordId;
  }

  @SerializedName("rope_record_id")
  private String ropeRecordId;
  @SerializedName("user_id")
  private String userId;
  @SerializedName("jump_mode")
  private int jumpMode;
  @SerializedName("jump_mode_value")
  private int jumpModeValue;
  @SerializedName("tick_time")
  private int tickTime;
  /**
   * Stored as an int, so it holds values only up to 2147483647; the code does not fix its unit.
   */
  @SerializedName("record_timestamp")
  private int recordTimestamp;
  @SerializedName("jump_count")
  private int jumpCount;
  /**
   * The only double among the fields, written with writeDouble and read with readDouble at the
   * eighth position of the Parcel layout.
   */
  @SerializedName("calorie")
  private double calorie;
  @SerializedName("average_speed")
  private int averageSpeed;
  @SerializedName("max_speed")
  private int maxSpeed;
  @SerializedName("scale_name")
  private String scaleName;
  @SerializedName("internal_model")
  private String internalModel;
  @SerializedName("mac")
  private String mac;

  public int getAverageSpeed() {
    return averageSpeed;
  }

  public double getCalorie() {
    return calorie;
  }

  public String getInternalModel() {
    return internalModel;
  }

  public int getJumpCount() {
    return jumpCount;
  }

  public int getJumpMode() {
    return jumpMode;
  }

  public int getJumpModeValue() {
    return jumpModeValue;
  }

  public String getMac() {
    return mac;
  }

  public int getMaxSpeed() {
    return maxSpeed;
  }

  public int getRecordTimestamp() {
    return recordTimestamp;
  }

  public String getRopeRecordId() {
    return ropeRecordId;
  }

  public String getScaleName() {
    return scaleName;
  }

  public int getTickTime() {
    return tickTime;
  }

  public String getUserId() {
    return userId;
  }

  public void setAverageSpeed(int averageSpeed) {
    this.averageSpeed = averageSpeed;
  }

  public void setCalorie(double calorie) {
    this.calorie = calorie;
  }

  public void setInternalModel(String internalModel) {
    this.internalModel = internalModel;
  }

  public void setJumpCount(int jumpCount) {
    this.jumpCount = jumpCount;
  }

  public void setJumpMode(int jumpMode) {
    this.jumpMode = jumpMode;
  }

  public void setJumpModeValue(int jumpModeValue) {
    this.jumpModeValue = jumpModeValue;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setMaxSpeed(int maxSpeed) {
    this.maxSpeed = maxSpeed;
  }

  public void setRecordTimestamp(int recordTimestamp) {
    this.recordTimestamp = recordTimestamp;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setRopeRecordId(String ropeRecordId) {
    this.ropeRecordId = ropeRecordId;
  }

  public void setScaleName(String scaleName) {
    this.scaleName = scaleName;
  }

  public void setTickTime(int tickTime) {
    this.tickTime = tickTime;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.ropeRecordId);
    dest.writeString(this.userId);
    dest.writeInt(this.jumpMode);
    dest.writeInt(this.jumpModeValue);
    dest.writeInt(this.tickTime);
    dest.writeInt(this.recordTimestamp);
    dest.writeInt(this.jumpCount);
    dest.writeDouble(this.calorie);
    dest.writeInt(this.averageSpeed);
    dest.writeInt(this.maxSpeed);
    // remark sits here, after maxSpeed and before scaleName, not at its declaration position; both
    // readers take it from this same spot.
    dest.writeString(this.remark);
    dest.writeString(this.scaleName);
    dest.writeString(this.internalModel);
    dest.writeString(this.mac);
    // Last of the fifteen values; both readers read it last.
    dest.writeString(this.sportRecordId);
  }

  /**
   * Refills this instance in place from the same layout the constructor reads, overwriting every
   * field including the empty defaults. The Parcel's read position must sit at the start of a
   * RopeDataBean's data.
   */
  public void readFromParcel(Parcel source) {
    this.ropeRecordId = source.readString();
    this.userId = source.readString();
    this.jumpMode = source.readInt();
    this.jumpModeValue = source.readInt();
    this.tickTime = source.readInt();
    this.recordTimestamp = source.readInt();
    this.jumpCount = source.readInt();
    this.calorie = source.readDouble();
    this.averageSpeed = source.readInt();
    this.maxSpeed = source.readInt();
    this.remark = source.readString();
    this.scaleName = source.readString();
    this.internalModel = source.readString();
    this.mac = source.readString();
    this.sportRecordId = source.readString();
  }

  public RopeDataBean() {
  }

  /**
   * Field initializers run before these reads, so the empty defaults of remark and sportRecordId
   * are replaced by whatever the Parcel holds, null included.
   */
  protected RopeDataBean(Parcel in) {
    this.ropeRecordId = in.readString();
    this.userId = in.readString();
    this.jumpMode = in.readInt();
    this.jumpModeValue = in.readInt();
    this.tickTime = in.readInt();
    this.recordTimestamp = in.readInt();
    this.jumpCount = in.readInt();
    this.calorie = in.readDouble();
    this.averageSpeed = in.readInt();
    this.maxSpeed = in.readInt();
    this.remark = in.readString();
    this.scaleName = in.readString();
    this.internalModel = in.readString();
    this.mac = in.readString();
    this.sportRecordId = in.readString();
  }

  public static final Parcelable.Creator<RopeDataBean> CREATOR = new Parcelable.Creator<RopeDataBean>() {
    @Override
    public RopeDataBean createFromParcel(Parcel source) {
      return new RopeDataBean(source);
    }

    @Override
    public RopeDataBean[] newArray(int size) {
      return new RopeDataBean[size];
    }
  };
}
