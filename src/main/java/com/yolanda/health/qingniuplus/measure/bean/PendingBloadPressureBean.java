/*
 * Gson maps a "blood_pressures" JSON array onto a list of BloodPressuresDTO records, one per
 * reading. Each record holds its id, status, unit, diastolic, systolic and pulse values, device
 * mac, source, timestamp and user keys under snake_case names. The class is plain data with
 * getters and setters and no Parcelable support.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingBloadPressureBean {


  /**
   * Null when the key is absent or null in the JSON; an empty JSON array gives an empty list.
   */
  @SerializedName("blood_pressures")
  private List<BloodPressuresDTO> bloodPressures;

  public List<BloodPressuresDTO> getBloodPressures() {
    return bloodPressures;
  }

  public void setBloodPressures(List<BloodPressuresDTO> bloodPressures) {
    this.bloodPressures = bloodPressures;
  }

  /**
   * Static nested so Gson can build it with the implicit no-arg constructor. Missing int and long
   * keys leave 0 and missing string keys leave null, so a stored 0 cannot be told apart from an
   * absent value.
   */
  public static class BloodPressuresDTO {

    @SerializedName("blood_pressure_id")
    private String bloodPressureId;
    @SerializedName("blood_status")
    private int bloodStatus;
    @SerializedName("blood_unit")
    private String bloodUnit;
    @SerializedName("diastolic")
    private int diastolic;
    @SerializedName("mac")
    private String mac;
    @SerializedName("pulse")
    private int pulse;
    @SerializedName("source_category")
    private String sourceCategory;
    @SerializedName("systolic")
    private int systolic;
    /**
     * Held as a long, so values above the int limit of 2147483647 parse without overflow; the code
     * does not fix its unit.
     */
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("user_id")
    private String userId;
    /**
     * userIndex is an int while userId is a string; they come from separate keys and nothing here
     * ties them together.
     */
    @SerializedName("user_index")
    private int userIndex;

    public String getBloodPressureId() {
      return bloodPressureId;
    }

    public int getBloodStatus() {
      return bloodStatus;
    }

    public String getBloodUnit() {
      return bloodUnit;
    }

    public int getDiastolic() {
      return diastolic;
    }

    public String getMac() {
      return mac;
    }

    public int getPulse() {
      return pulse;
    }

    public String getSourceCategory() {
      return sourceCategory;
    }

    public int getSystolic() {
      return systolic;
    }

    public long getTimestamp() {
      return timestamp;
    }

    public String getUserId() {
      return userId;
    }

    public int getUserIndex() {
      return userIndex;
    }

    public void setBloodPressureId(String bloodPressureId) {
      this.bloodPressureId = bloodPressureId;
    }

    public void setBloodStatus(int bloodStatus) {
      this.bloodStatus = bloodStatus;
    }

    public void setBloodUnit(String bloodUnit) {
      this.bloodUnit = bloodUnit;
    }

    public void setDiastolic(int diastolic) {
      this.diastolic = diastolic;
    }

    public void setMac(String mac) {
      this.mac = mac;
    }

    public void setPulse(int pulse) {
      this.pulse = pulse;
    }

    public void setSourceCategory(String sourceCategory) {
      this.sourceCategory = sourceCategory;
    }

    public void setSystolic(int systolic) {
      this.systolic = systolic;
    }

    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setUserIndex(int userIndex) {
      this.userIndex = userIndex;
    }


  }
}
