/*
 * Holds one heart-rate record as a plain mutable bean: current, minimum and maximum heart rate,
 * weight, body fat, two Long time values, and several Integer and Long attributes such as
 * category, birthday, gender, body_shape and state. Gson maps each annotated field to the JSON key
 * named in its @SerializedName. The getters and setters only read and write those same fields,
 * with no checks and no derived values. Every field uses a wrapper type, so null stands for a
 * value that was never set or was missing from the input.
 */
package com.yolanda.health.dbutils.scale;

import com.google.gson.annotations.SerializedName;

public class SportHeart {
  private Long id;
  @SerializedName("sport_heart_id")
  private String sport_heart_id;
  @SerializedName("user_id")
  private String user_id;
  @SerializedName("heart_rate")
  private Integer heart_rate; //心率
  @SerializedName("min_heart_rate")
  private Integer min_heart_rate;//最小心率
  @SerializedName("max_heart_rate")
  private Integer max_heart_rate;//最大心率
  @SerializedName("weight")
  private Double weight;//体重
  @SerializedName("bodyfat")
  private Double bodyfat;//体脂率
  /**
   * measure_date and timestamp are stored independently; nothing here derives one from the other
   * or keeps them in step.
   */
  @SerializedName("measure_date")
  private Long measure_date;

  @SerializedName("timestamp")
  private Long timestamp;
  @SerializedName("category")
  private Integer category;
  @SerializedName("birthday")
  private Long birthday;
  @SerializedName("gender")
  private Integer gender;
  @SerializedName("body_shape")
  private Integer body_shape;
  @SerializedName("state")
  private Integer state;



  /**
   * Gson can create instances through this no-argument constructor and then fill fields
   * reflectively, so any key absent from the JSON leaves its field null.
   */
  public SportHeart() {
  }


  public Long getBirthday() {
    return this.birthday;
  }

  public Integer getBody_shape() {
    return this.body_shape;
  }

  public Double getBodyfat() {
    return this.bodyfat;
  }

  public Integer getCategory() {
    return this.category;
  }

  public Integer getGender() {
    return this.gender;
  }

  public Integer getHeart_rate() {
    return this.heart_rate;
  }

  public Long getId() {
    return this.id;
  }

  public Integer getMax_heart_rate() {
    return this.max_heart_rate;
  }

  public Long getMeasure_date() {
    return this.measure_date;
  }

  public Integer getMin_heart_rate() {
    return this.min_heart_rate;
  }

  public String getSport_heart_id() {
    return this.sport_heart_id;
  }

  public Integer getState() {
    return this.state;
  }

  public Long getTimestamp() {
    return this.timestamp;
  }

  public String getUser_id() {
    return this.user_id;
  }

  public Double getWeight() {
    return this.weight;
  }

  public void setBirthday(Long birthday) {
    this.birthday = birthday;
  }

  public void setBody_shape(Integer body_shape) {
    this.body_shape = body_shape;
  }

  public void setBodyfat(Double bodyfat) {
    this.bodyfat = bodyfat;
  }

  public void setCategory(Integer category) {
    this.category = category;
  }

  public void setGender(Integer gender) {
    this.gender = gender;
  }

  /**
   * Stores the value as given; passing null clears the heart rate, and nothing compares it with
   * the minimum or maximum fields.
   */
  public void setHeart_rate(Integer heart_rate) {
    this.heart_rate = heart_rate;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setMax_heart_rate(Integer max_heart_rate) {
    this.max_heart_rate = max_heart_rate;
  }

  public void setMeasure_date(Long measure_date) {
    this.measure_date = measure_date;
  }

  public void setMin_heart_rate(Integer min_heart_rate) {
    this.min_heart_rate = min_heart_rate;
  }

  public void setSport_heart_id(String sport_heart_id) {
    this.sport_heart_id = sport_heart_id;
  }

  public void setState(Integer state) {
    this.state = state;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public void setWeight(Double weight) {
    this.weight = weight;
  }

  /**
   * Sets only the key; every other field stays null until a setter runs.
   */
  public SportHeart(Long id) {
    this.id = id;
  }

  /**
   * Takes every field positionally in declaration order. heart_rate, min_heart_rate and
   * max_heart_rate are adjacent Integers, and weight and bodyfat are adjacent Doubles, so swapped
   * arguments still compile but silently land in the wrong fields.
   */
  public SportHeart(Long id, String sport_heart_id, String user_id, Integer heart_rate, Integer min_heart_rate,
          Integer max_heart_rate, Double weight, Double bodyfat, Long measure_date, Long timestamp, Integer category,
          Long birthday, Integer gender, Integer body_shape, Integer state) {
      this.id = id;
      this.sport_heart_id = sport_heart_id;
      this.user_id = user_id;
      this.heart_rate = heart_rate;
      this.min_heart_rate = min_heart_rate;
      this.max_heart_rate = max_heart_rate;
      this.weight = weight;
      this.bodyfat = bodyfat;
      this.measure_date = measure_date;
      this.timestamp = timestamp;
      this.category = category;
      this.birthday = birthday;
      this.gender = gender;
      this.body_shape = body_shape;
      this.state = state;
  }


}
