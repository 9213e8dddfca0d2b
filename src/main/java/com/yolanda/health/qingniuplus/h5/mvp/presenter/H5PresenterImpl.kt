/*
 * Connects a web page to Bluetooth kitchen-scale and tape devices and to HTTP requests. Broadcast
 * receivers registered through LocalBroadcastManager report connection changes, scans and
 * readings. Scans are checked against the local device repository, or the remote model when
 * nothing is cached, before a tape is bound. Readings become beans that are pushed to the view,
 * and each kitchen-scale reading also saves the scale binding and starts a sync. Receivers must be
 * registered before callbacks arrive and are released by unRegisterReceiver. onResume installs the
 * unit listener whose value later readings carry.
 */
package com.yolanda.health.qingniuplus.h5.mvp.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.view.View
import androidx.annotation.DrawableRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.jsbridge.module.ToolbarModule
import com.dravanex.jsbridge.module.UIModule
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.tape.model.TapeMeasureResult
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.subscribers.AutoCancelObserver
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.h5.bean.H5KitchenScaleDataBean
import com.yolanda.health.qingniuplus.h5.bean.H5PpwBean
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean
import com.yolanda.health.qingniuplus.h5.mvp.contact.H5Contact
import com.yolanda.health.qingniuplus.h5.mvp.model.H5Model
import com.yolanda.health.qingniuplus.h5.mvp.view.H5View
import com.yolanda.health.qingniuplus.h5.ui.adapter.H5HorizonMenuAdapter
import com.yolanda.health.qingniuplus.measure.interfaces.FoodietReceiverListener
import com.yolanda.health.qingniuplus.measure.interfaces.TapeReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.FoodietReceiver
import com.yolanda.health.qingniuplus.measure.receiver.TapeReceiver
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.MenuItem
import com.yolanda.health.qingniuplus.widget.MenuUtils
import com.yolanda.health.qingniuplus.widget.OnClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Date
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Keeps the current unit and both connection flags as mutable fields. The receiver callbacks write
 * them and the scan and data paths read them.
 */
