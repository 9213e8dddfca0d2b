/*
 * Runs one Bluetooth height-measuring session and stores its results. connectDevice registers
 * status, data and event listeners on the shared VeldeRelManager singleton and then connects; once
 * the device allows interaction, the current user's bound slot is selected. A finished user
 * measurement goes through gotMeasureData, which compares it with the user's last stored height
 * and an age-based limit, then either saves it through saveData and shows success or shows an
 * exception view. Afterwards, stored offline records for the user's slots are read and saved
 * before the link is closed. The connection flags are updated only from these callbacks.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.qnheightdecoder.model.HeightMeasureResult
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener
import com.dravanex.struct.blecenter.constant.LengthUnit
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.velderel.VeldeRelManager
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener
import com.dravanex.struct.velderel.model.VeldeRelData
import com.dravanex.struct.velderel.model.VeldeRelDevice
import com.dravanex.struct.velderel.model.user.UserVeldeRelData
import com.yolanda.health.dbutils.height.StorageHeightMeasureData
import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.utlis.BleDeviceUserUtlis
import com.yolanda.health.qingniuplus.measure.mvp.view.HeightMeasureView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.DoubleHeightUserRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.util.Date
import kotlin.math.abs

/**
 * Presenter bound to a HeightMeasureView; its view callbacks come from BLE listener threads, so
 * the view must accept calls at any point in a session.
 */
class NewHeightMeasurePresenterImpl(val mView: HeightMeasureView) : BasePresenter<HeightMeasureView>(mView) {

    private val tag = "NewHeightMeasurePresenterImpl"

    /**
     * Set by connectDevice and the status callbacks; isFinished is set when a user measurement
     * ends and is read by onDisconnected to keep the tips view hidden after a completed
     * measurement.
     */
    var isConnecting: Boolean = false
    var isConnected: Boolean = false
    var isFinished: Boolean = false

    /**
     * Fetched on each access, so every listener below is registered on the same process-wide
     * manager instance.
     */
    private val mHeightDeviceManager: VeldeRelManager
        get() = VeldeRelManager.getInstance()

    /**
     * Created on first use, which in practice is the first saveData call.
     */
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * 测量数据返回
     */
    private fun gotMeasureData(bean: HeightMeasureResult) {
        //判断测量数据合法性
        val currentHeight = bean.height
        val currentUserId = bean.userId
        val currentUserGender = bean.gender
        val isAdultUser = UserManager.isAdultUser(currentUserId)
        val lastHeightMeasureData = HeightDeviceRepositoryImpl.fetchHeightLastDataById(currentUserId)
        val hasSaveExceptionData = SystemConfigRepositoryImpl.getBooleanValue("key_has_save_exception_height_data", false, currentUserId)
        // With no earlier record the last height counts as 0, so any positive reading passes the
        // drop check. Example: last 120.5, current 118.0 gives -2.5, which is below -2.
        val diffHeight = currentHeight - (lastHeightMeasureData?.height ?: 0.0)
        val birthday = UserManager.initUser(currentUserId).birthday
        val age = DateUtils.getAgePreciseDay(Date(1000 * birthday))
        // 低于最后一次测量-2cm
        if (diffHeight < -2) {
            // abs turns the drop into a positive size, 2.5 in the example above, for the exception
            // view.
            view?.showMeasureExceptionView(bean, isAdultUser, abs(diffHeight))
        } else if (age > 18 || hasSaveExceptionData) {
            // Reached when the drop is at most 2 cm and the user is over 18 or already has the
            // saved-exception flag; the growth limit is not checked. Example: age 20, diff +0.3,
            // saved directly.
            saveData(bean)
            view?.showMeasureSucceedView(bean)
        } else {
            // Only users aged 18 or under without the flag get the limit check; a null limit from
            // the lookup means the reading is saved.
            val limitHeight = initUserLimit(currentUserGender, birthday)
            if (limitHeight != null && bean.height > limitHeight) {
                view?.showMeasureExceptionView(bean, isAdultUser)
            } else {
                saveData(bean)
                view?.showMeasureSucceedView(bean)
            }
        }
    }

