/*
 * Holds one user's previous weighing state and turns it into a fixed 68-byte command frame. That
 * state is a weight, ten stored readings and a comma-separated parameter string. generateB7CMD
 * writes a five-byte header, then the ten readings divided by zkk, then 21 parsed parameters
 * scaled alternately by 100 and 10000, then a checksum. Every value takes two little-endian bytes.
 * isValid reports whether the parameter string is present. Without that string the frame still
 * builds, but all 21 parameter slots are zero.
 */
package com.dravanex.scale.kalman;

import android.text.TextUtils;

public class KalmanHistory {
  private double weight;
  private double lastLh20K;
  private double lastLh100K;
  private double lastRh20K;
  private double lastRh100K;
  private double lastLf20K;
  private double lastLf100K;
  private double lastRf20K;
  private double lastRf100K;
  private double lastT20K;
  private double lastT100K;
  /**
   * Comma-separated decimal numbers. generateB7CMD reads the first 21 of them, so a non-empty
   * string with fewer parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
   * NumberFormatException.
   */
  private String kalmanStr;
  /**
   * Stays 0 when the object is built through the constructor that takes no index.
   */
  private int userIndex;

  public KalmanHistory(double weight,
                       double lastLh20K,
                       double lastLh100K,
                       double lastRh20K,
                       double lastRh100K,
                       double lastLf20K,
                       double lastLf100K,
                       double lastRf20K,
                       double lastRf100K,
                       double lastT20K,
                       double lastT100K,
                       String kalmanStr
                       ) {
    this(0, weight, lastLh20K, lastLh100K, lastRh20K, lastRh100K, lastLf20K, lastLf100K, lastRf20K, lastRf100K, lastT20K, lastT100K, kalmanStr);
  }

  public KalmanHistory(int userIndex, double weight,
                       double lastLh20K,
                       double lastLh100K,
                       double lastRh20K,
                       double lastRh100K,
                       double lastLf20K,
                       double lastLf100K,
                       double lastRf20K,
                       double lastRf100K,
                       double lastT20K,
                       double lastT100K,
                       String kalmanStr
                        ) {
    this.userIndex = userIndex;
    this.weight = weight;
    this.lastLh20K = lastLh20K;
    this.lastLh100K = lastLh100K;
    this.lastRh20K = lastRh20K;
    this.lastRh100K = lastRh100K;
    this.lastLf20K = lastLf20K;
    this.lastLf100K = lastLf100K;
    this.lastRf20K = lastRf20K;
    this.lastRf100K = lastRf100K;
    this.lastT20K = lastT20K;
    this.lastT100K = lastT100K;
    this.kalmanStr = kalmanStr;
  }

