// Stand-in for the FlyVerify one-tap sign-in SDK's privacy controller (a sign-in service, not rebuilt):
// the SDK asks it which device data it may read.
package cn.fly.verify

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.telephony.CellLocation
import android.telephony.NeighboringCellInfo
import android.telephony.SubscriptionInfo

abstract class CustomController {
    open fun getActiveSubscriptionInfoCount(): Int = 0
    open fun getActiveSubscriptionInfoList(): MutableList<SubscriptionInfo>? = null
    open fun getCellIpv4(): String? = null
    open fun getCellIpv6(): String? = null
    open fun getCellLocation(): CellLocation? = null
    open fun isCellLocationDataEnable(): Boolean = false
    open fun isPhoneStateDataEnable(): Boolean = false
    open fun getSimOperator(): String? = null
    open fun getSimOperatorName(): String? = null
    open fun getWifiScanResults(): List<ScanResult>? = null
    open fun isWifiDataEnable(): Boolean = false
    open fun getConnectionInfo(): WifiInfo? = null
    open fun getIpAddress(): String? = null
    open fun getNeighboringCellInfo(): MutableList<NeighboringCellInfo>? = null
    open fun isIpAddressEnable(): Boolean = false
}
