/*
 * Wraps QNAdvertiseManager to start and stop a scale broadcast. Each call builds a new status
 * callback that only logs the outcome.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.content.Context
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.decoder.AdvertiseStatusCallback
import com.dravanex.scale.decoder.utils.UnitTransform
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager
import com.dravanex.scale.model.BleScaleConfig

object AdvertiseUtils {
  /**
   * 开启广播
   */
  fun startAdvertise(context: Context, config: BleScaleConfig) {
    // Only the unit depends on config: config.scaleUnit is converted by
    // UnitTransform.bleToBroadcast, and the other two arguments are fixed.
    QNAdvertiseManager.getInstance(object : AdvertiseStatusCallback {
      override fun onStartSuccess() {
        // The tag comes from the anonymous callback object, not from AdvertiseUtils.
        QNLogUtils.logAndWrite(this.javaClass.simpleName, "startAdvertise onStartSuccess")
      }

      override fun onStartFailure() {
        QNLogUtils.logAndWrite(this.javaClass.simpleName, "startAdvertise onStartFailure")
      }
    }).advertise(context, "00:00:00:00:00:00", "0000", UnitTransform.bleToBroadcast(config.scaleUnit))
  }

  /**
   * 停止广播
   */
  fun stopAdvertise(context: Context) {
    // getInstance takes a callback even for stopping. The stopAdvertise prefix tells these logs
    // apart from the start logs.
    QNAdvertiseManager.getInstance(object : AdvertiseStatusCallback {
      override fun onStartSuccess() {
        QNLogUtils.logAndWrite(this.javaClass.simpleName, "stopAdvertise onStartSuccess");
      }

      override fun onStartFailure() {
        QNLogUtils.logAndWrite(this.javaClass.simpleName, "stopAdvertise onStartFailure")
      }

    }).stop(context)
  }
}
