/*
 * Callback that receives a list of stored VeldeRelData records together with an end flag.
 */
package com.dravanex.struct.velderel.model.callback;

import com.dravanex.struct.velderel.model.VeldeRelData;

import java.util.ArrayList;

@FunctionalInterface
public interface SendStorageDataCallback {
  /**
   * 发送离线数据的回调
   *
   * @param list 离线数据
   */
  void invoke(ArrayList<VeldeRelData> list, boolean end);
}
