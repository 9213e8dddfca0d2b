/*
 * Length reading from the single height meter. It holds the measured lengths as an array of
 * strings on top of the type, time and unit fields inherited from VeldeRelData.
 */
package com.dravanex.struct.velderel.model.single;

import com.dravanex.struct.velderel.model.VeldeRelData;

import java.util.Arrays;

/**
 * 单身高仪测量的身高数据
 */
public class SingleVeldeRelData extends VeldeRelData {

  /**
   * Stored and returned as the same array reference, without copying.
   */
  public String[] lengthValue;

  public String[] getLengthValue() {
    return lengthValue;
  }

  public void setLengthValue(String[] lengthValue) {
    this.lengthValue = lengthValue;
  }

  @Override
  public String toString() {
    // JSON-like output that includes the dataType, measureTime and deviceLengthUnit fields
    // inherited from VeldeRelData.
    return "{\"SingleVeldeRelData\": {" +
        "\"lengthValue\":" + Arrays.toString(lengthValue) +
        ", \"dataType\": \"" + dataType + '\"' +
        ", \"measureTime\":" + measureTime +
        ", \"deviceLengthUnit\": \"" + deviceLengthUnit + '\"' +
        "}}";
  }
}
