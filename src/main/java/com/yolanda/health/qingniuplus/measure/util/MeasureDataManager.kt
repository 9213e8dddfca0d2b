/*
 * Holds process-wide measurement settings and references to the listeners of the measuring
 * screens, and gates the start of a scale connection. Most properties rename their generated JVM
 * accessors so that the explicit getX/setX functions beside them can coexist without a signature
 * clash. The object keeps its values for the life of the process, so a listener stays referenced
 * until it is set back to null. Before connecting, connect sends a device with a forced upgrade to
 * the OTA screen. startConnectDevice shows an exception screen when Bluetooth is not usable.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.content.Context

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleUser
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.ui.DeviceOtaActivity
import com.yolanda.health.qingniuplus.measure.listener.MeasureDataListener
import com.yolanda.health.qingniuplus.measure.listener.MeasureEditFinishListener
import com.yolanda.health.qingniuplus.measure.listener.StorageMeasureDataListener
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony

object MeasureDataManager {


    //测量类型：0 成人 1 婴儿 2 青少年 3 宠物
    const val MEASURE_TYPE_ADULT = 0

    const val MEASURE_TYPE_BABY = 1

    const val MEASURE_TYPE_TEENY = 2

    const val MEASURE_TYPE_PET = 3

    /**
     * Without the rename, the default getter getMeasureType() would clash with the explicit
     * function below.
     */
    @get:JvmName("measureTypeValue")
    @set:JvmName("measureTypeValue")
    var measureType = MEASURE_TYPE_ADULT

    fun getMeasureType(): Int = measureType

    /** The older screens' name for measureType. */
    var MEASURE_TYPE: Int
        get() = measureType
        set(value) {
            measureType = value
        }

    //是否是婴儿独立测量界面
    @set:JvmName("babyMeasureInDependentValue")
    var isBabyMeasureInDependent: Boolean = false

    fun setBabyMeasureInDependent(value: Boolean) {
        isBabyMeasureInDependent = value
    }

    /**
     * 是否开启成长评估显示
     */
    @get:JvmName("growthAssessmentValue")
    @set:JvmName("growthAssessmentValue")
    var isGrowthAssessment: Boolean = false

    fun isGrowthAssessment(): Boolean = isGrowthAssessment

    fun setGrowthAssessment(value: Boolean) {
        isGrowthAssessment = value
    }

    /**
     * 是否显示肥胖分析
     */
    @get:JvmName("obesityAnalysisValue")
    @set:JvmName("obesityAnalysisValue")
    var isObesityAnalysis: Boolean = false

    fun isObesityAnalysis(): Boolean = isObesityAnalysis

    fun setObesityAnalysis(value: Boolean) {
        isObesityAnalysis = value
    }

    @get:JvmName("measureEditFinishListenerValue")
    @set:JvmName("measureEditFinishListenerValue")
    var measureEditFinishListener: MeasureEditFinishListener? = null

    fun getMeasureEditFinishListener(): MeasureEditFinishListener? = measureEditFinishListener

    fun setMeasureEditFinishListener(listener: MeasureEditFinishListener?) {
        measureEditFinishListener = listener
    }

    /** The screen that shows the scale's live readings now (the measuring page), if any. */
    @get:JvmName("measureListenerValue")
    @set:JvmName("measureListenerValue")
    var measureListener: MeasureDataListener? = null

    fun getMeasureListener(): MeasureDataListener? = measureListener

    fun setMeasureListener(listener: MeasureDataListener?) {
        measureListener = listener
    }

    /** Receives the records a scale kept while offline, once they are read out. */
    @get:JvmName("storageMeasureListenerValue")
    @set:JvmName("storageMeasureListenerValue")
    var storageMeasureListener: StorageMeasureDataListener? = null

    fun setStorageMeasureListener(listener: StorageMeasureDataListener?) {
        storageMeasureListener = listener
    }


    /**
     * With a forced upgrade, the presenter is never called and no connection is made; the user
     * lands on the OTA screen instead.
     */
    fun connect(
        context: Context,
        presenter: ScaleMeasurePresenterImpl,
        device: DeviceInfoBean,
        bleUser: BleUser,
        scanResult: ScanResult
    ) {
        if (isForceOta(device)) {
            context.startActivity(DeviceOtaActivity.getCallIntent(context, device, true))
        } else {
            presenter.connect(device, bleUser, scanResult)
        }
    }

    /**
     * True only when all four conditions hold. A null device or a missing bindsBean gives false.
     * Example: upgrade_flag 1 with force_upgrade_flag 0 gives false, so the device connects
     * normally.
     */
    internal fun isForceOta(device: DeviceInfoBean?): Boolean {
        if (device == null) return false
        val bindsBean: BindsBean = device.bindsBean ?: return false

        return (bindsBean.isSupportOta
                && bindsBean.upgrade_flag == 1
                && bindsBean.force_upgrade_flag == 1
                && !bindsBean.upgrade_url.isNullOrEmpty())
    }


    /**
     * Callers should start a connection only when this returns true; on false the exception screen
     * has already been launched.
     */
    fun startConnectDevice(context: Context): Boolean {
        if (!isBleEnableWithHarmony(context)) {
            context.startActivity(MeasureExceptionActivity.getCallIntent(context))
            return false
        }
        return true
    }

}
