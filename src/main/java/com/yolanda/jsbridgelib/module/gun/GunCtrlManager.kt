/*
 * Turns local broadcasts from the fascial gun library into JSON strings and pushes them to
 * JavaScript callbacks. init registers one receiver for five actions. onGunDataListener stores
 * three callbacks, and each receiver branch builds an ordered map, serializes it with Gson and
 * passes it to the matching callback. The cached gunType is shared state: a connection broadcast
 * clears or refreshes it, and the AI status and default-range branches look it up lazily when it
 * is unset. Broadcasts that arrive before init, after release or while no callback is set are
 * dropped.
 */
package com.yolanda.jsbridgelib.module.gun

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.dravanex.fascialgun.constant.GunType
import com.dravanex.fascialgun.constant.ai.Gear
import com.dravanex.fascialgun.constant.ai.WorkState
import com.dravanex.fascialgun.model.ai.AiGunStatus
import com.dravanex.fascialgun.model.ai.AiRmpSection
import com.dravanex.fascialgun.model.ai.DefaultRmpSection
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.scan.BleDeviceCtrlManager

object GunCtrlManager {

    /**
     * One cached value for the whole object, not keyed by address, so every broadcast uses
     * whichever gun was looked up last.
     */
    private var gunType: GunType? = null

    /**
     * Null until onGunDataListener runs; the safe-call on apply drops any payload that arrives
     * while it is null.
     */
    private var onGetRealtimeDataCallback: JBCallback? = null
    private var onGetDeviceModeRpmRangeCallback: JBCallback? = null
    private var onGetDeviceAiModeRpmRangeCallback: JBCallback? = null

