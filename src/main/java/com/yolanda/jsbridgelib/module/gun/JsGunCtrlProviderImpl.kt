/*
 * Connects script-side gun control calls to FascialGunBleServiceManager. Call init first: it
 * stores the Context that every other method passes to getInstance, and it hands that Context to
 * GunCtrlManager. Each bridge method sends one manager command, and the AI path sends two.
 * serviceType chooses between two command sets. With 0, mode and gear numbers are sent as given.
 * With 1 or 2, they are first converted to WorkState and Gear. None of the methods here reads the
 * mac argument.
 */
package com.yolanda.jsbridgelib.module.gun

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.fascialgun.constant.ai.Gear
import com.dravanex.fascialgun.constant.ai.WorkState
import com.dravanex.fascialgun.model.ai.AiCurveSetting
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider

import java.util.ArrayList

@Route(path = "/gun/provider/gunCtrl", group = "gun")
class JsGunCtrlProviderImpl : JsGunCtrlProvider {

    /**
     * Null until init runs. While it is null, connectGun and disConnectGun only write a log line.
     */
    private var context: Context? = null
    private val TAG = "JsGunCtrlProviderImpl"

    override fun init(context: Context) {
        this.context = context
        GunCtrlManager.init(context)
    }

    /**
     * Identifies the gun from the scan result with FascialGunCheckUtil, then starts the
     * connection. It returns true whether or not a connection was started.
     */
    override fun connectGun(scanResult: ScanResult): Boolean {
        context?.run {
            val fascialGunInfo = FascialGunCheckUtil.checkFascialGun(scanResult)
            FascialGunBleServiceManager.getInstance(this).startConnect(this, fascialGunInfo)
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "connectGun context is null")
        }

        return true
    }

    override fun disConnectGun(scanResult: ScanResult) {
        context?.run {
            FascialGunBleServiceManager.getInstance(this).stopConnect()
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "disConnectGun context is null")
        }
    }

    /**
     * For serviceType 1 or 2, workState 1 means standby and any other value means working. For 0,
     * the number goes straight to setGunMode. Any other serviceType returns false and sends
     * nothing.
     */
    override fun switchGunRunMode(mac: String, workState: Int, serviceType: Int): Boolean {
        when (serviceType) {
            1, 2 -> {
                val targetState = if (workState == 1) WorkState.STANDBY else WorkState.WORKING
                return FascialGunBleServiceManager.getInstance(context).setWorkState(targetState)
            }
            0 -> {
                return FascialGunBleServiceManager.getInstance(context).setGunMode(workState)
            }
        }
        return false
    }

    override fun setGunWorkingSpeed(
        mac: String,
        speedGear: Int,
        serviceType: Int,
        maxRmp: Int,
        aiGearData: JBMap?
    ): Boolean {
        when (serviceType) {
            0 -> {
                return FascialGunBleServiceManager.getInstance(context).setWorkGear(speedGear)
            }
            1, 2 -> {
                val rmpSetting = DefaultRmpSetting()
                var gear = Gear.FIRST

                // Maps speedGear 1 to 5 onto Gear.FIRST to FIFTH and writes maxRmp into only that
                // gear's field of a fresh DefaultRmpSetting. Unknown values fall back to the first
                // gear, so speedGear 7 with maxRmp 2000 sets firstRmp to 2000. A speedGear of 0
                // selects AI mode.
                when (speedGear) {
                    0 -> gear = Gear.AI
                    1 -> {
                        gear = Gear.FIRST
                        rmpSetting.firstRmp = maxRmp
                    }

                    2 -> {
                        gear = Gear.SECOND
                        rmpSetting.secondRmp = maxRmp
                    }

                    3 -> {
                        gear = Gear.THIRD
                        rmpSetting.thirdRmp = maxRmp
                    }

                    4 -> {
                        gear = Gear.FOURTH
                        rmpSetting.fourRmp = maxRmp
                    }

                    5 -> {
                        gear = Gear.FIFTH
                        rmpSetting.fifthRmp = maxRmp
                    }

                    else -> {
                        gear = Gear.FIRST
                        rmpSetting.firstRmp = maxRmp
                    }
                }

                // A non-zero maxRmp sends only the rpm setting and does not switch gear. A zero
                // maxRmp switches gear with both AI parameters set to 0.
                if (speedGear != 0) {
                    return if(maxRmp != 0) FascialGunBleServiceManager.getInstance(context).setDefaultRmp(rmpSetting) else FascialGunBleServiceManager.getInstance(context).switchGear(gear, 0, 0)
                } else {
                    if (aiGearData == null) {
                        return false
                    }
                    // The map's high value becomes the AI sensitivity and its low value becomes
                    // the interval.
                    val aiSensitivity = aiGearData.getInt("high")
                    val interval = aiGearData.getInt("low")

                    // Sensitivity 0 switches to the AI gear without uploading a curve, so curve is
                    // only required when sensitivity is non-zero.
                    if (aiSensitivity == 0) {
                        return FascialGunBleServiceManager.getInstance(context)
                            .switchGear(gear, aiSensitivity, interval)
                    }

                    if (!aiGearData.hasKey("curve")) {
                        return false
                    }
                    val jbArray = aiGearData.getJBArray("curve")
                    val aiCurveSettingList = ArrayList<AiCurveSetting>()
                    for (i in 0 until jbArray.size()) {
                        val item = jbArray.getMap(i)
                        // Time is integer-divided by 4, so a point with time 10 is sent as 2, and
                        // times 0 to 3 all become 0.
                        val rmp = AiCurveSetting(item.getInt("time") / 4, item.getInt("rmp"))
                        aiCurveSettingList.add(rmp)
                    }

                    // The && short-circuits, so the gear switch is sent only when setAiRmp returns
                    // true.
                    return FascialGunBleServiceManager.getInstance(context)
                        .setAiRmp(aiCurveSettingList) && FascialGunBleServiceManager.getInstance(
                        context
                    )
                        .switchGear(gear, aiSensitivity, interval)
                }
            }
        }
        return false
    }

    override fun setGunWorkTime(mac: String, workTime: Int, serviceType: Int): Boolean {
        // workTime is doubled before sending, so 30 becomes 60. serviceType is not consulted.
        return FascialGunBleServiceManager.getInstance(context).setWorkingTime(workTime * 2)
    }


    /**
     * Starts reads of the default and AI rpm sections, then returns true without checking their
     * results.
     */
    override fun getDeviceRpmRange(mac: String, serviceType: Int): Boolean {
        FascialGunBleServiceManager.getInstance(context).readDefaultRmpSection()
        FascialGunBleServiceManager.getInstance(context).readAiRmpSection()
        return true
    }

}
