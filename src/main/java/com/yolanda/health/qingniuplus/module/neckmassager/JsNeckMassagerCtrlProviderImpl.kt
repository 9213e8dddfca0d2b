/*
 * Turns the integer codes sent by the web page into the neck massager library's enum values and
 * forwards each command to the NeckMassagerBleServiceManager singleton. Each setter returns that
 * manager call's Boolean as its own result. init stores the context that connect and disconnect
 * need. When that context is non-null, init also starts NeckMassagerCtrlManager, so status
 * broadcasts and command results flow back to the page.
 */
package com.yolanda.health.qingniuplus.module.neckmassager

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.neckmassager.ble.NeckMassagerBleServiceManager
import com.dravanex.neckmassager.constant.GearMode
import com.dravanex.neckmassager.constant.HeatMode
import com.dravanex.neckmassager.constant.WorkMode
import com.dravanex.neckmassager.constant.WorkState
import com.dravanex.neckmassager.util.NeckMassagerCheckUtil
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.jsbridgelib.provider.connect.JsNeckMassagerCtrlProvider

/**
 * ARouter resolves this path and group to create the provider instance.
 */
@Route(path = "/neckMassager/provider/neckMassagerCtrl", group = "neckMassager")
class JsNeckMassagerCtrlProviderImpl : JsNeckMassagerCtrlProvider {

    private val TAG = "JsNeckMassagerCtrlProviderImpl"

    /**
     * Set only by init. While it is null, connect and disconnect just log and do nothing else.
     */
    private var context: Context? = null

    /**
     * Recognises the scan result as a neck massager through NeckMassagerCheckUtil and starts a
     * connection to it. Returns true whether or not the context was set.
     */
    override fun connectNeckMassager(scanResult: ScanResult): Boolean {
        context?.let {
            val device = NeckMassagerCheckUtil.checkNeckMassager(scanResult)
            NeckMassagerBleServiceManager.getInstance(context).startConnect(context,device)
        } ?: QNLogUtils.logAndWrite(TAG, "connectNeckMassager context is null")
        return true
    }

    override fun disConnectNeckMassager(scanResult: ScanResult) {
        context?.let {
            NeckMassagerBleServiceManager.getInstance(context).stopConnect()
        } ?: QNLogUtils.logAndWrite(TAG, "disConnectNeckMassager context is null")
    }

    /**
     * Must run before connect or disconnect, because both skip their work while the context is
     * null. The setters fetch the manager with this same context.
     */
    override fun init(context: Context?) {
        this.context = context
        // the device's status and answers reach the page from now on
        context?.let { NeckMassagerCtrlManager.init(it) }
    }

    /**
     * heatState 0 maps to NOT_HEAT and 1 maps to HEAT. Any other value, including null, maps to
     * NOT_CHANGE. When heatTemp is given, it is sent along with the mode; for example, (1, 45)
     * sends HEAT with 45. When heatTemp is null, only the mode is sent.
     */
    override fun setHeat(mac: String, heatState: Int?, heatTemp: Int?): Boolean {
        var heatMode :HeatMode = HeatMode.NOT_CHANGE
        when(heatState){
            0 ->{
                heatMode = HeatMode.NOT_HEAT
            }
            1 ->{
                heatMode = HeatMode.HEAT
            }
        }
        var result :Boolean = false
        heatTemp?.let {
            result = NeckMassagerBleServiceManager.getInstance(context).setHeatMode(heatMode, it)
        } ?: run {
            result = NeckMassagerBleServiceManager.getInstance(context).setHeatMode(heatMode)
        }
        return result
    }

    override fun setReset(mac: String): Boolean {
        return NeckMassagerBleServiceManager.getInstance(context).reset()
    }

    /**
     * gear 1 selects FAST. A gear of 0, or any other value, keeps the SLOW default. rmp is passed
     * to the device unchanged.
     */
    override fun setRmp(mac: String, gear: Int, rmp: Int): Boolean {
        var gearMode: GearMode = GearMode.SLOW
        when(gear){
            0 -> {
                gearMode = GearMode.SLOW
            }

            1 ->{
                gearMode = GearMode.FAST
            }
        }
        return  NeckMassagerBleServiceManager.getInstance(context).setGearMode(gearMode,rmp)
    }

    /**
     * Only 0, 1 and 2 are accepted, meaning power off, pause and working. Any other value returns
     * false without reaching the device.
     */
    override fun setState(mac: String, workState: Int): Boolean {
        var state:WorkState ?= null
        when(workState){
            0 -> {
                state  = WorkState.POWER_OFF
            }
            1 ->{
                state  = WorkState.PAUSE
            }
            2 ->{
                state  = WorkState.WORKING
            }
            else -> {
                return false
            }
        }
        return NeckMassagerBleServiceManager.getInstance(context).setWorkState(state)
    }

    override fun setTime(mac: String, time: Int): Boolean {
        return  NeckMassagerBleServiceManager.getInstance(context).setWorkingTime(time)
    }

    /**
     * Codes 0 to 4 map in order to NORMAL, DOWNY and the three custom curves; for example, 3 gives
     * DOWNY_CUSTOM_CURVE_TWO. Any other code returns false before any Bluetooth call is made.
     */
    override fun setWorkMode(mac: String, workMode: Int): Boolean {
        var mode:WorkMode ?= null
        when(workMode){
            0 ->{
                mode = WorkMode.NORMAL
            }
            1 ->{
                mode= WorkMode.DOWNY
            }
            2->{
                mode= WorkMode.DOWNY_CUSTOM_CURVE_ONE
            }

            3->{
                mode= WorkMode.DOWNY_CUSTOM_CURVE_TWO
            }
            4 -> {
                mode= WorkMode.DOWNY_CUSTOM_CURVE_THREE
            }
            else -> {
                return false
            }
        }
        return NeckMassagerBleServiceManager.getInstance(context).setWorkMode(mode)
    }
}
