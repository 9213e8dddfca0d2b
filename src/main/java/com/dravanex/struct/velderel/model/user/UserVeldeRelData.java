/*
 * Height reading tied to a user slot: one numeric height value and a user index, added to the
 * type, time and unit fields inherited from VeldeRelData.
 */
package com.dravanex.struct.velderel.model.user;

import com.dravanex.struct.velderel.model.VeldeRelData;

/**
 * 用户身高仪测量的身高数据
 *
 **/
public class UserVeldeRelData extends VeldeRelData {

  public double heightValue;

  public int userIndex;

  public double getHeightValue() {
    return heightValue;
  }

  public int getUserIndex() {
    return userIndex;
  }

  public void setHeightValue(double heightValue) {
    this.heightValue = heightValue;
  }

  public void setUserIndex(int userIndex) {
    this.userIndex = userIndex;
  }

  @Override
  public String toString() {
    // heightValue, userIndex and measureTime appear as bare values, while dataType and
    // deviceLengthUnit are wrapped in quotes.
    return "{\"UserVeldeRelData\": {" +
        "\"heightValue\":" + heightValue +
        ", \"userIndex\":" + userIndex +
        ", \"dataType\": \"" + dataType + '\"' +
        ", \"measureTime\":" + measureTime +
        ", \"deviceLengthUnit\": \"" + deviceLengthUnit + '\"' +
        "}}";
  }
}
