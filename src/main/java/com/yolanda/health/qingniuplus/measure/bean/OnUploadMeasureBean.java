/*
 * Receives the "measurement_id" string Gson reads from a response; it stays null when the key is
 * absent.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

public class OnUploadMeasureBean {

  @SerializedName("measurement_id")
  private String measurementId;

  public String getMeasurementId() {
    return measurementId;
  }

  public void setMeasurementId(String measurementId) {
    this.measurementId = measurementId;
  }
}
