/*
 * Bridges BLE scale measurement between the H5 page and LibH5MeasurePresenterImpl. The page
 * registers JS callbacks, triggers BLE operations and writes decoded commands, while scanning and
 * connection pass through the LibH5MeasureView methods this class implements. Scale readings,
 * device status and Bluetooth/location state go back to the page through four stored callbacks,
 * serialised with Gson. The presenter is created lazily and is initialised by registration or
 * doBleOperation when it reports that it has not been initialised yet.
 */
package com.yolanda.health.qingniuplus.newh5.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.jsbridge.error.H5ErrorCodeManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.dravanex.taste.jsbridge.bean.LibH5DeviceInfoBean
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.newh5.LibH5MeasurePresenterImpl
import com.yolanda.health.qingniuplus.newh5.bean.LibH5ScaleDataBean
import com.yolanda.health.qingniuplus.newh5.bean.LibH5StateBean
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.measure.mvp.view.LibH5MeasureView

class LibH5MeasureModule : BaseJsModule(), LibH5MeasureView {

    /**
     * Resolved from mContext on first access and kept after that.
     */
    override val ctx: Context by lazy { mContext }
    private val mGson by lazy { Gson() }
    /**
     * Casts the bridge context to Activity on first use. The permission request, settings intents,
     * state flags and scan calls all go through it, so a non-Activity context makes them throw
     * ClassCastException.
     */
    private val mActivity by lazy { mContext as Activity }
    /**
     * The presenter receives this module as its view, which is how its events reach the overrides
     * below.
     */
    private val mMeasurePresenter by lazy { LibH5MeasurePresenterImpl(this) }

    /**
     * These callbacks are null until registration and again after unregistration. The first three
     * are invoked with ?., so events arriving while they are null are dropped. The device-detail
     * callback is handed to the presenter as it is.
     */
    var mOnBleStatusChangeCallback: JBCallback? = null
    var mOnGetScaleDataCallback: JBCallback? = null
    var mGetDeviceStatusOTypeCallback: JBCallback? = null
    var mOnConnectedDeviceDetailCallback: JBCallback? = null


    @JSBridgeMethod
    fun registerBleScaleEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val onBleStatusChangeCallback = jbMap.getCallback("onBleStatusChange")
            val onGetScaleDataCallback = jbMap.getCallback("onGetScaleData")
            val onGetDeviceStatusTypeCallback = jbMap.getCallback("onGetDeviceStatusType")
            val onConnectedDeviceDetailCallback = jbMap.getCallback("onConnectedDeviceDetail")

            mOnBleStatusChangeCallback = onBleStatusChangeCallback
            mOnGetScaleDataCallback = onGetScaleDataCallback
            mGetDeviceStatusOTypeCallback = onGetDeviceStatusTypeCallback
            mOnConnectedDeviceDetailCallback = onConnectedDeviceDetailCallback

            // The page is resolved first. After that the presenter is initialised if needed, and
            // the current state is pushed through the newly stored status callback.
            responseSuccess(resolve)

            if (!mMeasurePresenter.getMHasInit()) {
                mMeasurePresenter.initData(true)
            }

            onBluetoothState(BleUtils.isEnable(mContext))
        } catch (e: Exception) {
            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun unregisterBleScaleEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            mOnBleStatusChangeCallback = null
            mOnGetScaleDataCallback = null
            mGetDeviceStatusOTypeCallback = null
            mOnConnectedDeviceDetailCallback = null

            responseSuccess(resolve)
        } catch (e: Exception) {
            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun writeDecodeToScale(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val type = jbMap.getString("type")
            val data = jbMap.getString("data")
            // A missing type or data value is passed on as an empty string.
            mMeasurePresenter.onWriteDecodeToScale(type ?: "", data ?: "")

            responseSuccess(resolve)
        } catch (e: Exception) {
            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun doBleOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val type = jbMap.getString("type")
            // Initialises the presenter on demand, so a BLE operation also works when the page
            // never registered listeners.
            if (!mMeasurePresenter.getMHasInit()) {
                mMeasurePresenter.initData(true)
            }
            mMeasurePresenter.doBleOperation(type)

            responseSuccess(resolve)
        } catch (e: Exception) {
            responseError(reject, H5ErrorCodeManager.impl.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    override fun requestLocationPermission() {
        PermissionTools
                .requestPermissions(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                    // Only completion is handled here. The state is sent again so the page reads
                    // the updated permission flags from it.
                    override fun onComplete() {
                        onBluetoothState(BleUtils.isEnable(ctx))
                    }
                })
    }

    override fun openBluetooth() {
        // Opens the system Bluetooth settings screen instead of switching Bluetooth on directly.
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mActivity.startActivity(intent)
    }

    override fun openLocationService() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mActivity.startActivity(intent)
    }

    override fun onBluetoothState(state: Boolean) {
        try {
            // Builds a snapshot of four 0/1 flags from BleUtils. For example, Bluetooth on with
            // the location service off gives bluetoothEnable 1 and locationServiceEnable 0.
            // Exceptions are printed and nothing is sent.
            val stateResult = LibH5StateBean()
            stateResult.bluetoothEnable = if (BleUtils.isBlueToothSwitchOn(mActivity)) 1 else 0
            stateResult.bluetoothPermission = if (BleUtils.hasBlePermission(mActivity)) 1 else 0
            stateResult.locationPermission = if (BleUtils.hasLocationPermission(mActivity)) 1 else 0
            stateResult.locationServiceEnable = if (BleUtils.isLocationOpen(mActivity)) 1 else 0

            mOnBleStatusChangeCallback?.apply(mGson.toJson(stateResult))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startScanScale() {
        // Pushes the current state, registers the presenter's receiver, then starts the broadcast
        // food scan. stopScanScale unregisters, stops the scan and also stops any connection.
        onBluetoothState(BleUtils.isEnable(mActivity))

        mMeasurePresenter.registerReceiver()

        ScaleFoodBroadcastService.startFoodScan(mActivity, false)
    }

    override fun stopScanScale() {
        mMeasurePresenter.unRegisterReceiver()
        ScaleFoodBroadcastService.stopFoodScan(mActivity)
        ScaleFoodietManager.getInstance(mActivity).stopConnect()
    }

    override fun onScanDevice(scanResult: ScanResult) {
        mMeasurePresenter.onScanDevice(scanResult)
    }

    override fun onConnected() {
        mMeasurePresenter.onConnected()
    }

    override fun onConnecting() {
        mMeasurePresenter.onConnecting()
    }

    override fun onReceiverData(data: LibH5ScaleDataBean, info: LibH5DeviceInfoBean, isBleScale: Boolean?) {
        // The reading goes to the page as JSON first. Then the presenter forwards the device info
        // through the detail callback, together with the isBleScale flag.
        mOnGetScaleDataCallback?.apply(mGson.toJson(data))
        mMeasurePresenter.sendDeviceInfoToH5(info, mOnConnectedDeviceDetailCallback, isBleScale)
    }

    override fun onGetDecodeType(status: String) {
        // The status goes to the page as a JsonObject of the form {"status": status}, not as a
        // serialised string.
        val jsonObject = JsonObject()
        jsonObject.addProperty("status", status)
        mGetDeviceStatusOTypeCallback?.apply(jsonObject)
    }

    override fun onDisconnected() {
        mMeasurePresenter.onDisconnected()
    }

    override fun onRelease() {
        // Detaches this view from the presenter.
        mMeasurePresenter.detachView()
    }
}
