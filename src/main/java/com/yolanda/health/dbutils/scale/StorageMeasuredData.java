/*
 * Holds one stored scale reading tied to a mac string: weight, timestamp, four whole-body
 * resistance values, heart rate, and per-segment resistances for left and right arm, left and
 * right leg and trunk in a 20k and a 100k group. It also carries several int flags, an upload
 * marker and a Kalman fit kept as text. Gson maps the annotated fields to their JSON keys, and the
 * accessors only read and write fields. Wrapper fields can be null when unset, while the primitive
 * doubles and ints fall back to 0, so a zero segment resistance cannot be told apart from one that
 * was never supplied.
 */
package com.yolanda.health.dbutils.scale;

import com.google.gson.annotations.SerializedName;

public class StorageMeasuredData {
  private Long id;

  @SerializedName("mac")
  private String mac;

  @SerializedName("weight")
  private Double weight; //体重

  @SerializedName("timestamp")
  private Long timestamp; //测量日期

  //导电参数
  @SerializedName("resistance")
  private Integer resistance;

  /**
   * resistance, sec_resistance, actual_resistance and sec_actual_resistance are four independent
   * Integer fields; nothing here computes one from another, and each may be null on its own.
   */
  @SerializedName("sec_resistance")
  private Integer sec_resistance;

  @SerializedName("actual_resistance")
  private Integer actual_resistance;

  @SerializedName("sec_actual_resistance")
  private Integer sec_actual_resistance;

  @SerializedName("heart_rate")
  private Integer heart_rate; //心率

  // 20k分部位
  @SerializedName("resistance20_left_arm")
  private double resistance20_left_arm;
  /**
   * Like every segment field in both groups, this is a primitive double, so a payload lacking the
   * key leaves it at 0.0 rather than null.
   */
  @SerializedName("resistance20_left_leg")
  private double resistance20_left_leg;
  @SerializedName("resistance20_right_arm")
  private double resistance20_right_arm;
  @SerializedName("resistance20_right_leg")
  private double resistance20_right_leg;
  @SerializedName("resistance20_trunk")
  private double resistance20_trunk;

  // 100k分部位
  @SerializedName("resistance100_left_arm")
  private double resistance100_left_arm;
  @SerializedName("resistance100_left_leg")
  private double resistance100_left_leg;
  @SerializedName("resistance100_right_arm")
  private double resistance100_right_arm;
  @SerializedName("resistance100_right_leg")
  private double resistance100_right_leg;
  @SerializedName("resistance100_trunk")
  private double resistance100_trunk;
  private int wsp_flag;
  // 怀孕标记
  private int pregnant_flag;

  // 是否上传
  private Integer hasUpload;

  /**
   * Primitive int, so a missing accuracy_flag key reads as 0, whereas hasUpload above is an
   * Integer and reads as null.
   */
  @SerializedName("accuracy_flag")
  private int accuracy_flag;

  /**
   * Primitive int like accuracy_flag; it holds 0 when the key is absent.
   */
  @SerializedName("hall_status")
  private int hall_status;

  // 卡尔曼滤波拟合值
  @SerializedName("kalman")
  private String kalman;

  /**
   * Gson can create instances through this no-argument constructor and then set fields
   * reflectively. Keys absent from the JSON keep Java defaults: null for the wrapper fields and
   * for kalman, and 0 or 0.0 for the primitives.
   */
  public StorageMeasuredData() {
  }

  
  public int getAccuracy_flag() {
    return this.accuracy_flag;
  }

  public Integer getActual_resistance() {
    return this.actual_resistance;
  }

  public int getHall_status() {
    return this.hall_status;
  }

  /**
   * Returns null when the upload marker was never set, which is distinct from every int value
   * including 0.
   */
  public Integer getHasUpload() {
    return this.hasUpload;
  }

  public Integer getHeart_rate() {
    return this.heart_rate;
  }

  public Long getId() {
    return this.id;
  }

  /**
   * Returns the Kalman value exactly as stored text; no parsing happens here.
   */
  public String getKalman() {
    return this.kalman;
  }

  public String getMac() {
    return this.mac;
  }

  public int getPregnant_flag() {
    return this.pregnant_flag;
  }

  public Integer getResistance() {
    return this.resistance;
  }

  public double getResistance100_left_arm() {
    return this.resistance100_left_arm;
  }

  public double getResistance100_left_leg() {
    return this.resistance100_left_leg;
  }

  public double getResistance100_right_arm() {
    return this.resistance100_right_arm;
  }

  public double getResistance100_right_leg() {
    return this.resistance100_right_leg;
  }

  public double getResistance100_trunk() {
    return this.resistance100_trunk;
  }

  public double getResistance20_left_arm() {
    return this.resistance20_left_arm;
  }

  public double getResistance20_left_leg() {
    return this.resistance20_left_leg;
  }

  public double getResistance20_right_arm() {
    return this.resistance20_right_arm;
  }

  public double getResistance20_right_leg() {
    return this.resistance20_right_leg;
  }

  public double getResistance20_trunk() {
    return this.resistance20_trunk;
  }

  public Integer getSec_actual_resistance() {
    return this.sec_actual_resistance;
  }