    const val TAG = "GunCtrlManager"

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent through that same
     * local manager reach mReceiver; pair each init with release.
     */
    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction("com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS")
            addAction("com.dravanex.fascialgun.ACTION_GET_AI_GUN_STATUS")
            addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
            addAction("com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SECTION")
            addAction("com.dravanex.fascialgun.ACTION_GET_AI_RMP_SECTION")
        }
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mReceiver, intentFilter)
    }

    /**
     * Every branch returns early when its parcel or address extra is missing, so no callback fires
     * for a partial broadcast.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS" -> {//获取当前筋膜枪状态(HiLink协议)回调
                    val status = intent.getParcelableExtra<HiLinkFascialGunStatus>("com.dravanex.fascialgun.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS")
                        ?: return
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                        ?: return

                    val data = LinkedHashMap<String, Any>().apply {
                        put("mac", mac)
                        // Difference clamped at zero, e.g. totalTime 600 and laveTime 450 give
                        // 150, while laveTime 700 gives 0 instead of a negative value.
                        put("time", if (status.totalTime >= status.laveTime) status.totalTime - status.laveTime else 0)
                        put("gear", status.gear)
                        put("mode", status.gunMode)
                        // HiLink statuses always report type 0 and rmp 0; only the AI branch fills
                        // in real values for these keys.
                        put("type", 0)
                        put("battery", status.batteryPercent)
                        put("rmp", 0)
                    }
                    onGetRealtimeDataCallback?.apply(Gson().toJson(data))
                }
                "com.dravanex.fascialgun.ACTION_GET_AI_GUN_STATUS" -> {//获取当前筋膜枪AI状态回调
                    val aiGunStatus = intent.getParcelableExtra<AiGunStatus>("com.dravanex.fascialgun.EXTRA_GET_AI_GUN_STATUS")
                        ?: return
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                        ?: return
                    val data = LinkedHashMap<String, Any>().apply {
                        put("mac", mac)
                        // totalThirtySecondsTime is multiplied by 30 before the subtraction, e.g.
                        // 20 units give 600, and massageTime 150 yields 450; a larger massageTime
                        // yields 0.
                        put("time", if (aiGunStatus.totalThirtySecondsTime * 30 >= aiGunStatus.massageTime) aiGunStatus.totalThirtySecondsTime * 30 - aiGunStatus.massageTime else 0)
                        put("mode", if (aiGunStatus.workState == WorkState.STANDBY) 1 else 2)//1.在 standby 则返回 1   2.在其他几个状态则返回 2，
                        // Lazy lookup for when no connection broadcast has set the type; it stays
                        // null if the address is not in the scan results, and null is then passed
                        // to getCode.
                        if (gunType == null) {
                            gunType = getGunType(mac)
                        }
                        put("gear", aiGunStatus.gear.getCode(gunType))
                        // 2 only for CM40F; any other type, or an unknown type, reports 1.
                        put("type", if (gunType != null && gunType == GunType.CM40F) 2 else 1)
                        put("battery", aiGunStatus.battery)
                        put("rmp", aiGunStatus.rmp)
                        // aiGearData is present only in AI gear, so readers of the JSON must treat
                        // the key as optional.
                        if (aiGunStatus.gear == Gear.AI) {
                            val aiGearData = LinkedHashMap<String, Any>().apply {
                                put("high", aiGunStatus.aiBaseMode)
                                put("low", aiGunStatus.aiSubMode)
                            }
                            put("aiGearData", aiGearData)
                        }
                    }
                    onGetRealtimeDataCallback?.apply(Gson().toJson(data))
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {//筋膜枪连接状态回调
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                        ?: ""
                    val scanResult = BleDeviceCtrlManager.scanResultMap[mac]
                    // Only addresses found in scanResultMap whose first element is "gun" touch the
                    // cache; broadcasts for other devices are ignored.
                    if (scanResult != null && scanResult.first == "gun") {
                        val connectState = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                        // States 0 and -1 clear the cache, 1 and 2 refresh it from the scan
                        // record, and any other value leaves it unchanged.
                        when (connectState) {
                            0, -1 -> {
                                gunType = null
                            }
                            1,
                            2 -> {
                                gunType = getGunType(mac)
                            }
                        }
                    }
                }
                "com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SECTION" -> {
                    val defaultRmpSection = intent.getParcelableExtra<DefaultRmpSection?>("com.dravanex.fascialgun.EXTRA_GET_DEFAULT_RMP_SECTION")
                        ?: return
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                        ?: return

                    val data = LinkedHashMap<String, Any>()
                    // Each entry is a [min, max] pair for one gear, so Gson emits nested arrays
                    // such as {"range":[[a,b],[c,d],...]}.
                    val range = arrayListOf<IntArray>()
                    range.add(intArrayOf(defaultRmpSection.minFirstRmp, defaultRmpSection.maxFirstRmp))
                    range.add(intArrayOf(defaultRmpSection.minSecondRmp, defaultRmpSection.maxSecondRmp))
                    range.add(intArrayOf(defaultRmpSection.minThirdRmp, defaultRmpSection.maxThirdRmp))
                    range.add(intArrayOf(defaultRmpSection.minFourRmp, defaultRmpSection.maxFourRmp))
                    if (gunType == null) {
                        gunType = getGunType(mac)
                    }
                    // Only a CM40F gets the fifth pair, so the list has five entries for that
                    // model and four otherwise, including when the type is unknown.
                    if (gunType != null && gunType == GunType.CM40F) {
                        range.add(intArrayOf(defaultRmpSection.minFifthRmp, defaultRmpSection.maxFifthRmp))
                    }
                    data["range"] = range
                    onGetDeviceModeRpmRangeCallback?.apply(Gson().toJson(data))
                }
                "com.dravanex.fascialgun.ACTION_GET_AI_RMP_SECTION" -> {
                    val aiRmpSection = intent.getParcelableExtra<AiRmpSection?>("com.dravanex.fascialgun.EXTRA_GET_AI_RMP_SECTION")
                        ?: return
                    intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                        ?: return

                    val data = LinkedHashMap<String, Any>()
                    val range = arrayListOf<IntArray>()
                    // Three pairs in fixed order: relaxation, sport, regain; unlike the default
                    // branch, this list does not depend on gunType.
                    range.add(intArrayOf(aiRmpSection.minRelaxationRmp, aiRmpSection.maxRelaxationRmp))
                    range.add(intArrayOf(aiRmpSection.minSportRmp, aiRmpSection.maxSportRmp))
                    range.add(intArrayOf(aiRmpSection.minRegainRmp, aiRmpSection.maxRegainRmp))
                    data["range"] = range
                    onGetDeviceAiModeRpmRangeCallback?.apply(Gson().toJson(data))
                }
            }
        }
    }

    /**
     * Returns null when the address was never scanned or when checkFascialGun yields null for the
     * stored scan data in second.
     */
    fun getGunType(mac: String): GunType? {
        val scanResult = BleDeviceCtrlManager.scanResultMap[mac]
        val fascialGunDevice = if (scanResult != null) {
            FascialGunCheckUtil.checkFascialGun(scanResult.second)
        } else null

        return fascialGunDevice?.gunType
    }

    /**
     * Only unregisters the receiver; stored callbacks and the cached gunType remain until
     * offGunDataListener runs or the cache is overwritten.
     */
    fun release(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
    }

    /**
     * Overwrites all three callbacks at once, so the most recent JavaScript registration is the
     * only one that receives data.
     */
    fun onGunDataListener(onGetRealtimeDataCallback: JBCallback, onGetDeviceModeRpmRangeCallback: JBCallback, onGetDeviceAiModeRpmRangeCallback: JBCallback) {
        this.onGetRealtimeDataCallback = onGetRealtimeDataCallback
        this.onGetDeviceModeRpmRangeCallback = onGetDeviceModeRpmRangeCallback
        this.onGetDeviceAiModeRpmRangeCallback = onGetDeviceAiModeRpmRangeCallback
    }

    /**
     * Clears callbacks only; the receiver stays registered and the cached gunType is kept.
     */
    fun offGunDataListener() {
        this.onGetRealtimeDataCallback = null
        this.onGetDeviceModeRpmRangeCallback = null
        this.onGetDeviceAiModeRpmRangeCallback = null
    }

}
