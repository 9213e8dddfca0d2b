/*
 * Holds one broadcast height-meter reading. On top of the type, time and unit fields inherited
 * from VeldeRelData, it carries the length readings as strings, a temperature value with its unit,
 * and a temperature-effect flag, all behind plain getters and setters.
 */
package com.dravanex.struct.velderel.model.broadcast;

import com.dravanex.struct.blecenter.constant.TemperatureUnit;
import com.dravanex.struct.velderel.model.VeldeRelData;

import java.util.Arrays;

/**
 * 广播的身高仪测量数据
 *
 **/
public class BroadcastVeldeRelData extends VeldeRelData {

  public TemperatureUnit temperatureUnit;

  public double temperatureValue;

  public boolean temperatureEffect;

  /**
   * The setter stores the given array reference and the getter returns it unchanged, so a caller
   * that edits the returned array edits this object's data.
   */
  public String[] lengthValue;

  public String[] getLengthValue() {
    return lengthValue;
  }

  public TemperatureUnit getTemperatureUnit() {
    return temperatureUnit;
  }

  public double getTemperatureValue() {
    return temperatureValue;
  }

  public boolean isTemperatureEffect() {
    return temperatureEffect;
  }

  public void setLengthValue(String[] lengthValue) {
    this.lengthValue = lengthValue;
  }

  public void setTemperatureEffect(boolean temperatureEffect) {
    this.temperatureEffect = temperatureEffect;
  }

  public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
    this.temperatureUnit = temperatureUnit;
  }

  public void setTemperatureValue(double temperatureValue) {
    this.temperatureValue = temperatureValue;
  }

  @Override
  public String toString() {
    // Arrays.toString renders lengthValue as [a, b], or as null for a null array; the inherited
    // fields follow the broadcast-only ones.
    return "{\"BroadcastVeldeRelData\": {" +
        "\"lengthValue\":" + Arrays.toString(lengthValue) +
        ", \"temperatureValue\":" + temperatureValue +
        ", \"temperatureUnit\": \"" + temperatureUnit + '\"' +
        ", \"isTemperatureEffect\":" + temperatureEffect +
        ", \"dataType\": \"" + dataType + '\"' +
        ", \"measureTime\":" + measureTime +
        ", \"deviceLengthUnit\": \"" + deviceLengthUnit + '\"' +
        "}}";

  }
}
