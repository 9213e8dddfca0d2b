/*
 * Host side of the tabbed web page's bridge. Through these methods the page reaches Bluetooth,
 * scanning, permissions, toolbar and status-bar styling, and loading indicators. The host pushes
 * tape and kitchen-scale readings back through the onReceiver methods.
 */
package com.yolanda.health.qingniuplus.h5.listener

import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.dravanex.jsbridge.module.ToolbarModule
import com.yolanda.health.qingniuplus.h5.bean.H5KitchenScaleDataBean
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean

import io.reactivex.Observable

interface Html5TabsListener {

    fun openBluetooth()

    fun onBluetoothState(state: Boolean)

    fun setStatusBar(colorString: String?)

    fun setNavigationBarImmersion(transparent: Int, colorString: String?)

    fun requestLocationPermission()

    fun showNavigationPpw(menuObj: ToolbarModule.MenuObject)

    /**
     * Paired with onUnRegisterBleScaleEventListener. The two callbacks carry status changes and
     * scale data.
     */
    fun onRegisterBleScaleEventListener(
            onBleStatusChangeCallback: JBCallback,
            onGetScaleDataCallback: JBCallback
    )

    fun onUnRegisterBleScaleEventListener()

    fun onRegisterTapeEventListener(
            onTapeBleStatusChangeCallback: JBCallback,
            onGetTapeDataCallback: JBCallback,
            onGetDeviceStatusTypeCallback: JBCallback
    )

    fun setNavigationStatus(status: Int)

    fun setLeftMenu(menuObj: ToolbarModule.MenuObject)

    fun setRightMenu(menuObj: ToolbarModule.MenuObject)

    fun onDoBleOperation(type: String)

    fun onShowAppMarket()

    /**
     * Gives the permission result as an Observable rather than returning it directly, so the
     * caller subscribes to learn it.
     */
    fun onLocationPermission(): Observable<Boolean>

    fun openLocationService()

    /**
     * resolve and reject are separate callbacks, one for success and one for failure.
     */
    fun onSynchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback)

    fun onReceiverTapeData(data: H5TapeDataBean)

    fun onReceiverKitchenScaleData(data: H5KitchenScaleDataBean)

    fun startScanTape()

    fun stopScanTape()

    fun startScanScale()

    fun stopScanScale()

    fun onHideLoading()

    fun onShowLoading()
}