  public Integer getSec_resistance() {
    return this.sec_resistance;
  }

  public Long getTimestamp() {
    return this.timestamp;
  }

  public Double getWeight() {
    return this.weight;
  }

  public int getWsp_flag() {
    return this.wsp_flag;
  }

  public void setAccuracy_flag(int accuracy_flag) {
    this.accuracy_flag = accuracy_flag;
  }

  public void setActual_resistance(Integer actual_resistance) {
    this.actual_resistance = actual_resistance;
  }

  public void setHall_status(int hall_status) {
    this.hall_status = hall_status;
  }

  public void setHasUpload(Integer hasUpload) {
    this.hasUpload = hasUpload;
  }

  public void setHeart_rate(Integer heart_rate) {
    this.heart_rate = heart_rate;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setKalman(String kalman) {
    this.kalman = kalman;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setPregnant_flag(int pregnant_flag) {
    this.pregnant_flag = pregnant_flag;
  }

  public void setResistance(Integer resistance) {
    this.resistance = resistance;
  }

  public void setResistance100_left_arm(double resistance100_left_arm) {
    this.resistance100_left_arm = resistance100_left_arm;
  }

  public void setResistance100_left_leg(double resistance100_left_leg) {
    this.resistance100_left_leg = resistance100_left_leg;
  }

  public void setResistance100_right_arm(double resistance100_right_arm) {
    this.resistance100_right_arm = resistance100_right_arm;
  }

  public void setResistance100_right_leg(double resistance100_right_leg) {
    this.resistance100_right_leg = resistance100_right_leg;
  }

  public void setResistance100_trunk(double resistance100_trunk) {
    this.resistance100_trunk = resistance100_trunk;
  }

  public void setResistance20_left_arm(double resistance20_left_arm) {
    this.resistance20_left_arm = resistance20_left_arm;
  }

  public void setResistance20_left_leg(double resistance20_left_leg) {
    this.resistance20_left_leg = resistance20_left_leg;
  }

  public void setResistance20_right_arm(double resistance20_right_arm) {
    this.resistance20_right_arm = resistance20_right_arm;
  }

  public void setResistance20_right_leg(double resistance20_right_leg) {
    this.resistance20_right_leg = resistance20_right_leg;
  }

  public void setResistance20_trunk(double resistance20_trunk) {
    this.resistance20_trunk = resistance20_trunk;
  }

  public void setSec_actual_resistance(Integer sec_actual_resistance) {
    this.sec_actual_resistance = sec_actual_resistance;
  }

  public void setSec_resistance(Integer sec_resistance) {
    this.sec_resistance = sec_resistance;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public void setWeight(Double weight) {
    this.weight = weight;
  }

  public void setWsp_flag(int wsp_flag) {
    this.wsp_flag = wsp_flag;
  }

  /**
   * Sets only the key; wrapper fields stay null and primitive fields stay 0 or 0.0.
   */
  public StorageMeasuredData(Long id) {
    this.id = id;
  }

  /**
   * Takes all 25 fields positionally in declaration order. The ten segment resistances are
   * consecutive doubles: the 20k left arm, left leg, right arm, right leg and trunk, then the same
   * five for 100k. wsp_flag and pregnant_flag, and accuracy_flag and hall_status, are adjacent
   * ints, so a swapped argument compiles and lands in the wrong field. Integer and Long parameters
   * accept null, but the int and double ones need real values.
   */
  public StorageMeasuredData(Long id, String mac, Double weight, Long timestamp, Integer resistance,
          Integer sec_resistance, Integer actual_resistance, Integer sec_actual_resistance, Integer heart_rate,
          double resistance20_left_arm, double resistance20_left_leg, double resistance20_right_arm,
          double resistance20_right_leg, double resistance20_trunk, double resistance100_left_arm,
          double resistance100_left_leg, double resistance100_right_arm, double resistance100_right_leg,
          double resistance100_trunk, int wsp_flag, int pregnant_flag, Integer hasUpload, int accuracy_flag,
          int hall_status, String kalman) {
      this.id = id;
      this.mac = mac;
      this.weight = weight;
      this.timestamp = timestamp;
      this.resistance = resistance;
      this.sec_resistance = sec_resistance;
      this.actual_resistance = actual_resistance;
      this.sec_actual_resistance = sec_actual_resistance;
      this.heart_rate = heart_rate;
      this.resistance20_left_arm = resistance20_left_arm;
      this.resistance20_left_leg = resistance20_left_leg;
      this.resistance20_right_arm = resistance20_right_arm;
      this.resistance20_right_leg = resistance20_right_leg;
      this.resistance20_trunk = resistance20_trunk;
      this.resistance100_left_arm = resistance100_left_arm;
      this.resistance100_left_leg = resistance100_left_leg;
      this.resistance100_right_arm = resistance100_right_arm;
      this.resistance100_right_leg = resistance100_right_leg;
      this.resistance100_trunk = resistance100_trunk;
      this.wsp_flag = wsp_flag;
      this.pregnant_flag = pregnant_flag;
      this.hasUpload = hasUpload;
      this.accuracy_flag = accuracy_flag;
      this.hall_status = hall_status;
      this.kalman = kalman;
  }


}
