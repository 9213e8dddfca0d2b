/*
 * Holds the ScaleMeasuredDataBean list under the "measurements" key for Gson; toString prints each
 * element through its own toString, or "null" when unset.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnUploadMeasureFieldBean {

  @SerializedName("measurements")
  private List<ScaleMeasuredDataBean> measurements;

  public List<ScaleMeasuredDataBean> getMeasurements() {
    return measurements;
  }

  public void setMeasurements(List<ScaleMeasuredDataBean> recordBeans) {
    this.measurements = recordBeans;
  }

  @Override
  public String toString() {
    return "OnUploadMeasureFieldBean{" +
        "measurements=" + measurements +
        '}';
  }
}