    /**
     * 计算身高的阈值
     */
    private fun initUserLimit(sex: Int, birthday: Long): Double? {
        // birthday is in seconds, converted to milliseconds for Date; the age in months and the
        // sex select the stored limit row.
        val month: Int = DateUtils.getMonthByAge(Date(1000L * birthday))
        return HeightDeviceRepositoryImpl.fetchHeightLimit(sex, month)
    }

    private fun setUser(device: VeldeRelDevice) {
        val userId = UserManager.getCurUser().userId
        // Among this MAC's bound entries for the current user, the lowest index wins. Example:
        // entries at indices 2 and 1 give 1. With no entry, no user is set on the device.
        val bindUser = DoubleHeightUserRepositoryImpl
            .getDoubleHeightUserList(device.mac)
            .filter { it.user_id.equals(userId) }
            .minByOrNull { it.index }
        if (bindUser != null) {
            mHeightDeviceManager.setUser(bindUser.index, LengthUnit.CM, device)
        }
    }

    fun connectDevice(device: VeldeRelDevice) {
        isConnecting = true
        // Connection outcomes drive the flags and which view is shown.
        mHeightDeviceManager.setDeviceStatusListener(object : DeviceStatusListener<VeldeRelDevice> {
            override fun onConnectFail(device: VeldeRelDevice) {
                isConnected = false
                isConnecting = false
                mView.showMeasureTipsView()
                QNLoggerUtils.recordLog("BleLibPro", "onConnectFail")
            }

            override fun onConnected(device: VeldeRelDevice) {
                isConnected = true
                isConnecting = false
                mView.showConnectedView()
                QNLoggerUtils.recordLog("BleLibPro", "onConnected")
            }

            override fun onDeviceAllowInteract(libResponse: LibResponse, device: VeldeRelDevice) {
                QNLoggerUtils.recordLog("BleLibPro", "onDeviceAllowInteract $libResponse")
                // Runs every time the device reports it can interact, so the user slot is sent
                // again after each such report.
                setUser(device)
            }

            override fun onDisconnected(device: VeldeRelDevice) {
                isConnected = false
                isConnecting = false
                // A disconnect after a finished measurement is expected, so the tips view is shown
                // only when no measurement has completed.
                if (!isFinished) {
                    mView.showMeasureTipsView()
                }
                QNLoggerUtils.recordLog("BleLibPro", "onDisconnected")
            }
        })

        mHeightDeviceManager.setVeldeRelDataListener(object : VeldeRelDataListener {
            override fun onGetMeasureEndData(data: VeldeRelData, device: VeldeRelDevice) {
                QNLoggerUtils.recordLog("BleLibPro", "onGetMeasureEndData $data")
                // Only user-bound records become a result; userId and gender come from the current
                // app user, and measureTime is in seconds, hence the multiplication by 1000.
                if (data is UserVeldeRelData) {
                    isFinished = true
                    gotMeasureData(HeightMeasureResult().apply {
                        height = data.heightValue
                        userId = UserManager.getCurUser().userId
                        gender = UserManager.getCurUser().gender
                        mac = device.mac
                        measureDate = Date(data.measureTime * 1000L)
                    })
                }
                val curUserId = UserManager.getCurUser().userId
                val bindDeviceUserIndices = DoubleHeightUserRepositoryImpl
                    .getDoubleHeightUserList(device.mac)
                    .filter { it.user_id.equals(curUserId) }
                    .map { it.index }
                // Reading storage for every bound index ends in onGetStorageData, which
                // disconnects; with no bound index the session is closed here instead.
                if (bindDeviceUserIndices.isNotEmpty()) {
                    mHeightDeviceManager.readStorageData(bindDeviceUserIndices, device)
                } else {
                    mHeightDeviceManager.disconnectAll()
                }
            }

            override fun onGetMeasureErrorData(data: VeldeRelData, device: VeldeRelDevice) {
                QNLoggerUtils.recordLog("BleLibPro", "onGetMeasureErrorData $data")
                // Reports failure with an empty message and leaves the connection open.
                mView.showMeasureFailedView("")
            }

            override fun onGetStorageData(
                storageList: ArrayList<VeldeRelData>,
                isCalledNormally: Boolean,
                device: VeldeRelDevice
            ) {

                QNLoggerUtils.recordLog("BleLibPro", "onGetStorageData count: ${storageList.size}  isCalledNormally: $isCalledNormally")
                storageList.forEach {
                    QNLoggerUtils.recordLog("BleLibPro", "onGetStorageData data: $it")
                }

                // Records that are not user-bound are dropped; timestamp keeps the device's
                // seconds value, and state 0 marks each row as newly stored.
                val resultArray = storageList.filterIsInstance<UserVeldeRelData>().map {
                    StorageHeightMeasureData().apply {
                        height = it.heightValue
                        mac = device.mac
                        timestamp = it.measureTime
                        internalModel = device.internalModel
                        scaleName = device.bluetoothName
                        userIndex = it.userIndex
                        state = 0
                    }
                }
                if (resultArray.isNotEmpty()) {
                    HeightDeviceRepositoryImpl.saveStorageHeightDataList(resultArray)
                }

                // Disconnects even when nothing was saved, so every storage read closes the
                // session.
                mHeightDeviceManager.disconnectAll()
            }
        })

        mHeightDeviceManager.setVeldeRelEventListener(object : VeldeRelEventListener {
            override fun onSetUserResult(
                setUserResult: LibResponse,
                userIndex: Int?,
                setUnitResult: LibResponse
            ) {
                // Only logs the slot and unit results; a failed setUser does not change the flow.
                QNLoggerUtils.recordLog("BleLibPro", "onSetUserResult ${setUserResult.description}  ${setUnitResult.description}")
            }

            override fun onStartPairNet(device: VeldeRelDevice?) {
            }

            override fun onPairNetFail(libResponse: LibResponse?, device: VeldeRelDevice?) {
            }

            override fun onPairNetSuccess(device: VeldeRelDevice?) {
            }

            override fun onGetWifiInfo(ssid: String?, rssi: Int, device: VeldeRelDevice?) {
            }

        })

        // Connects last, after all three listeners are registered, so the earliest callbacks
        // already have handlers.
        mHeightDeviceManager.connect(device, BleDeviceUserUtlis.getOperation())
    }

