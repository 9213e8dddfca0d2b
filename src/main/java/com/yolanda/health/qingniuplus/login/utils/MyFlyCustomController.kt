/*
 * Supplies a FlyVerify CustomController whose data getters all return null, except the
 * subscription count, which returns -1. Each of its four enable flags returns true.
 */
package com.yolanda.health.qingniuplus.login.utils

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.telephony.CellLocation
import android.telephony.NeighboringCellInfo
import android.telephony.SubscriptionInfo
import androidx.compose.runtime.internal.StabilityInferred
import cn.fly.verify.CustomController

@StabilityInferred(parameters = 0)
class MyFlyCustomController : CustomController() {

     /**
      * Returns -1 instead of a real count, so this override reports no subscription data.
      */
     override fun getActiveSubscriptionInfoCount(): Int {
          return -1
     }

     override fun getActiveSubscriptionInfoList(): MutableList<SubscriptionInfo>? {
          return null
     }
     override fun getCellIpv4(): String? {
          return null
     }
     override fun getCellIpv6(): String? {
          return null
     }
     override fun getCellLocation(): CellLocation? {
          return null
     }
     /**
      * This flag and the other enable flags return true even though the matching getters here
      * return null, so enabling a data kind supplies no value from this class.
      */
     override fun isCellLocationDataEnable(): Boolean {
          return true
     }
     override fun isPhoneStateDataEnable(): Boolean {
          return true
     }
     override fun getSimOperator(): String? {
          return null
     }
     override fun getSimOperatorName(): String? {
          return null
     }
     override fun getWifiScanResults(): List<ScanResult>? {
          return null
     }
     override fun isWifiDataEnable(): Boolean {
          return true
     }
     override fun getConnectionInfo(): WifiInfo? {
          return null
     }
     override fun getIpAddress(): String? {
          return null
     }

     override fun getNeighboringCellInfo(): MutableList<NeighboringCellInfo>? {
          return null
     }
     override fun isIpAddressEnable(): Boolean {
          return true
     }
}
