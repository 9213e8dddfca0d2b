/*
 * Gson reads the "read_flag" int into readFlag, which stays 0 when the key is absent.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

public class ShowCustomerServiceBean {

  @SerializedName("read_flag")
  private int readFlag;

  public int getReadFlag() {
    return readFlag;
  }

  public void setReadFlag(int readFlag) {
    this.readFlag = readFlag;
  }
}
