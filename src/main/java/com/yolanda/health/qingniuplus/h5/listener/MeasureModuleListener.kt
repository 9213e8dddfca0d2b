/*
 * Measurement callbacks whose signatures match same-named methods in Html5TabsListener. A class
 * that implements both interfaces covers each pair with a single override.
 */
package com.yolanda.health.qingniuplus.h5.listener

import com.apkfuns.jsbridge.module.JBCallback

import io.reactivex.Observable

interface MeasureModuleListener {

    fun onLocationPermission(): Observable<Boolean>

    fun onDoBleOperation(type: String)

    fun onRegisterBleScaleEventListener(
            onFoodietBleStatusChangeCallback: JBCallback,
            onGetKitchenScaleCallback: JBCallback
    )

    fun onUnRegisterBleScaleEventListener()

    fun onRegisterTapeEventListener(
            onTapeBleStatusChangeCallback: JBCallback,
            onGetTapeDataCallback: JBCallback,
            onGetDeviceStatusTypeCallback: JBCallback
    )
}
