/*
 * Lets the JS bridge connect to, disconnect from and configure kitchen scales. init stores a
 * Context, and every other method needs it: without one they log and return false or do nothing.
 * connectKitchen classifies the scan result and takes one of two paths: it opens a connection
 * through the ScaleFoodietManager singleton for type 101, or starts a broadcast food scan for
 * types 123 and 125. setKitchenScale turns a command name and string argument into changes on the
 * shared ScaleConfigManager config and calls on ScaleFoodietManager. The unit listener handed out
 * is KitchenCtrlManager's own, so unit reports passed to it update that object's current unit
 * label.
 */
package com.yolanda.health.qingniuplus.module.kitchen

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.RealScaleInfoListener
import com.dravanex.scale.config.ScaleConfigManager
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.scale.model.BleScale
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider

/**
 * Registered under this ARouter path and group so the bridge module can look the provider up by
 * navigation instead of a direct reference.
 */
@Route(path = "/kitchen/provider/kitchenCtrl", group = "kitchen")
class JsKitchenCtrlProviderImpl : JsKitchenCtrlProvider {
    private val TAG = "JsKitchenCtrlProviderImpl"
    private var context: Context? = null
    /**
     * Read once when the instance is built; it is the same listener object as
     * KitchenCtrlManager's, not a copy.
     */
    private val kitchenUnitChangeListener = KitchenCtrlManager.kitchenUnitChangeListener

    /**
     * Must run before the other methods, since each one bails out when context is still null.
     */
    override fun init(context: Context) {
        this.context = context
    }

    override fun connectKitchen(scanResult: ScanResult): Boolean {
        // Only types 101, 123 and 125 are handled below; any other value makes the method log the
        // type and return false.
        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)

        // The BleScale is passed on only in the type-101 branch; the broadcast branch does not use
        // it.
        val scale = BleScale()
        scale.mac = scanResult.mac
        scale.scaleCategory = scaleType

        // The returns inside let leave connectKitchen itself, so the null-context log after this
        // block runs only when context is null.
        this.context?.let {
            if ((101 == scaleType)) {
                ScaleFoodietManager.getInstance(it).startConnect(scale, scanResult)
                return true
            } else if (125 == scaleType || 123 == scaleType) {
                ScaleFoodBroadcastService.startFoodScan(it, false)
                return true
            }

            QNLogUtils.logAndWrite(TAG, "非厨房秤 $scaleType")
            return false
        }

        QNLogUtils.logAndWrite(TAG, "getConnectionStatus context is null")
        return false
    }

    /**
     * scanResult is not read: both the connection and the broadcast scan are stopped, whichever
     * one was started.
     */
    override fun disConnectKitchen(scanResult: ScanResult) {
        this.context?.let {
            ScaleFoodietManager.getInstance(it).stopConnect()
            ScaleFoodBroadcastService.stopFoodScan(it)
        } ?: let {
            QNLogUtils.logAndWrite(TAG, "disConnectGun context is null")
        }
    }

    override fun getUnitChangeListener(): RealScaleInfoListener {
        return kitchenUnitChangeListener
    }

    /**
     * Returns false only for a missing context or an unknown type; a known type returns true even
     * when its data was ignored or invalid.
     */
    override fun setKitchenScale(type: String, data: String?): Boolean {
        val mContext = context ?: let {
            QNLogUtils.logAndWrite(TAG, "getConnectionStatus context is null")
            return false
        }

        val foodietManager = ScaleFoodietManager.getInstance(mContext)
        val scaleConfig = ScaleConfigManager.getInstance().scaleConfig

        when (type) {
            "setUnit" -> {
                // A null or unrecognised unit leaves scaleUnit as it was, but setUnit is still
                // called.
                if (data != null) {
                    when (data) {
                        "g" -> {
                            // These codes (g=1, ml=2, oz=3, lb=4, milkml=5) are the ones
                            // KitchenCtrlManager's listener maps back to labels, where 4 becomes
                            // "lb:oz".
                            scaleConfig.scaleUnit = 1
                        }

                        "ml" -> {
                            scaleConfig.scaleUnit = 2
                        }

                        "oz" -> {
                            scaleConfig.scaleUnit = 3
                        }

                        "lb" -> {
                            scaleConfig.scaleUnit = 4
                        }

                        "milkml" -> {
                            scaleConfig.scaleUnit = 5
                        }
                    }
                }

                foodietManager.setUnit()
            }

            "setDeviceOff" -> {
                foodietManager.turnOff()
            }

            "setPeeled" -> {
                foodietManager.setPeel(true)
            }

            "setStandbyTime" -> {
                // Example: "300" first goes to setScaleOvertime(300.0), and only if that returns
                // false is setStandby(300) tried. "600" skips the preset call and goes straight to
                // setStandby(600). "60" is outside 120..1800, and null data becomes 0, so nothing
                // is sent in either case. "abc" throws NumberFormatException and is caught. All of
                // these cases still return true.
                try {
                    // Preset times go through setScaleOvertime; otherwise fall back to a custom standby time
                    val isFlag = when (data) {
                        "120", "210", "300" -> foodietManager.setScaleOvertime(data?.toDouble() ?: 0.0)
                        else -> false
                    }

                    if (!isFlag) {
                        val time = data?.toInt() ?: 0
                        if (time in 120..1800) {
                            foodietManager.setStandby(time)
                        }
                    }

                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }

            "setMicroMeasure" -> {
                // Any data other than "0" or "1" is ignored, and the call still returns true.
                if ("0" == data) {
                    foodietManager.switchMicroMeasureMode(false)
                } else if ("1" == data) {
                    foodietManager.switchMicroMeasureMode(true)
                }
            }

            else -> return false
        }

        return true
    }
}