  /**
   * The user argument goes into byte 4 and is independent of the stored userIndex. Each stored
   * reading is divided by zkk and then rounded. For example, lastLf20K 512.4 with zkk 0.1 gives
   * 5124, which is 0x1404 and is written as 0x04 at byte 5 and 0x14 at byte 6.
   */
  public byte[] generateB7CMD(int user, double zkk) {
    // The 68 bytes are 5 header bytes, 10 readings of 2 bytes, 21 parameters of 2 bytes and 1
    // checksum byte: 5 + 20 + 42 + 1.
    byte[] bytes = new byte[68];
    bytes[0] = (byte) 0xB7;
    bytes[1] = (byte) 0x44;
    bytes[2] = (byte) 0x01;
    bytes[3] = (byte) 0x01;
    bytes[4] = (byte) user;
    // Readings go into the frame in the order Lf, Rf, Lh, Rh, T, which differs from the field
    // order. Only the low 16 bits of each rounded value are kept, so values outside 0..65535 wrap
    // around.
    int tmp = (int) Math.round(lastLf20K / zkk);
    bytes[5] = (byte) (tmp & 0xFF);
    bytes[6] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastLf100K / zkk);
    bytes[7] = (byte) (tmp & 0xFF);
    bytes[8] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastRf20K / zkk);
    bytes[9] = (byte) (tmp & 0xFF);
    bytes[10] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastRf100K / zkk);
    bytes[11] = (byte) (tmp & 0xFF);
    bytes[12] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastLh20K / zkk);
    bytes[13] = (byte) (tmp & 0xFF);
    bytes[14] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastLh100K / zkk);
    bytes[15] = (byte) (tmp & 0xFF);
    bytes[16] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastRh20K / zkk);
    bytes[17] = (byte) (tmp & 0xFF);
    bytes[18] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastRh100K / zkk);
    bytes[19] = (byte) (tmp & 0xFF);
    bytes[20] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastT20K / zkk);
    bytes[21] = (byte) (tmp & 0xFF);
    bytes[22] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(lastT100K / zkk);
    bytes[23] = (byte) (tmp & 0xFF);
    bytes[24] = (byte) (tmp >> 8 & 0xFF);

    // All 21 stay 0 when kalmanStr is null or empty, so the parameter area of the frame is
    // zero-filled.
    double n1 = 0, n2 = 0, n3 = 0, n4 = 0, n5 = 0, n6 = 0, n7 = 0, n8 = 0, n9 = 0, n10 = 0, n11 = 0;
    double n12 = 0, n13 = 0, n14 = 0, n15 = 0, n16 = 0, n17 = 0, n18 = 0, n19 = 0, n20 = 0, n21 = 0;
    if (!TextUtils.isEmpty(this.kalmanStr)) {
      // At least 21 parts are needed, and any extra parts are ignored. split drops trailing empty
      // strings, so a string that ends in commas counts fewer parts than it appears to have.
      String[] parts = this.kalmanStr.split(",");
      n1 = Double.parseDouble(parts[0]);
      n2 = Double.parseDouble(parts[1]);
      n3 = Double.parseDouble(parts[2]);
      n4 = Double.parseDouble(parts[3]);
      n5 = Double.parseDouble(parts[4]);
      n6 = Double.parseDouble(parts[5]);
      n7 = Double.parseDouble(parts[6]);
      n8 = Double.parseDouble(parts[7]);
      n9 = Double.parseDouble(parts[8]);
      n10 = Double.parseDouble(parts[9]);
      n11 = Double.parseDouble(parts[10]);
      n12 = Double.parseDouble(parts[11]);
      n13 = Double.parseDouble(parts[12]);
      n14 = Double.parseDouble(parts[13]);
      n15 = Double.parseDouble(parts[14]);
      n16 = Double.parseDouble(parts[15]);
      n17 = Double.parseDouble(parts[16]);
      n18 = Double.parseDouble(parts[17]);
      n19 = Double.parseDouble(parts[18]);
      n20 = Double.parseDouble(parts[19]);
      n21 = Double.parseDouble(parts[20]);
    }

    // Odd-numbered parameters are multiplied by 100 and even-numbered ones by 10000 before
    // rounding. For example, n1 = 1.234 gives 123 and n2 = 0.0567 gives 567. A negative result
    // keeps its two's-complement low 16 bits, so -5 is written as 0xFB, 0xFF.
    tmp = (int) Math.round(n1 * 100);
    bytes[25] = (byte) (tmp & 0xFF);
    bytes[26] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n2 * 10000);
    bytes[27] = (byte) (tmp & 0xFF);
    bytes[28] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n3 * 100);
    bytes[29] = (byte) (tmp & 0xFF);
    bytes[30] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n4 * 10000);
    bytes[31] = (byte) (tmp & 0xFF);
    bytes[32] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n5 * 100);
    bytes[33] = (byte) (tmp & 0xFF);
    bytes[34] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n6 * 10000);
    bytes[35] = (byte) (tmp & 0xFF);
    bytes[36] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n7 * 100);
    bytes[37] = (byte) (tmp & 0xFF);
    bytes[38] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n8 * 10000);
    bytes[39] = (byte) (tmp & 0xFF);
    bytes[40] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n9 * 100);
    bytes[41] = (byte) (tmp & 0xFF);
    bytes[42] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n10 * 10000);
    bytes[43] = (byte) (tmp & 0xFF);
    bytes[44] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n11 * 100);
    bytes[45] = (byte) (tmp & 0xFF);
    bytes[46] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n12 * 10000);
    bytes[47] = (byte) (tmp & 0xFF);
    bytes[48] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n13 * 100);
    bytes[49] = (byte) (tmp & 0xFF);
    bytes[50] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n14 * 10000);
    bytes[51] = (byte) (tmp & 0xFF);
    bytes[52] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n15 * 100);
    bytes[53] = (byte) (tmp & 0xFF);
    bytes[54] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n16 * 10000);
    bytes[55] = (byte) (tmp & 0xFF);
    bytes[56] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n17 * 100);
    bytes[57] = (byte) (tmp & 0xFF);
    bytes[58] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n18 * 10000);
    bytes[59] = (byte) (tmp & 0xFF);
    bytes[60] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n19 * 100);
    bytes[61] = (byte) (tmp & 0xFF);
    bytes[62] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n20 * 10000);
    bytes[63] = (byte) (tmp & 0xFF);
    bytes[64] = (byte) (tmp >> 8 & 0xFF);
    tmp = (int) Math.round(n21 * 100);
    bytes[65] = (byte) (tmp & 0xFF);
    bytes[66] = (byte) (tmp >> 8 & 0xFF);

    // The checksum covers bytes 0 to 66. Java bytes are signed, but the low 8 bits of the sum
    // match an unsigned sum, so bytes[67] holds the byte total modulo 256.
    int sum = 0;
    for (int i = 0; i < bytes.length - 1; i++) {
      sum += bytes[i];
    }
    bytes[67] = (byte) (sum & 0xFF);
    return bytes;
  }

  public int getUserIndex() {
    return this.userIndex;
  }

  public double getWeight() {
    return this.weight;
  }

  /**
   * Checks only that the string is non-empty, not that it holds 21 numbers that generateB7CMD can
   * parse.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(kalmanStr);
  }

  @Override
  public String toString() {
    // Builds JSON-shaped text with kalmanStr placed inside quotes as it stands, so a null string
    // prints as the word null within quotes.
    return "{\"KalmanHistory\": {" +
            "\"weight\":" + weight +
            ", \"lastLh20K\":" + lastLh20K +
            ", \"lastLh100K\":" + lastLh100K +
            ", \"lastRh20K\":" + lastRh20K +
            ", \"lastRh100K\":" + lastRh100K +
            ", \"lastLf20K\":" + lastLf20K +
            ", \"lastLf100K\":" + lastLf100K +
            ", \"lastRf20K\":" + lastRf20K +
            ", \"lastRf100K\":" + lastRf100K +
            ", \"lastT20K\":" + lastT20K +
            ", \"lastT100K\":" + lastT100K +
            ", \"kalmanStr\": \"" + kalmanStr +
            '\"' +
            ", \"userIndex\":" + userIndex +
            "}}";
  }
}