    fun disconnect() {
        mHeightDeviceManager.disconnectAll()
    }

    /**
     * 保存数据
     */
    fun saveData(bean: HeightMeasureResult) {
        val currentUserId = bean.userId
        val userInfoBean = mUserInfoRepositoryImpl.getUserInfoByUserId(currentUserId)
        val deviceBean = HeightDeviceRepositoryImpl.fetchBindHeightDevice(bean.mac)
        // Without a bound device for the reading's MAC nothing is stored, synced or broadcast, yet
        // gotMeasureData still shows the success view.
        if (deviceBean == null) {
            QNLogUtils.logAndWrite(tag, "找不到身高测量仪  return")
            return
        }
        // 保存数据到本地
        val measureData = deviceBean.let {
            UserHeightMeasureData().apply {
                this.height_record_id = ""
                this.user_id = currentUserId
                this.scale_name = it.scale_name
                this.internal_model = it.internal_model
                this.mac = it.mac
                this.height = bean.height
                this.record_date = DateUtils.dateToString(bean.measureDate)
                // timestamp records the save moment in seconds, while record_date is taken from
                // the measurement date.
                this.timestamp = System.currentTimeMillis() / 1000
                this.state = 0
            }
        }
        HeightDeviceRepositoryImpl.saveHeightMeasureData(measureData)

        // With no context, the record stays saved locally but no sync, profile update or broadcast
        // runs.
        context?.let {
            SyncMeasureDataHelper.startSyn(it, 0, currentUserId)
            // Only non-adult profiles take the new height, because their height is expected to
            // change between measurements.
            if (userInfoBean != null && !UserManager.isAdultUser(userInfoBean)) {
                userInfoBean.height = bean.height
                mUserInfoRepositoryImpl.updateUserInfo(userInfoBean)
            }

            HeightDeviceSyncHelper.uploadHeightDatas()

            // Two local broadcasts follow: a bridge event named for height-measure success and a
            // separate height-added notice.
            val intent = Intent("com.dravanex.qnlus.action_jsbridge_event")
            intent.putExtra(
                "com.dravanex.qnlus.extra_jsbridge_event_name",
                "bridge_height_measure_success"
            )
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_height_measure_add"))
        }
    }

}
