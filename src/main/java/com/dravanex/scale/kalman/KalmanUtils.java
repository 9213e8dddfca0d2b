/*
 * Joins the payloads of queued response packets into one array and passes it to KalmanBean, as
 * measurement data for decode0xB1 or as storage data for decode0xB4. checkAndInitData sizes the
 * result in one pass, then drains the queue while copying. Any bad packet or size mismatch yields
 * null, which both decoders log and return.
 */
package com.dravanex.scale.kalman;

import com.dravanex.utils.QNVaLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class KalmanUtils {

  private static byte[] checkAndInitData(ConcurrentLinkedQueue<byte[]> queLinked) {

    queLinked.size();
    int dataLength = 0;
    for (byte[] tempArr : queLinked) {
      if (tempArr == null || tempArr.length < 5) {
        QNVaLogger.innerE("packet length error");
        queLinked.clear();
        return null;
      }
      dataLength += tempArr.length - 5;
    }

    byte[] result = new byte[dataLength];
    int currentOffset = 0;
    byte[] temp;
    int realLen;

    // Each packet carries a 4-byte header and a 1-byte trailer around its payload
    while ((temp = queLinked.poll()) != null) {
      realLen = temp.length - 5;
      if (realLen < 0 || realLen > dataLength - currentOffset) {
        QNVaLogger.innerE("dataLength != currentOffset");
        queLinked.clear();
        return null;
      }
      // For example, packets of 20 and 12 bytes give 15 + 7 = 22 payload bytes. Bytes 4 to 18 of
      // the first packet fill result[0..14], and bytes 4 to 10 of the second fill result[15..21].
      System.arraycopy(temp, 4, result, currentOffset, realLen);
      currentOffset += realLen;
    }
    QNVaLogger.innerD("dataLength: " + dataLength);
    QNVaLogger.innerD("currentOffset: " + currentOffset);
    // Catches the case where packets left the queue after the sizing pass, leaving the result
    // short.
    if (dataLength != currentOffset) {
      QNVaLogger.innerE("dataLength != currentOffset");
      return null;
    }

    return result;
  }

  public static KalmanBean decode0xB1(ConcurrentLinkedQueue<byte[]> queLinked) {
    byte[] result = checkAndInitData(queLinked);
    if (result == null) {
      QNVaLogger.innerE("b1 data error");
      return null;
    }
    return KalmanBean.buildMeasureData(result);
  }

  public static KalmanBean decode0xB4(ConcurrentLinkedQueue<byte[]> queLinked) {
    byte[] result = checkAndInitData(queLinked);
    if (result == null) {
      QNVaLogger.innerE("b4 data error");
      return null;
    }
    return KalmanBean.buildStorageData(result);
  }
}
