/*
 * Runs one height measurement session. It scans for the current user's bound height devices,
 * connects to a match, receives the result through local broadcasts, checks it against the last
 * stored height and an age-based limit, then saves and syncs it. initData must be called first: it
 * sets mUserId, registers the receiver and starts a scan with a five-minute timeout posted to a
 * main-thread handler. Scan callbacks pick a device by MAC and connect through one of two services
 * chosen by HeightUtils.checkHeightDeviceType. Connection-state broadcasts update the shared flags
 * and restart scanning after a disconnect if no measurement has finished; detachView stops
 * everything and unregisters.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.qnheightdecoder.ble.HeightBleServiceManager
import com.dravanex.qnheightdecoder.ble.HeightBroadcastService
import com.dravanex.qnheightdecoder.model.HeightMeasureResult
import com.dravanex.qnheightdecoder.util.HeightUtils
import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.HeightMeasureView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher
import java.util.Date
import kotlin.math.abs

class HeightMeasurePresenterImpl(val mView: HeightMeasureView) :
    BasePresenter<HeightMeasureView>(mView), BleScanView {

    /**
     * Assigned only in initData, so reading it before that call throws, as for any unset lateinit
     * property.
     */
    lateinit var mUserId: String
    lateinit var mUserInfoBean: UserInfoBean
    private val Tag = "HeightMeasurePresenterImpl"

    /**
     * MAC of the device being connected. Broadcasts carrying a different address are ignored, and
     * a disconnect status clears it.
     */
    private var curMac: String? = null
    private var isConnected: Boolean = false
    /**
     * Set when a connect starts and reset only by startScanDevice, so later scan results cannot
     * begin a second connection in the meantime.
     */
    private var isConnectting = false

    /**
     * 是否测量成功了
     */
    private var isMeasureFinish = false

    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * Created on first use and reports back to this presenter through the BleScanView overrides
     * below.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy {
        BleScanPresenterImpl(this, "height_measure").apply {
            mIsScanScale = false
        }
    }

    /**
     * Bound to the main looper so the scan timeout and the scan-result blocks run on the same
     * thread as the receiver's callbacks.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())

    }

    /**
     * Posted by startScanDevice and removed on connect, on disconnect, on connect timeout and in
     * detachView; it fires only if none of those came first.
     */
    private val stopScanRunnable: Runnable by lazy {
        Runnable {
            mScanPresenter.stopScan() //超过5分钟 不扫描
            QNLoggerUtils.d(Tag, "----------未扫描到身高测量仪")
            getView()?.showHeightDeviceNoFindView()
        }
    }

    /**
     * Registered in initData on LocalBroadcastManager and unregistered in detachView.
     */
    private val mHeightMeasureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME" -> {
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    // Only the device currently being connected is acted on; a timeout for any
                    // other address is ignored.
                    if (curMac == mac) {
                        mHandler.removeCallbacks(stopScanRunnable)
                        QNLoggerUtils.d(Tag, "----------身高测量仪连接超时")
                        getView()?.showDisconnectedView()
                    }
                }
                "com.dravanex.qnheightdecoder.action_get_measure_fail" -> {
                    val errorMessage =
                        intent.getStringExtra("com.dravanex.qnheightdecoder.extra_measure_fail_message")
                    QNLoggerUtils.d(Tag, "测量失败errorMessage---------${errorMessage}")
                    if (errorMessage != null) {
                        getView()?.showMeasureFailedView(errorMessage)
                    }
                }
                "com.dravanex.qnheightdecoder.action_get_measure_height" -> {
                    // Marking the session finished here makes the disconnect that follows (status
                    // 0) skip the rescan.
                    isMeasureFinish = true
                    val result =
                        intent.getParcelableExtra<HeightMeasureResult>("com.dravanex.qnheightdecoder.extra_measure_height")
                    if (result == null) {
                        return
                    }
                    // Both services are stopped because either one may be in use, depending on the
                    // device type seen in appearConnectDevice.
                    HeightBroadcastService.getInstance(mContext?.applicationContext).stopConnect()
                    HeightBleServiceManager.getInstance(mContext?.applicationContext)
                        .stopConnect()
                    QNLoggerUtils.d(Tag, "测量成功收到测量数据身高-----${result.height}----${result.mac}")
                    gotMeasureData(result)
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    // Per the branches below, 0 means disconnected and 1 means connected; a
                    // missing extra defaults to 0 and is handled as a disconnect.
                    val status = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    // Two nulls would compare equal below, so this case returns before any state
                    // changes.
                    if (mac == null && curMac == null) {
                        return
                    }
                    if (curMac == mac) {
                        // Clearing curMac first makes later broadcasts for the old address stop
                        // matching.
                        if (status == 0) {
                            curMac = null
                        }
                        when (status) {
                            0 -> {
                                mHandler.removeCallbacks(stopScanRunnable)
                                QNLoggerUtils.d(Tag, "----------身高测量仪连接断开")
                                // Rescans only when no result has arrived; startScanDevice resets
                                // the flags and posts a fresh timeout.
                                if (!isMeasureFinish) {
                                    startScanDevice()
                                }
                            }
                            1 -> {
                                isConnected = true
                                mScanPresenter.stopScan()
                                mHandler.removeCallbacks(stopScanRunnable)
                                QNLoggerUtils.d(Tag, "----------身高测量仪已连接")
                                getView()?.showConnectedView()
                            }
                        }
                    }
                }
                "broadcast_ble_unable_back_action" -> {
                    QNLoggerUtils.d(Tag, "----------蓝牙未开启,关闭界面")
                    getView()?.closeView()
                }
                else -> {

                }
            }
        }
    }

    /**
     * A computed property that queries the repository on every access for the main user's bound
     * devices, so appearConnectDevice reads it twice per scan result.
     */
    private val mDeviceList: List<BindHeightDeviceListBean>
        get() {
            val mainUserId = UserManager.curUser.mainUserId
            return HeightDeviceRepositoryImpl.fetchDeviceListInfo(mainUserId)
        }

    /**
     * Decides between the exception view and a normal save. For example, a previous height of
     * 150.0 and a new 147.5 give a change of -2.5, which is below -2, so the exception view gets
     * 2.5. A smaller drop for a user aged 18 or under, with the saved-exception flag false, is
     * compared with initUserLimit; a value above the limit also goes to the exception view. Every
     * other case is saved and shown as a success.
     */
    private fun gotMeasureData(bean: HeightMeasureResult) {
        val height = bean.height
        val userId: String = bean.userId

        val gender = bean.gender
        val manager = UserManager
        val adultUser = manager.isAdultUser(userId)
        val data = HeightDeviceRepositoryImpl.fetchHeightLastDataById(userId)
        val booleanValue = SystemConfigRepositoryImpl.getBooleanValue(
            "key_has_save_exception_height_data", false, userId = userId
        )
        // With no previous record preHeight is 0, so the change equals the new height and the drop
        // check cannot trigger for a positive value.
        val preHeight = data?.height ?: 0.0
        val changeHeight = height - preHeight
        // The birthday is stored in seconds and multiplied by 1000 for Date. The !! throws if no
        // user is found for this id.
        val birthday: Long = manager.initUser(userId)!!.birthday
        val age = DateUtils.getAgePreciseDay(Date(birthday * 1000))
        if (changeHeight < -2) {
            getView()?.showMeasureExceptionView(bean, adultUser, abs(changeHeight))
        } else if (age <= 18 && !booleanValue) {
            val userLimit = initUserLimit(gender, birthday)
            // A null limit, meaning none is stored for this gender and month, lets the measurement
            // be saved as normal.
            if (userLimit != null && bean.height > userLimit!!) {
                getView()?.showMeasureExceptionView(
                    bean,
                    adultUser
                )
            } else {
                saveData(bean)
                getView()?.showMeasureSucceedView(bean)
            }
        } else {
            saveData(bean)
            getView()?.showMeasureSucceedView(bean)
        }
    }

    /**
     * Resets all session flags before scanning, then posts the stop runnable for 5 * 60 * 1000 =
     * 300000 ms.
     */
    private fun startScanDevice() {
        isMeasureFinish = false
        isConnected = false
        isConnectting = false
        mScanPresenter.startScan()
        QNLoggerUtils.d(Tag, "----------开始扫描,准备界面")
        getView()?.showMeasureTipsView()
        mHandler.postDelayed(
            stopScanRunnable,
            5 * 60 * 1000L
        )
    }

    /**
     * 扫描到设备
     */
    override fun appearConnectDevice(device: ScanResult) {
        // Moved to the main handler so the flags below are read and written on the same thread as
        // the broadcast receiver.
        mHandler.post {
            QNLoggerUtils.d(
                Tag,
                "----------已经扫描到的设备----" + device.localName + "---是否已连接-----" + isConnected + "-----是否正在连接----" + isConnectting + "-----device.mac---" + device.mac
            )
            // With no bound devices, or with a connection already up, further results are useless,
            // so scanning stops.
            if (mDeviceList.isEmpty() || isConnected) {
                mScanPresenter.stopScan()
                return@post
            }
            var targetDevice: BindHeightDeviceListBean? = null
            for (deviceBean in mDeviceList) {
                if (device.mac == deviceBean.bindHeightDeviceBean.mac) {
                    targetDevice = deviceBean
                    break
                }
            }

            // Checked after the lookup: while a connect is in flight, every new result is dropped.
            if (isConnectting) {
                return@post
            }
            if (targetDevice != null) {
                QNLoggerUtils.d(Tag, "----------正在连接身高测量仪")
                getView()?.showConnectingView()
                isConnectting = true
                curMac = targetDevice.bindHeightDeviceBean.mac
                val userInfoBean = UserManager.initUser(mUserId)
                // Falls back to -1 when no user is found for mUserId.
                val sex = userInfoBean?.gender ?: -1
                val user = UserInfoTransform.transformToHeightUser(mUserId, sex, curMac!!)
                // Type 0 connects through HeightBleServiceManager; any other type uses
                // HeightBroadcastService and passes whether the device runs Android 12 or higher.
                if (HeightUtils.checkHeightDeviceType(device) == 0) {
                    HeightBleServiceManager.getInstance(mContext?.applicationContext)
                        .startConnect(user)
                } else {
                    HeightBroadcastService.getInstance(mContext?.applicationContext).startConnect(
                        user,
                        isRunOnAndroid12AndHigher(getContext()!!)
                    )
                }
            }
        }
    }

    /**
     * If Bluetooth is back on while the exception screen is on top, a broadcast tells that screen
     * to finish. If Bluetooth is off, the exception screen is opened with a fade-in transition
     * when the view is an Activity.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable) {
            if (QNActivityUtils.getTopActivity() is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(mContext)
                    .sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
            if (mView is Activity) {
                mView.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none);
            }
        }
    }

    /**
     * 释放资源
     */
    override fun detachView() {
        // Passing null clears the pending scan timeout and any scan-result blocks not yet run.
        mHandler.removeCallbacksAndMessages(null)
        mScanPresenter.detachView()
        HeightBleServiceManager.getInstance(mContext?.applicationContext).stopConnect()
        HeightBroadcastService.getInstance(mContext?.applicationContext).stopConnect()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHeightMeasureReceiver)
        // Called last because the steps above still need mContext.
        super.detachView()
    }

    /**
     * The context comes from the view, which the receiver, the broadcasts and the services all
     * use.
     */
    override fun getMContext(): Context {
            return mView.mContext
        }

    /**
     * The receiver is registered before scanning starts, so no connection or result broadcast is
     * missed.
     */
    fun initData(mUserId: String) {
        this.mUserId = mUserId
        mUserInfoBean = mUserInfoRepositoryImpl.getUserInfoByUserId(mUserId)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.dravanex.qnheightdecoder.action_get_measure_height")
        intentFilter.addAction("com.dravanex.qnheightdecoder.action_get_measure_fail")
        intentFilter.addAction("broadcast_ble_unable_back_action")
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
            mHeightMeasureReceiver, intentFilter
        )
        mScanPresenter.initData()
        startScanDevice()
    }

    /**
     * Turns the birthday in seconds into an age in months and looks up the stored height limit for
     * that gender and month; returns null when none exists.
     */
    fun initUserLimit(gender: Int, birthday: Long): Double? {
        val date = Date(birthday * 1000)
        val month = DateUtils.getMonthByAge(date)
        return HeightDeviceRepositoryImpl.fetchHeightLimit(gender, month)
    }

    /**
     * Each resume starts a new scan and resets the session flags, including isMeasureFinish.
     */
    fun onResume() {
        startScanDevice()
    }

    /**
     * Saves under mUserId, not the userId inside the result. The !! on bean.mac throws when the
     * result has no MAC, and a MAC with no bound device is logged and nothing is saved.
     */
    fun saveData(bean: HeightMeasureResult) {
        val userInfo: UserInfoBean? = mUserInfoRepositoryImpl.getUserInfoByUserId(mUserId)
        val mac: String? = bean.mac
        val device = HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac!!)
        if (device == null) {
            QNLogUtils.logAndWrite(Tag, "找不到身高测量仪  return")
            return
        }
        val userHeightMesaureData = UserHeightMeasureData()
        userHeightMesaureData.height_record_id = ""
        userHeightMesaureData.user_id = mUserId
        userHeightMesaureData.scale_name = device.scale_name
        userHeightMesaureData.internal_model = device.internal_model
        userHeightMesaureData.mac = device.mac
        userHeightMesaureData.height = bean.height
        userHeightMesaureData.record_date = DateUtils.dateToString(bean.measureDate)
        // The timestamp is in seconds, matching the seconds-based birthday used elsewhere in this
        // class.
        userHeightMesaureData.timestamp = System.currentTimeMillis() / 1000
        userHeightMesaureData.state = 0
        HeightDeviceRepositoryImpl.saveHeightMeasureData(userHeightMesaureData)
        // Sync starts right after the local insert, so the new record is already in the repository
        // when it runs.
        SyncMeasureDataHelper.startSyn(mContext, 0, userId = mUserId)
        // Only a non-adult profile has its stored height overwritten by the new measurement.
        if (userInfo != null && !UserManager.isAdultUser(userInfo)) {
            userInfo.height = bean.height
            mUserInfoRepositoryImpl.updateUserInfo(userInfo)
        }
        HeightDeviceSyncHelper.uploadHeightDatas()

        // Tells web-bridge listeners and other local listeners that a height measurement was
        // added.
        val jsBridgeEventIntent = Intent("com.dravanex.qnlus.action_jsbridge_event")
        jsBridgeEventIntent.putExtra(
            "com.dravanex.qnlus.extra_jsbridge_event_name",
            "bridge_height_measure_success"
        )
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(jsBridgeEventIntent)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
            Intent("broadcast_height_measure_add")
        )
    }

    override fun scanFail(code: Int) {
        // Only code 1 opens the exception screen; every other code is ignored.
        if (code == 1) {
            mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
            if (mView is Activity) {
                mView.overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
            }
        }
    }

}
