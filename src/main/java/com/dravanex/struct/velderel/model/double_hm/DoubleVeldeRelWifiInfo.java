/*
 * Holds the Wi-Fi and server settings for the dual height meter and checks them through
 * checkValid. That check requires a non-empty ssid whose encoded form stays within a limit of 32,
 * a password that is either empty or 8 to 64 bytes, and non-empty serverUrl, otaUrl and
 * encryption. rssi takes no part in the check.
 */
package com.dravanex.struct.velderel.model.double_hm;

import android.util.Base64;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 双身高仪WiFi信息
 *
 **/
public class DoubleVeldeRelWifiInfo {

  /**
   * 扫描的wifi信号强度
   */
  public int rssi;

  /**
   * Wi-Fi名
   */
  public String ssid;

  /**
   * Wi-Fi密码，非空时长度为8 - 64字节
   */
  public String password;

  /**
   * 服务器连接地址
   */
  public String serverUrl;

  /**
   * OTA地址
   */
  public String otaUrl;

  /**
   * 加密方式
   */
  public String encryption;

  public boolean checkValid() {
    if (ConvertUtils.isEmpty(ssid)) {
      return false;
    }
    // The ssid's bytes in the platform default charset are Base64-encoded without line breaks,
    // then passed through ConvertUtils.str2AsciiOld. The length of the resulting array is compared
    // with 32, so the limit applies to that encoded form and not to the raw name's character
    // count.
    if (ConvertUtils.str2AsciiOld(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP)).length > 32) {
      return false;
    }
    // A password that ConvertUtils.isEmpty reports as empty skips the length check. Otherwise a
    // 7-byte password fails and an 8-byte one passes, counted in platform-default bytes, so a
    // multibyte character counts more than once.
    if (!ConvertUtils.isEmpty(password)
        && (password.getBytes().length < 8 || password.getBytes().length > 64)) {
      return false;
    }
    if (ConvertUtils.isEmpty(serverUrl)) {
      return false;
    }
    if (ConvertUtils.isEmpty(otaUrl)) {
      return false;
    }
    return !ConvertUtils.isEmpty(encryption);
  }

  public String getEncryption() {
    return encryption;
  }

  public String getOtaUrl() {
    return otaUrl;
  }

  /**
   * 返回Wi-Fi密码
   *
   * @return Wi-Fi密码
   */
  public String getPassword() {
    return password;
  }

  /**
   * 返回wifi信号强度
   *
   * @return rssi
   */
  public int getRssi() {
    return rssi;
  }

  /**
   * 返回服务器连接地址
   *
   * @return 服务器连接地址
   */
  public String getServerUrl() {
    return serverUrl;
  }

  /**
   * 返回wifi名称
   *
   * @return ssid名称
   */
  public String getSsid() {
    return ssid;
  }

  public void setEncryption(String encryption) {
    this.encryption = encryption;
  }

  public void setOtaUrl(String otaUrl) {
    this.otaUrl = otaUrl;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setRssi(int rssi) {
    this.rssi = rssi;
  }

  public void setServerUrl(String serverUrl) {
    this.serverUrl = serverUrl;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  @Override
  public String toString() {
    return "VeldeRelWifiInfo{" +
        "rssi=" + rssi +
        ", ssid='" + ssid + '\'' +
        ", password='" + password + '\'' +
        ", serverUrl='" + serverUrl + '\'' +
        ", otaUrl='" + otaUrl + '\'' +
        ", encryption='" + encryption + '\'' +
        '}';
  }
}
