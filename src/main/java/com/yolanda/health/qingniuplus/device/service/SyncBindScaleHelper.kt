/*
 * Keeps locally stored scale bindings, scale users and firmware-upgrade state in step with the
 * server. startSyn stores the Context and picks one upload path from a type string. The
 * offline-device path chains its bind upload into the scale-user upload with flatMap; the other
 * paths each subscribe on their own. A successful bind response is saved to ScaleRepositoryImpl,
 * announced with the local broadcast "devicebroadcast_sync_device", and then checked for
 * first-bound eight-electrode devices, which may store dialog flags in SystemConfigRepositoryImpl.
 * The upgrade methods send firmware versions to the server and write the returned upgrade fields
 * back to bind rows.
 */
package com.yolanda.health.qingniuplus.device.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.bean.OnDeviceOtaBean
import com.yolanda.health.qingniuplus.device.bean.OnLoadDeviceOtaBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.main.Api.impl.MainApiStore
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The object holds a Context in a static field, so the lint warning about that is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object SyncBindScaleHelper {

    /**
     * Both API stores are created on first use and shared by every call on this object.
     */
    private val mMainApi by lazy { MainApiStore() }
    private val mApi by lazy { DeviceApiStore() }

    /**
     * Set on every startSyn call. The bind-success handlers read it to send the broadcast, so
     * reaching them before any startSyn throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * The work runs when the Observable is subscribed, not when it is built. It emits true once,
     * whether or not any users were sent; an exception thrown inside create goes to onError.
     */
    internal fun subscribeUploadScaleUsers(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            val scaleUserList = ScaleUserInfoRepositoryImpl.fetchOfflineScaleUser()
                .filter {
                    // Only offline scale users with a positive index are uploaded; a user with
                    // index 0 is dropped.
                    it.index > 0
                }
            val uploadList = scaleUserList.map { UserInfoTransform.toUploadScaleUser(it) }
            if (uploadList.isNotEmpty()) {
                ScaleUserSyncHelper.createScaleUser(uploadList)
            }
            emitter.onNext(true)
        }
    }

    /**
     * Gathers the MACs flagged for deletion and sends them joined by commas, e.g. two MACs A and B
     * become "A,B".
     */
    private fun syncDeleteDevice(userId:String){
        val mMacList = ScaleRepositoryImpl.fetchNeedDeleteDeviceList(userId)
        if (mMacList.isEmpty())
            return

        val devices = mMacList.joinToString(",")
        mApi.unbindScale(devices)
            .subscribe(object : DefaultSingleSubscriber<ResponseBody>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.e(javaClass.name,"同步服务器删除绑定设备失败")
                }

                override fun onNext(responseBody: ResponseBody) {
                    super.onNext(responseBody)
                    // string() consumes the response body, so it is read once here and parsed from
                    // that copy.
                    val jsonString = responseBody.string()
                    QNLoggerUtils.d("unbindScale", jsonString)
                    val json = JSONObject(jsonString)

                    val code = json.getInt("code")
                    // Local bind rows are deleted only when the server code is 200; otherwise they
                    // stay flagged and are fetched again by the next call.
                    if(code == 200) {
                        mMacList.forEach {
                            ScaleRepositoryImpl.deleteBindDeviceByMac(userId,it)
                        }
                    }
                    QNLoggerUtils.e(javaClass.name,"同步服务器删除绑定设备成功")
                }
            })
    }

    /**
     * Uploads every bind row already stored for the user, with correction data applied first.
     */
    private fun uploadBindDevice(userId:String) {

        val bindDevice = NewDeviceBindBean()
        val deviceList = ArrayList<BindsBean>()
        val bindDeviceList = ScaleRepositoryImpl.fetchBindDeviceList(userId)
        bindDeviceList.forEach {
            if(it != null) {
                // When a correction record exists for the MAC, its internal model and heart-rate
                // flag replace the bound values, and amend_flag = 1 marks the row as amended.
                val correctDevice = ScaleRepositoryImpl.fetchCorrectDevice(it.mac)
                Log.e("qqzzxx","上传已经绑定的设备，correctDevice = $correctDevice")
                if (correctDevice != null) {
                    it.internalModel = correctDevice.internal_model
                    it.heartRateFlag = correctDevice.heart_rate_flag.toInt()
                    Log.e("qqzzxx","上传已经绑定的设备，correctDevice amend_flag 赋值为1")
                    it.amend_flag = 1;
                }
                deviceList.add(it)
            }
        }
        // With no non-null rows, no request is made, so no broadcast or dialog check happens
        // either.
        if (deviceList.isEmpty()) return
        bindDevice.device = deviceList

        // 填入每个设备的 bind_type
        bindDevice.device.forEach {
            // Each device gets the bind type stored for its MAC in system config before the
            // request is sent.
            it.bind_type = SystemConfigRepositoryImpl.getDeviceBindType(it.mac)
        }

        mApi.bindScale(bindDevice)
            .subscribe(object : DefaultSingleSubscriber<OnScaleBindBean>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.e(javaClass.name,"上传绑定设备失败")
                }

                override fun onNext(it: OnScaleBindBean) {
                    super.onNext(it)
                    Log.e("qqzzxx","上传已经绑定的设备到服务器成功，t： "+ JsonUtils.toJson(it))
                    // The server result is saved first, then listeners are told through the
                    // broadcast, then the eight-electrode dialog check runs on the same result.
                    ScaleRepositoryImpl.saveBindDevice(userId,it)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("devicebroadcast_sync_device"))
                    checkNeedShowEightElectMemberDialog(it)
                }
            })
    }

    /**
     * Uploads devices bound while offline, then creates scale users.
     */
    private fun uploadOfflineDevice(userId:String) {

        val bindDevice = NewDeviceBindBean()
        val deviceList = ArrayList<BindsBean>()
        val bindDeviceList = ScaleRepositoryImpl.fetchOfflineDeviceList(userId)
        bindDeviceList.forEach {
            if(it != null)
                deviceList.add(it)
        }
        if (deviceList.isEmpty()) {
            // With nothing to bind, scale users are uploaded straight away so that step still
            // runs.
            uploadScaleUsers()
            return
        }

        bindDevice.device = deviceList

        // 填入每个设备的 bind_type
        bindDevice.device.forEach {
            it.bind_type = SystemConfigRepositoryImpl.getDeviceBindType(it.mac)
        }

        mApi.bindScale(bindDevice)
            .flatMap {
                ScaleRepositoryImpl.saveBindDevice(userId,it)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("devicebroadcast_sync_device"))
                checkNeedShowEightElectMemberDialog(it)
                subscribeUploadScaleUsers()
            }
            .subscribe(object : DefaultSingleSubscriber<Boolean>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    QNLoggerUtils.e("SyncBindScaleHelper","上传绑定设备失败")
                }

                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    QNLoggerUtils.e("SyncBindScaleHelper","上传绑定设备成功")
                }
            })
    }

    /**
     * Standalone subscription to the scale-user upload, used when there are no offline devices or
     * for the "type_create_scale_user" path.
     */
    private fun uploadScaleUsers(){
            subscribeUploadScaleUsers().subscribe(object : DefaultSingleSubscriber<Boolean>() {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    QNLoggerUtils.d("uploadScaleUsers","创建秤端用户返回---"+t.localizedMessage)
                }

                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    QNLoggerUtils.d("uploadScaleUsers","创建秤端用户返回")
                }
            })
    }

    /**
     * 判断是否需要弹出八电极设备成员弹窗
     */
    @SuppressLint("CheckResult")
    fun checkNeedShowEightElectMemberDialog(resultBean: OnScaleBindBean) {

        // Keeps binds with deviceType 0 and firstBindFlag 1. The casts throw ClassCastException if
        // an element is not a BindsBean.
        var bindsList = resultBean.binds?.filter {
            (it as BindsBean).deviceType == 0 && it.firstBindFlag == 1
        }?.map {
            it as BindsBean
        }

        // Null binds or no matching entry ends the check with no request.
        if (bindsList.isNullOrEmpty()) {
            return
        }

        //找到首次绑定的八电极设备
        val firstEightDoubleBind = bindsList.find {
            val dbDevice =
                ScaleRepositoryImpl.fetchDevice(UserManager.getMasterUser()!!.userId, it.mac ?: "")
            if (dbDevice != null) {
                return@find BindScaleUtils.isEightWSPDoubleScale(dbDevice) || BindScaleUtils.is260BleEightScale(
                    dbDevice
                ) || BindScaleUtils.is320VaBleEightScale(dbDevice)
            } else {
                return@find false
            }
        }

        if (firstEightDoubleBind != null) {
            //有需要弹窗的体脂秤表示首次添加，更新设备表数据
            val bindDb = ScaleRepositoryImpl.fetchBindDeviceByMac(firstEightDoubleBind.mac)
            if (bindDb != null) {
                bindDb.first_bind_flag = 0
                ScaleRepositoryImpl.updateBindDevice(bindDb)
            }

            //请求弹窗接口(没有网络也不处理)
            mMainApi.checkBindEightElecMemberDialog()
                    .subscribe({
                        if (it.popoverFlag == 1) {
                            SystemConfigRepositoryImpl.saveValue(
                                "KEY_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG_MSG",
                                it.content
                            )
                            SystemConfigRepositoryImpl.saveValue(
                                "KEY_SHOW_EIGHT_ELECTRODES_DEVICE_MEMBER_DIALOG",
                                true
                            )
                        }
                    }, {
                        QNLoggerUtils.e("SyncBindScaleHelper", "检查八电极成员弹窗失败----" + it.localizedMessage)
                    })
        }
    }

    /**
     * 保存升级记录
     */
    fun saveBluetoothUpgradeRecord(device:DeviceInfoBean, upgradeStatus:Int) {
        // Builds a one-item report from the device's bind data, with the version fields read
        // before any change below.
        val list = ArrayList<OnDeviceOtaBean>()
        val bean = OnDeviceOtaBean()

        bean.mac = device.bindsBean.mac
        bean.internal_model = device.bindsBean.internalModel
        bean.current_scale_version = device.bindsBean.scale_version
        bean.latest_scale_version = device.bindsBean.latest_scale_version
        bean.upgrade_status = upgradeStatus
        list.add(bean)

        // Status 1 counts as a finished upgrade. The upgrade flags and URL are cleared, the latest
        // version becomes both the scale and firmware version, and the row is saved under the
        // master user's mainUserId. For example, current 1.0 and latest 1.2 are reported as 1.0 →
        // 1.2, and both local versions then become 1.2.
        if (upgradeStatus == 1) {
            device.bindsBean.upgrade_flag = 0
            device.bindsBean.upgrade_url = ""
            device.bindsBean.force_upgrade_flag = 0
            //当前软件版本 = 最新软件版本
            device.bindsBean.scale_version = device.bindsBean.latest_scale_version
            device.bindsBean.firmware_version = device.bindsBean.latest_scale_version

            device.bindsBean.latest_scale_version = device.bindsBean.latest_scale_version

            val bindDevice = DeviceInfoTransform.toBindDevice(device.bindsBean, UserManager.getMasterUser()!!.mainUserId, true)
            ScaleRepositoryImpl.saveBindDevice(bindDevice)
        }

        // The report is sent for every status, including ones that do not change the local row.
        mApi.saveBluetoothUpgradeRecord(DataDecoderUtils.toJson(list))
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    QNLoggerUtils.e("SyncBindScaleHelper","保存升级记录失败----" + t.localizedMessage)
                }

                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    QNLoggerUtils.e("SyncBindScaleHelper","保存升级记录成功")
                }
            })
    }

    /**
     * An unknown type does nothing, but the Context is still stored.
     */
    fun startSyn(context: Context, userId:String, type:String) {
        this.context = context

        // "type_bind_device" chains into the scale-user upload; "type_has_bind_device" does not.
        when(type) {
            "type_bind_device" -> uploadOfflineDevice(userId)
            "type_create_scale_user" -> uploadScaleUsers()
            "type_update_secret_key" -> ScaleUserSyncHelper.updateSecretKey()
            "type_has_bind_device" -> uploadBindDevice(userId)
        }
    }

    fun syncUpdateDevice() {
        // Unlike the other paths, this takes no user id: it checks every device the repository
        // marks as needing an update check.
        val deviceList = ScaleRepositoryImpl.fetchNeedUpdateDeviceList()
        if (deviceList.isEmpty()) return

        val data = ArrayList<OnDeviceOtaBean>()

        // One request entry per device, carrying its MAC, internal model, and current and latest
        // scale versions.
        deviceList.forEach {
            val bean = OnDeviceOtaBean()
            bean.mac = it.mac
            bean.internal_model = it.internal_model
            bean.current_scale_version = it.scale_version
            bean.latest_scale_version = it.latest_scale_version
            data.add(bean)
        }

        syncUpdateDevice(data)
            .subscribe(object : DefaultSingleSubscriber<OnLoadDeviceOtaBean>(){
                override fun onError(t: Throwable) {
                    super.onError(t)
                    QNLoggerUtils.e("SyncBindScaleHelper","检查设备更新失败----" + t.localizedMessage)
                }

                override fun onNext(t: OnLoadDeviceOtaBean) {
                    super.onNext(t)
                    QNLoggerUtils.e("SyncBindScaleHelper","检查设备更新成功")
                    // Each returned entry is matched to a local bind row by MAC. Entries with no
                    // local row are skipped, and a null list changes nothing.
                    t.bluetoothUpgrades?.forEach {
                        val bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(it.mac)
                        if (bindDevice != null) {
                            bindDevice.upgrade_flag = it.upgradeFlag
                            bindDevice.force_upgrade_flag = it.forceUpgradeFlag
                            bindDevice.upgrade_url = it.upgradeUrl
                            bindDevice.latest_scale_version = it.latestScaleVersion
                            ScaleRepositoryImpl.saveBindDevice(bindDevice)
                        }
                    }
                }
            })
    }

    /**
     * Only builds the request Observable; nothing is sent until the caller subscribes.
     */
    fun syncUpdateDevice(request: ArrayList<OnDeviceOtaBean>): Observable<OnLoadDeviceOtaBean> {
       return mApi.checkBluetoothUpgrade(DataDecoderUtils.toJson(request))
    }
}
