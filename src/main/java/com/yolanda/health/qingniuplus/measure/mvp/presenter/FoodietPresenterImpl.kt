/*
 * Presenter for a kitchen-scale measuring screen. It listens to local broadcasts through a
 * FoodietReceiver. It connects to scanned scales of category 101, and on each weight reading it
 * binds the scale and pushes a FoodietMeasureBean to the view on the main looper. A
 * RealScaleInfoManager listener, installed in onResume, keeps mUnit and isShowMilk current, and
 * each new bean copies them. Meal-type clicks either open the H5 food search or create or update a
 * food record through FoodietModel, whose success callbacks broadcast a JS-bridge event and close
 * the view. initData registers the receiver, and detachView unregisters it and clears the
 * listener.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.RealScaleInfoListener
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.measure.bean.FoodietMeasureBean
import com.yolanda.health.qingniuplus.measure.bean.H5FoodietParams
import com.yolanda.health.qingniuplus.measure.interfaces.FoodietReceiverListener
import com.yolanda.health.qingniuplus.measure.mvp.contact.FoodietContact
import com.yolanda.health.qingniuplus.measure.mvp.model.FoodietModel
import com.yolanda.health.qingniuplus.measure.mvp.view.FoodietView
import com.yolanda.health.qingniuplus.measure.receiver.FoodietReceiver
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

class FoodietPresenterImpl(mView: FoodietView) : BasePresenter<FoodietView>(mView), FoodietContact {
    private val mModel: FoodietModel by lazy { FoodietModel(this) }
    /**
     * Set true on connecting as well as on connected, so onScanDevice stops starting new
     * connections once any attempt is under way; only onDisconnected resets it.
     */
    var isBluetoothFoodScaleConnect = false
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private var mScaleInfoListener: RealScaleInfoListener? = null
    private val mBindDeviceRepository: ScaleRepositoryImpl by lazy {
        ScaleRepositoryImpl
    }
    /**
     * Stays "g" until the scale-info listener reports a unit, and is read when each measurement
     * bean is built, not when the reading arrives.
     */
    var mUnit = "g"
    var isShowMilk: Boolean = false
    var mH5Params: H5FoodietParams? = null
    /**
     * Connection callbacks only toggle the connection flag, while data and scan callbacks are
     * gated by checkDeviceInfo, so readings from a model that can't be resolved never reach the
     * view.
     */
    private val mReceiver = FoodietReceiver(object : FoodietReceiverListener {
        override fun onConnected() {
            isBluetoothFoodScaleConnect = true
        }

        override fun onNewScanDevice(scanResult: ScanResult) {}

        override fun onConnecting() {
            isBluetoothFoodScaleConnect = true
        }

        override fun onDisconnected() {
            isBluetoothFoodScaleConnect = false
        }

        override fun onScaleData(
            address: String,
            isPeel: Boolean,
            weight: Double,
            isNegative: Boolean,
            isOverLoad: Boolean,
            scanResult: ScanResult,
            firmwareVersion: Int,
            isSteady: Boolean,
            precision: Int,
            curUnitRatio: Int,
            maxWeight: Int,
        ) {
            checkDeviceInfo(scanResult) {
                // Posting runs the binding and view update on the main looper whichever thread
                // invoked the checkDeviceInfo callback, including the model's subscription
                // callback.
                mHandler.post {
                    // Runs for every reading, so the firmwareVersion argument is passed as the
                    // protocol type and the binding may be re-saved each time.
                    bindFoodietScale(firmwareVersion, scanResult)
                    val bean = FoodietMeasureBean(
                        address,
                        weight,
                        mUnit,
                        if (isNegative) 1 else 0,
                        isOverLoad,
                        isPeel,
                        isShowMilk,
                        precision,
                        curUnitRatio,
                        maxWeight,
                    )
                    QNLogUtils.logAndWrite(
                        javaClass.simpleName,
                        bean.toString(),
                    )
                    view?.onReceiverFoodietData(bean)
                }
            }
        }

        override fun onScanDevice(scanResult: ScanResult) {
            // While connecting or connected, scan results are ignored so a second connection isn't
            // started.
            if (isBluetoothFoodScaleConnect) {
                return
            }
            val type = BleScanCacheHelper.checkScaleType(scanResult)
            // Only category 101 results lead to a connection attempt; other types are dropped
            // here.
            if (101 == type) {
                checkDeviceInfo(scanResult) {
                    mHandler.post {
                        val scale = BleScale().apply {
                            mac = scanResult.mac
                            scaleCategory = 101
                        }
                        ScaleFoodietManager.getInstance(context).startConnect(scale, scanResult)
                    }
                }
            }
        }
    })

    /**
     * Builds a binding for the scanned scale, skips the save only in one case, and otherwise
     * stores it for the current user and starts a bind sync.
     */
    private fun bindFoodietScale(protocolType: Int, scanResult: ScanResult?) {
        if (scanResult == null) {
            return
        }
        with(BindsBean()) {
            // The millisecond clock is scaled to whole seconds, e.g. 12,345 ms gives 12.
            bindTimestamp = (Date().time * 0.001).toLong()
            deviceType = 4
            internalModel = ScaleBleUtils.decodeInternalModel(scanResult)
            mac = scanResult.mac
            scaleName = scanResult.localName
            firmware_version = protocolType

            val userId = UserManager.getCurUser().userId
            // Looks up an existing binding with the same MAC among the current user's devices of
            // type 4.
            val devicesBean = mBindDeviceRepository.fetchDeviceList(userId, 4).let {
                it.find { it.bindsBean.mac == mac }
            }
            // The save is skipped only when such a binding exists with firmware_version 0 and
            // protocolType is also 0; any other value, or no binding, saves again.
            if (devicesBean?.bindsBean?.firmware_version == 0 &&
                devicesBean.bindsBean.firmware_version == protocolType
            ) {
                return
            }
            mBindDeviceRepository.saveBindDevice(userId, this)
            // The sync is started only when a context is available, but the binding is saved
            // either way.
            context?.let {
                SyncBindScaleHelper.startSyn(
                    context = it,
                    userId = userId,
                    type = "type_bind_device",
                )
            }
        }
    }

    /**
     * Runs method at once when the decoded model and broadcast name match a locally stored device;
     * otherwise it asks FoodietModel first and runs method only on success, so a failed lookup
     * drops this reading or scan silently.
     */
    private fun checkDeviceInfo(
        scanResult: ScanResult,
        method: () -> Unit,
    ) {
        val internalModel = ScaleBleUtils.decodeInternalModel(scanResult)
        val broadcastName = scanResult.localName
        val device = ScaleRepositoryImpl.fetchDevicesBean(internalModel, broadcastName)
        if (device != null) {
            method.invoke()
        } else {
            mModel.fetchFoodietDeviceInfo(broadcastName, internalModel).subscribe(
                {
                    QNLogUtils.logAndWrite("获取厨房秤设备信息 ${it.model}")
                    method.invoke()
                },
                {
                    QNLogUtils.logAndWrite("获取厨房秤设备信息失败 $it")
                },
            )
        }
    }

    /**
     * Sends the food-record change to the web layer as a local broadcast carrying mH5Params as
     * JSON, then closes the view even if no context was available to send it.
     */
    private fun notifyH5() {
        val intent = Intent("com.dravanex.qnlus.action_jsbridge_event")
        intent.putExtra(
            "com.dravanex.qnlus.extra_jsbridge_event_name",
            "bridge_change_food_record",
        )
        intent.putExtra("com.dravanex.qnlus.extra_jsbridge_event_data", Gson().toJson(mH5Params))
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        view?.closeView()
    }

    override fun detachView() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver) }
        // Cleared only while it is still this screen's, so a listener set since by another screen stays.
        RealScaleInfoManager.getInstance().run { if (realScaleInfoListener === mScaleInfoListener) realScaleInfoListener = null }
        super.detachView()
    }

    /**
     * Must be called before readings or scan results can arrive, since the receiver is registered
     * only here.
     */
    fun initData(context: Context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mReceiver,
            FoodietReceiver.fetchIntentFilter(),
        )
    }

    /**
     * Callback from the model after createFoodRecord succeeds.
     */
    override fun onCreateFoodRecordSuccess() {
        notifyH5()
    }

    fun onMealTypeClick(
        mealType: String,
        foodietMeasureBean: FoodietMeasureBean,
        h5FoodietParams: H5FoodietParams?,
    ) {
        // With no params or no foodId, the user picks a food in the H5 search page, with quantity
        // taken from the rounded weight. isToday and date come from mH5Params, not from the
        // argument, and become empty when it is null.
        if (h5FoodietParams == null || TextUtils.isEmpty(h5FoodietParams.foodId)) {
            (
                "/modules/qn-plus-" +
                    "modules/modules-food/food-search.html?meal_type=$mealType&quantity=" +
                    "${NumberUtils.getRoundInt(foodietMeasureBean.weight)}&mac=${foodietMeasureBean.mac}" +
                    "&isToday=${mH5Params?.isToday ?: ""}&date=${mH5Params?.date ?: ""}"
            ).also {
                view?.jumpToFoodSearchView(it)
            }
            return
        }
        // Reached only with a non-empty foodId, so this takes the update path when a foodRecordId
        // is present and the create path otherwise.
        if (TextUtils.isEmpty(h5FoodietParams.foodId) || !TextUtils.isEmpty(h5FoodietParams.foodRecordId)) {
            val foodRecordId = h5FoodietParams.foodRecordId
            val unit = foodietMeasureBean.unit
            val quantity = NumberUtils.getRoundInt(foodietMeasureBean.weight)
            // Calorie is the weight times the per-unit calorie value, rounded, e.g. 150 × 0.5
            // gives 75.
            val totalCalorie = NumberUtils.getRoundInt(
                foodietMeasureBean.weight * h5FoodietParams.calorie.toDouble(),
            )
            val mac = foodietMeasureBean.mac
            mModel.updateFoodRecord(
                foodRecordId,
                unit,
                quantity,
                totalCalorie,
                mac,
            )
        } else {
            // The create request body is a JSON array holding one record. Unlike the update path,
            // it uses the unit from the H5 params rather than the measured unit.
            val mealTypes = ArrayList<HashMap<String, Any?>>().apply {
                add(
                    HashMap<String, Any?>().apply {
                        put("food_id", h5FoodietParams.foodId)
                        put("meal_type", mealType)
                        put("unit", h5FoodietParams.unit)
                        put("quantity", NumberUtils.getRoundInt(foodietMeasureBean.weight))
                        put(
                            "total_calorie",
                            NumberUtils.getRoundInt(foodietMeasureBean.weight * h5FoodietParams.calorie.toDouble()),
                        )
                        put("mac", foodietMeasureBean.mac)
                    },
                )
            }
            val requestArg = Gson().toJson(mealTypes)
            mModel.createFoodRecord(requestArg)
        }
    }

    /**
     * Callback from the model after updateFoodRecord succeeds, so both save paths end in notifyH5.
     */
    override fun onUpdateFoodRecordSuccess() {
        notifyH5()
    }

    fun onResume(context: Context) {
        // Replaces any listener already set on the shared manager. Only categories 123, 125 and
        // 101 change the unit.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener {
            if (it.scaleCategory == 123 ||
                it.scaleCategory == 125 ||
                it.scaleCategory == 101
            ) {
                // Map the scale's unit code to its display label
                mUnit = when (it.scaleUnit) {
                    // Codes 2 and 5 both give the ml label, but only code 5 sets isShowMilk. The
                    // else branch leaves isShowMilk as it was.
                    1 -> {
                        isShowMilk = false
                        context.getString(R.string.foodiet_unit_g)
                    }

                    2 -> {
                        isShowMilk = false
                        context.getString(R.string.foodiet_unit_ml)
                    }

                    3 -> {
                        isShowMilk = false
                        context.getString(R.string.foodiet_unit_oz)
                    }

                    4 -> {
                        isShowMilk = false
                        context.getString(R.string.foodiet_unit_lb_oz)
                    }

                    5 -> {
                        isShowMilk = true
                        context.getString(R.string.foodiet_unit_ml)
                    }

                    else -> "g"
                }
                // The view gets the localized unit heading followed by the label, plus the milk
                // flag.
                val unitStr = "${context.getString(R.string.unit)}: $mUnit"
                view?.onUnitChange(unitStr, isShowMilk)
            }
        }
        // Keeps the listener just installed so detachView can compare by identity.
        mScaleInfoListener = RealScaleInfoManager.getInstance().realScaleInfoListener
    }
}
