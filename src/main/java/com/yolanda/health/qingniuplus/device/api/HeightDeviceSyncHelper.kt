package com.yolanda.health.qingniuplus.device.api

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnUploadBindHeightBean
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.transform.HeightDeviceDataTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import io.reactivex.Observable

/**
 * Keeps the height meters and height records of this phone in step with the server: bound
 * meters made offline are uploaded, the server's bound meters are fetched into the database,
 * records measured offline are uploaded and the server's records are downloaded from the last
 * time they were fetched.
 */
object HeightDeviceSyncHelper {

    private const val TAG = "HeightDeviceSyncHelper"

    val mDeviceApiStore: DeviceApiStore by lazy { DeviceApiStore() }

    private val mMeasureApiStore: MeasureApiStore by lazy { MeasureApiStore() }

    /**
     * Fetches the bound meters into the database; emits true once they are saved.
     */
    @JvmName("heightDevicesObservable")
    fun getHeightDevices(): Observable<Boolean> = Observable.create(HeightDevicesOnSubscribe())

    /** The same as getHeightDevices(), for callers that read it as a property. */
    val heightDevices: Observable<Boolean>
        get() = getHeightDevices()

    @SuppressLint("CheckResult")
    fun fetchHeightDevices() {
        getHeightDevices().subscribe({}, {
            QNLogUtils.logAndWrite(TAG, "fetchHeightDevices: ${it.localizedMessage}")
        })
    }

    /**
     * Uploads the meters bound while offline; on success they are marked as synced.
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun bindHeightDevice(userId: String, success: (() -> Unit)? = null, fail: (() -> Unit)? = null) {
        val offline = HeightDeviceRepositoryImpl.fetchOfflineBindHeightDevice(userId)
        if (offline.isEmpty()) {
            success?.invoke()
            return
        }
        val beans = offline.map {
            OnUploadBindHeightBean().apply {
                mac = it.mac
                internal_model = it.internal_model
                scale_name = it.scale_name
                bind_timestamp = it.bind_at ?: 0L
                wifi_name = it.wifi_name
            }
        }
        mDeviceApiStore.bindHeightDevice(Gson().toJson(beans)).subscribe({
            offline.forEach { device ->
                device.state = true
                HeightDeviceRepositoryImpl.saveHeightDevice(device)
            }
            QNLogUtils.logAndWrite(TAG, "bindHeightDevice: ${offline.size} uploaded")
            success?.invoke()
        }, {
            QNLogUtils.logAndWrite(TAG, "bindHeightDevice: ${it.localizedMessage}")
            fail?.invoke()
        })
    }

    /** Sends changed bindings (e.g. a new Wi-Fi name), then fetches the bound meters again. */
    fun updateBindDevice(list: List<OnUploadBindHeightBean>) {
        mDeviceApiStore.bindHeightDevice(Gson().toJson(list)).subscribe(UpdateBindDeviceSubscriber())
    }

    /**
     * Downloads the user's height records changed since the last download; isAll downloads
     * them all.
     */
    @JvmOverloads
    fun getHeightRecordHistory(userId: String, isAll: Boolean = false) {
        val lastUpdatedAt = if (isAll) 0L else
            SystemConfigRepositoryImpl.getLongValue("key_height_record_last_updated_at", 0L, userId)
        mMeasureApiStore.getHeightRecordHistory(userId, lastUpdatedAt)
            .subscribe(HeightRecordHistorySubscriber(userId))
    }

    /** Downloads the height records of the account's master user. */
    fun getAllHeightRecordHistory() {
        val userId = UserManager.masterUser.mainUserId
        if (userId.isNullOrEmpty()) {
            return
        }
        getHeightRecordHistory(userId)
    }

    /**
     * Uploads the records measured offline; callback tells whether they were saved. Nothing to
     * upload counts as success.
     */
    @JvmOverloads
    fun uploadHeightDatas(callback: ((Boolean) -> Unit)? = null) {
        val offline = HeightDeviceRepositoryImpl.fetchOfflineHeightData()
        if (offline.isEmpty()) {
            callback?.invoke(true)
            return
        }
        val records = offline.map { HeightDeviceDataTransform.toHeightRecordsBean(it) }
        mMeasureApiStore.uploadHeightDatas(Gson().toJson(records))
            .subscribe(UploadHeightDatasSubscriber(offline, callback))
    }

    /** Downloads the users kept on the bound double-mode height meter into the database. */
    fun getDoubleHeightUsers() {
        if (HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId).isEmpty()) {
            return
        }
        val mac = HeightDeviceRepositoryImpl.getDoubleHeightMac()
        mDeviceApiStore.getDoubleHeightUsers(mac).subscribe(DoubleHeightUsersSubscriber(mac))
    }

    /** Deletes records on the server; callback tells whether it succeeded. */
    @SuppressLint("CheckResult")
    fun deleteHeightRecordByRecordIds(recordIds: List<String>, callback: (Boolean) -> Unit) {
        mMeasureApiStore.deleteHeightRecord(recordIds.joinToString(",")).subscribe({
            recordIds.forEach { HeightDeviceRepositoryImpl.deleteHeightDataById(it) }
            callback(true)
        }, {
            QNLogUtils.logAndWrite(TAG, "deleteHeightRecordByRecordIds: ${it.localizedMessage}")
            callback(false)
        })
    }
}
