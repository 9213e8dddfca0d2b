/*
 * Relays kitchen-scale readings from in-process local broadcasts to a single JS callback. init
 * registers the receiver for the food-scale data action and release unregisters it, so the two
 * calls have to be paired. Each broadcast is flattened into a JsonObject of numbers, 0/1 flags and
 * strings and passed to the callback registered through onKitchenScaleDataListener; with no
 * callback the data is dropped. The weight unit label is not read from the broadcast but from
 * currentUnit, which kitchenUnitChangeListener updates whenever a kitchen scale reports its unit.
 * All of this state lives in one process-wide object shared by every caller.
 */
package com.yolanda.health.qingniuplus.module.kitchen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.dravanex.scale.config.RealScaleInfoListener
import com.dravanex.scale.model.ScaleInfo
import com.dravanex.utils.NumberUtils
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.log.JsLog

object KitchenCtrlManager {
    const val TAG = "KitchenCtrlManager"
    private const val UNIT_G = "g"
    private const val UNIT_ML = "ml"
    private const val UNIT_OZ = "oz"
    private const val UNIT_LB_OZ = "lb:oz"
    private const val UNIT_MILK_ML = "milkml"

    /**
     * Stays "g" until the unit listener reports another unit, and is not reset between readings or
     * connections.
     */
    private var currentUnit: String = UNIT_G
    /**
     * Holds at most one callback; registering again replaces the previous one.
     */
    private var onGetScaleDataCallback: JBCallback? = null

    /**
     * Only broadcasts sent through LocalBroadcastManager in this process reach the receiver, never
     * system-wide ones.
     */
    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA")
        }

        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mReceiver, intentFilter)
    }

    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(mReceiver)
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA" -> {
                    val dataObj = JsonObject()

                    val weight = intent
                        .getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0)
                    // Boolean extras below are sent as 1 or 0 through toInt; a missing extra takes
                    // its default, which is false or 0.
                    dataObj.addProperty("weight", NumberUtils.getTwoPrecision(weight))
                    dataObj.addProperty("weight_unit", currentUnit)
                    val weightNegative = intent
                        .getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", false)
                    // "type" is 1 when the weight is negative and 0 otherwise.
                    dataObj.addProperty("type", toInt(weightNegative))
                    val isStable = intent
                        .getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false)
                    dataObj.addProperty("is_steady", toInt(isStable))
                    val isOverWeight = intent
                        .getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", false)
                    dataObj.addProperty("over_weight", toInt(isOverWeight))
                    // "precision" is 1 only when the formatted ratio equals 0.1 exactly; a missing
                    // ratio defaults to 1.0 and gives 0.
                    val precision = NumberUtils
                        .format(
                            intent
                                .getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1.0)
                                .toFloat()
                        ).toDouble()
                    dataObj.addProperty("precision", toInt(precision == 0.1))


                    val onStandBy =
                        intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STANDBY", false)
                    val supportCustomStandby = intent.getBooleanExtra(
                        "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME",
                        false
                    )
                    // Set to 1 if the scale is in standby or supports a custom standby time.
                    dataObj.addProperty("standby_time", toInt(onStandBy || supportCustomStandby))

                    // Forwarded unchanged as "fixed", defaulting to 0.
                    val unit = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", 0)
                    dataObj.addProperty("fixed", unit)

                    val isSupportChangeUnit = intent.getBooleanExtra(
                        "com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT",
                        false
                    )
                    val supportUnits: ArrayList<Int>? = intent.getIntegerArrayListExtra(
                        "com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST"
                    )
                    // Builds a five-character 0/1 string by testing the codes in the order 1, 2,
                    // 8, 16, 4. For example, [1, 2, 4] with unit switching supported gives
                    // "11001". The string is empty when the list is missing or empty, or when
                    // switching is unsupported.
                    val units =
                        if (supportUnits != null && supportUnits.isNotEmpty() && isSupportChangeUnit) {
                            ""+toInt(supportUnits.contains(1)) +
                            toInt(supportUnits.contains(2)) +
                            toInt(supportUnits.contains(8)) +
                            toInt(supportUnits.contains(16)) +
                            toInt(supportUnits.contains(4))
                        } else ""
                    dataObj.addProperty("support_units", units)

                    val supportMicroMeasure = intent.getBooleanExtra(
                        "com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE",
                        false
                    )
                    dataObj.addProperty("support_micro_measure", toInt(supportMicroMeasure))

                    val standbyTimeValue =
                        try {
                            // The overtime arrives as a double and is truncated, so 300.9 is sent
                            // as 300 and a missing extra gives 0.
                            intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", 0.0).toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    dataObj.addProperty("standby_time_value", standbyTimeValue)

                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    dataObj.addProperty("mac", mac)
                    // Defaults to 5 when the broadcast omits it.
                    val rangeType =
                        intent.getIntExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT", 5)
                    dataObj.addProperty("rangeType", rangeType)

                    dataObj.addProperty("change_unit", toInt(isSupportChangeUnit))
                    dataObj.addProperty("support_tare",
                        toInt(intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", false))
                    )
                    dataObj.addProperty("support_custom_time", toInt(supportCustomStandby))
                    dataObj.addProperty("scale_ver", intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0))
                    dataObj.addProperty("ble_ver", intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BLE_VERSION", 0))

                    // Read into a local so the null check and the call use the same callback, even
                    // if off is called meanwhile.
                    val callback = onGetScaleDataCallback
                    callback?.let {
                        JsLog.logAndWrite(TAG, "收到$dataObj")
                        it.apply(dataObj)
                    }
                }
            }
        }
    }

    private fun setCurrentUnit(unit: String) {
        // The log shows the value before the new unit is assigned.
        JsLog.logAndWrite(TAG, "设置currentUnit $currentUnit")
        currentUnit = unit
    }

    private fun toInt(flag: Boolean): Int {
        return if (flag) 1 else 0
    }

    /**
     * Ignores scale categories other than 101, 123 and 125, and unit codes outside 1–5, leaving
     * currentUnit unchanged. Code 4 is labelled "lb:oz", while setKitchenScale sets that code from
     * "lb".
     */
    val kitchenUnitChangeListener: RealScaleInfoListener =
        RealScaleInfoListener { realScaleInfo: ScaleInfo ->
            if (realScaleInfo.scaleCategory == 123
                || realScaleInfo.scaleCategory == 125
                || realScaleInfo.scaleCategory == 101
            ) {
                when (realScaleInfo.scaleUnit) {
                    1 -> {
                        setCurrentUnit(UNIT_G)
                    }

                    2 -> {
                        setCurrentUnit(UNIT_ML)
                    }

                    5 -> {
                        setCurrentUnit(UNIT_MILK_ML)
                    }

                    3 -> {
                        setCurrentUnit(UNIT_OZ)
                    }

                    4 -> {
                        setCurrentUnit(UNIT_LB_OZ)
                    }
                }
            }
        }

    /**
     * Overwrites any earlier callback, so only the latest JS listener receives data.
     */
    fun onKitchenScaleDataListener(onGetScaleDataCallback: JBCallback) {
        this@KitchenCtrlManager.onGetScaleDataCallback = onGetScaleDataCallback
    }

    /**
     * Broadcasts are still received and parsed afterwards but discarded, until release unregisters
     * the receiver.
     */
    fun offKitchenScaleDataListener() {
        this.onGetScaleDataCallback = null
    }
}