class H5PresenterImpl(view: H5View)
    : BasePresenter<H5View>(view), H5Contact {

    /**
     * 食物秤单位，默认：g
     */
    var mUnit = "g"

    /**
     * 食物秤接收器
     */
    var mFoodietReceiver: FoodietReceiver? = null

    /**
     * 卷尺接收器
     */
    var mTapeReceiver: TapeReceiver? = null

    /**
     * 是否有蓝牙连接
     */
    var isBluetoothFoodScaleConnect = false

    /**
     * 卷尺是否连接
     */
    var isBluetoothTapeConnect = false

    /**
     * presenter持有model
     */
    private val model: H5Model by lazy { H5Model(this) }

    /**
     * Lazily created once, so startScanDevice and stopScanDevice always pass the same token to
     * BleHelper.
     */
    private val scanConsumerToken by lazy {
        BleHelper.createConsumerToken("tapeH5", this)
    }

    /** json解析  */
    private val mJsonParser: JsonParser by lazy { JsonParser() }

    /** 数据库操作  */
    private val mBindDeviceRepository: ScaleRepositoryImpl by lazy { ScaleRepositoryImpl }

    /** handler  */
    private val mHandler: Handler by lazy { Handler() }

    /**
     * Exposes the base class's weak view reference, so holding it does not keep the view alive.
     */
    override fun getMViewRef(): WeakReference<H5View> = viewRef

    override fun detachView() {
        super.detachView()
        // The model is destroyed only after the base class has detached the view.
        model.destroy()
    }

    fun onResume(context: Context) {
        // Installs the listener again on every resume, replacing the previous one. Each callback
        // may overwrite mUnit, which the next kitchen-scale reading then carries.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener { scaleInfo ->
            val units = scaleInfo.scaleUnit
            var unit = "g"
            // Only these three categories update mUnit. For any other category the local unit is
            // discarded and mUnit keeps its previous value.
            if (scaleInfo.scaleCategory == 123 ||
                    scaleInfo.scaleCategory == 125 ||
                    scaleInfo.scaleCategory == 101) {
                // Example: unit code 2 gives the localized ml string, and a code such as 7 falls
                // back to "g".
                unit = when (units) {
                    1 -> context.getString(R.string.foodiet_unit_g)
                    2 -> context.getString(R.string.foodiet_unit_ml)
                    3 -> context.getString(R.string.foodiet_unit_oz)
                    4 -> context.getString(R.string.foodiet_unit_lb_oz)
                    5 -> context.getString(R.string.foodiet_unit_milkml)
                    else -> "g"
                }
                mUnit = unit
            }
        }
    }

    /**
     * 注册食物秤接收器
     */
    fun registerFoodietReceiver() {
        // Without a context the method returns before the receiver is created, so a later call can
        // try again.
        val context = context ?: return
        val filter = IntentFilter()
        // The null check stops a second registration. A new receiver is created only after
        // unRegisterReceiver has cleared this field.
        if (mFoodietReceiver == null) {
            initFoodietDataReceiver()
            QNLoggerUtils.d("H5Receiver",
                    "我被注册了：" + context.javaClass.simpleName + "----" + mFoodietReceiver)
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(mFoodietReceiver!!, FoodietReceiver.fetchIntentFilter())
        }
    }

    fun registerTapeReceiver() {
        // Registers at most once, like registerFoodietReceiver. unRegisterReceiver clears the
        // field so the receiver can be registered again.
        if (mTapeReceiver == null) {
            //初始化TapeReceiver
            mTapeReceiver = TapeReceiver(object : TapeReceiverListener {
                // Status type 5 is reported to the page together with a "connected" or
                // "disconnected" string.
                override fun onConnected() {
                    val view = view
                    view?.onGetDeviceStatusType(5, "connected")
                    isBluetoothTapeConnect = true
                }

                override fun onConnecting() {
                    // Connecting already sets the flag, so scans are ignored while a connection is
                    // being set up.
                    isBluetoothTapeConnect = true
                }

                override fun onDisconnected() {
                    val view = view
                    view?.onGetDeviceStatusType(5, "disconnected")
                    isBluetoothTapeConnect = false
                }

                override fun onScanDevice(scanResult: ScanResult) {
                    // While the flag is set, scan results are dropped, so binding is not attempted
                    // again during a connection.
                    if (isBluetoothTapeConnect) {
                        return
                    }
                    // bindTape runs only if checkDeviceInfo accepts the device.
                    checkDeviceInfo(scanResult) { bindTape(scanResult) }
                }

                override fun onTapeData(tapeMeasureBean: TapeMeasureResult) {
                    val view = view
                    if (view != null) {
                        // Converts the reading to the page-facing bean only when a view is still
                        // attached; otherwise the reading is dropped.
                        val bean = H5TapeDataBean.transformTapeMeasureResult(tapeMeasureBean)
                        view.onReceiverTapeData(bean)
                    }
                }

            })
            val context = context
            if (context != null) {
                LocalBroadcastManager.getInstance(context)
                        .registerReceiver(mTapeReceiver!!, TapeReceiver.fetchIntentFilter())
            }
        }
    }

    /**
     * 食物秤接收器
     */
    private fun initFoodietDataReceiver() {
        //初始化FoodietReceiver
        mFoodietReceiver = FoodietReceiver(object : FoodietReceiverListener {
            override fun onConnected() {
                isBluetoothFoodScaleConnect = true
            }

            override fun onConnecting() {
                isBluetoothFoodScaleConnect = true
            }

            override fun onDisconnected() {
                isBluetoothFoodScaleConnect = false
            }

            // Every reading goes through the bind check before it reaches the view.
            override fun onScaleData(address: String,
                                     isPeel: Boolean,
                                     weight: Double,
                                     isNegative: Boolean,
                                     isOverLoad: Boolean,
                                     scanResult: ScanResult,
                                     firmwareVersion: Int,
                                     isSteady: Boolean,
                                     precision: Int,
                                     curUnitRatio: Int,
                                     maxWeight: Int) {
                // Called on each reading; bindFoodietScale writes only when the stored entry is
                // missing or its firmware differs.
                bindFoodietScale(firmwareVersion, scanResult)

                val data = H5KitchenScaleDataBean()
                data.weight = weight
                // Uses the unit last set by the onResume listener, or "g" if none has been set.
                data.weightUnit = mUnit
                // Booleans are sent to the page as 1 or 0: type is 1 for a negative weight, and
                // isSteady is 1 for a steady reading.
                data.type = if (isNegative) 1 else 0
                data.isOverWeight = isOverLoad
                data.isSteady = if (isSteady) 1 else 0
                data.mac = address
                data.precision = precision
                // curUnitRatio goes into fixed and maxWeight into rangeType, unchanged.
                data.fixed = curUnitRatio
                data.rangeType = maxWeight
                QNLoggerUtils.d(javaClass.simpleName, "$data----$address")
                val view = view
                view?.onReceiverKitchenScaleData(data)
            }

            override fun onScanDevice(scanResult: ScanResult) {
                QNLogUtils.logAndWrite("发现设备 ${scanResult.mac}")
                if (isBluetoothFoodScaleConnect) {
                    return
                }
                // Runs checkDeviceInfo on a computation thread with an empty action. Here it only
                // performs the lookup or remote fetch; the scale is bound from onScaleData.
                Observable.just("")
                        .doOnNext { checkDeviceInfo(scanResult) {} }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AutoCancelObserver())
            }

            override fun onNewScanDevice(scanResult: ScanResult) {
            }
        })
    }

    /**
     * Handles only the two local names shown and ignores every other scan. The product model is
     * fixed at "0001". A cached entry runs method only when its category is 20. With no cached
     * entry, the remote fetch runs method on success, and errors are swallowed.
     */
    private fun checkDeviceInfo(scanResult: ScanResult, method: () -> Unit) {
        if ("SPC007" == scanResult.localName || "QN-Tape" == scanResult.localName) {
            val deviceName = scanResult.localName
            val productModel = "0001"
            val devicesBean = ScaleRepositoryImpl.fetchDevicesBean(productModel, deviceName)
            if (devicesBean != null) {
                if (devicesBean.productCategory == 20) {
                    method()

                }
            } else {
                //拉取远程配置，查看是否存在秤细类
                model.fetchDeviceInfo(deviceName, productModel)
                        .subscribe({ method() }, { })


            }
        }
    }

    /**
     * 显示菜单气泡
     *
     * @param context
     * @param menuObj
     * @param view
     */
    fun showMenuPpw(context: Context, menuObj: ToolbarModule.MenuObject, view: View) {
        // Each menu entry is turned into a string and parsed again with org.json. getString throws
        // JSONException if "icon" or "title" is missing.
        val mMenuArray = menuObj.menus
        val mMenuData = ArrayList<MenuItem>()

        for (i in 0 until mMenuArray.size()) {
            val json = mMenuArray[i].toString()
            val jsonObject = JSONObject(json)
            val menuIcon = MenuUtils.matchIcon(jsonObject.getString("icon"))
            val menuTitle = jsonObject.getString("title")

            // Only an exact match on this title gets the extra drawable; every other item gets 0.
            @DrawableRes val resId: Int = if (menuTitle == "体重记录导出") {
                R.drawable.icon_four_elec_report_vip
            } else {
                0
            }
            val menuItem = MenuItem(menuTitle, menuIcon, resId)
            mMenuData.add(menuItem)

        }
        MenuUtils.showMenuPpw(context, mMenuData, view, object : OnClickListener {
            // The clicked position goes straight to invokeMore. Items are added in array order, so
            // the index matches the menu entry.
            override fun onClick(position: Int) = menuObj.invokeMore(position)
        })
    }

    /**
     * 显示横向菜单
     *
     * @param context
     * @param menuObj
     * @param mHorizonMenuRv
     */
    fun setHorizonMenu(context: Context,
                       menuObj: ToolbarModule.MenuObject,
                       mHorizonMenuRv: RecyclerView) {
        // Parsed the same way as showMenuPpw. The same color from menuObj is applied to every
        // item.
        val mMenuArray = menuObj.horizonMenus
        val mMenuData = ArrayList<H5PpwBean>()

        for (i in 0 until mMenuArray.size()) {
            val json = mMenuArray[i].toString()
            val jsonObject = JSONObject(json)
            val mMenuItmeBean = H5PpwBean()
            mMenuItmeBean.iconRes = MenuUtils.matchIcon(jsonObject.getString("icon"))
            mMenuItmeBean.desc = jsonObject.getString("title")
            mMenuItmeBean.color = menuObj.color

            mMenuData.add(mMenuItmeBean)

        }
        // Each call builds a new horizontal layout manager and adapter, replacing what the
        // RecyclerView had before.
        mHorizonMenuRv.visibility = View.VISIBLE
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mHorizonMenuRv.layoutManager = mLayoutManager
        val mAdapter = H5HorizonMenuAdapter(context, mMenuData, menuObj)
        mHorizonMenuRv.adapter = mAdapter
    }


    @SuppressLint("CheckResult")
    override fun sendHttpReq(method: String,
                             resource: String,
                             path: String,
                             params: Any,
                             h5Debug: Boolean): Observable<JsonObject> {
        // In debug mode the path is used exactly as given. Otherwise it is appended to the fixed
        // gateway host.
        var baseUrl = path

        if (!h5Debug) {
            baseUrl = "https://gw.example/$baseUrl"
        }

        // params must print as a JSON object; other JSON makes asJsonObject throw, and text that
        // is not JSON makes parse throw.
        val jsonObject = mJsonParser.parse(params.toString()).asJsonObject
        // The comparison ignores case, so "get" also issues a GET. Every other method, including
        // PUT or DELETE, is sent as a POST.
        return if ("GET".equals(method, ignoreCase = true)) {
            model.get(baseUrl, Api.constructHttpParams(jsonObject)).map { responseBody -> decoderData(responseBody) }
        } else model.post(baseUrl, Api.constructHttpParams(jsonObject)).map { responseBody ->
            decoderData(responseBody)
        }

    }

    /**
     * string() reads the body through once. A null body gives an empty JsonObject. JSON that is
     * not an object throws.
     */
    private fun decoderData(body: ResponseBody?): JsonObject {
        return if (body != null) {
            mJsonParser.parse(body.string()).asJsonObject
        } else {
            JsonObject()
        }
    }

    fun startScanDevice() {
        BleHelper.startScan(scanConsumerToken)
    }

    fun stopScanDevice() {
        BleHelper.stopScan(scanConsumerToken)
    }

    /**
     * native调用回调
     *
     * @param type
     */
    fun doBleOperation(type: String) {
        // Maps command strings from the page to view actions. Unknown commands, or a detached
        // view, do nothing.
        when (type) {
            "START_SCAN_TAPE_DATA" -> view?.startScanTape()
            "START_SCAN_SCALE_DATA" -> view?.startScanScale()
            "STOP_SCAN_TAPE_DATA" -> view?.stopScanTape()
            "STOP_SCAN_SCALE_DATA" -> view?.stopScanScale()
            "REQUEST_LOCATION_PERMISSION" -> view?.requestLocationPermission()
            "ENABLE_BLUETOOTH" -> view?.openBluetooth()
            "ENABLE_LOCATION_SERVICE" -> view?.openLocationService()
        }
    }

    override fun onShowLoading(isShow: Boolean) {
        // Loading changes are forwarded only when the view implements the loading listener;
        // otherwise they are ignored.
        if (view is UIModule.OnLoadingListener) {
            if (isShow) {
                (view as UIModule.OnLoadingListener).onShowLoading()
            } else {
                (view as UIModule.OnLoadingListener).onHideLoading()
            }
        }
    }

    fun unRegisterReceiver() {
        // Without a context nothing is unregistered and both fields stay set.
        val context = context ?: return
        //食物秤
        if (mFoodietReceiver != null) {
            QNLoggerUtils.d("H5Receiver",
                    "我被注销了：" + context.javaClass.simpleName + "----" + mFoodietReceiver)
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(mFoodietReceiver!!)
            // Clearing the field lets registerFoodietReceiver create and register a new receiver.
            mFoodietReceiver = null
        }
        //卷尺
        if (mTapeReceiver != null) {
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(mTapeReceiver!!)
            mTapeReceiver = null
        }
    }

    private fun bindFoodietScale(firmwareVersion: Int, result: ScanResult?) {
        if (result == null) return

        val bindsBean = BindsBean()
        // Converts milliseconds to whole seconds by truncation, for example 12345 ms gives 12.
        bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
        bindsBean.deviceType = 4
        bindsBean.internalModel = ScaleBleUtils.decodeInternalModel(result)
        bindsBean.mac = result.mac
        bindsBean.scaleName = result.localName
        bindsBean.firmware_version = firmwareVersion

        val userId = UserManager.getCurUser().userId
        // Looks up this user's bound devices of type 4 and picks the first one whose MAC matches
        // the scan.
        var deviceInfoBean = mBindDeviceRepository.fetchDeviceList(userId, 4)
                .firstOrNull { it.bindsBean.mac == bindsBean.mac }

        // Saves and syncs when there is no entry, the stored firmware is 0, or it differs.
        // Example: stored 3 and reading 4 saves again; stored 4 and reading 4 does nothing. This
        // keeps repeated readings from saving the same binding again.
        if (deviceInfoBean == null ||
                deviceInfoBean.bindsBean.firmware_version == 0 ||
                deviceInfoBean.bindsBean.firmware_version != firmwareVersion) {
            mBindDeviceRepository.saveBindDevice(userId, bindsBean)
            context?.let {
                // The sync starts only when a context is available; the binding is already saved
                // either way.
                SyncBindScaleHelper.startSyn(it, userId, "type_bind_device")
            }
        }

    }

    /**
     * 绑定卷尺
     */
    private fun bindTape(result: ScanResult?) {
        if (result == null) return

        val bindsBean = BindsBean()
        bindsBean.bindTimestamp = (Date().time * 0.001).toLong()
        bindsBean.deviceType = 5
        // The internal model is the fixed "0001", whereas the scale path decodes it from the scan
        // record.
        bindsBean.internalModel = "0001"
        bindsBean.mac = result.mac
        bindsBean.scaleName = result.localName

        val userId = UserManager.getCurUser().userId
        var deviceInfoBean = mBindDeviceRepository.fetchDeviceList(userId, 5)
                .firstOrNull { it.bindsBean.mac == bindsBean.mac }
        // A tape is saved only when no entry with this MAC exists; firmware is not compared.
        if (deviceInfoBean == null) {
            mBindDeviceRepository.saveBindDevice(userId, bindsBean)
            context?.let {
                SyncBindScaleHelper.startSyn(it, userId, "type_bind_device")
            }
        }

    }
}
