/*
 * Keeps scale users, bound devices and secret keys in step between the local repositories and the
 * server, with every request going through one shared DeviceApiStore. Some methods send a request
 * and handle the reply themselves: on success they write back to ScaleUserInfoRepositoryImpl or
 * ScaleRepositoryImpl and set flags such as hasUpload or secret-key-updated. Later calls then
 * leave those records out of their requests. The other methods pass the server reply to the
 * caller, as a returned Observable, an Observable.create wrapper or a callback. Nothing else is
 * shared; the local flags are what show that an earlier upload went through.
 */
package com.yolanda.health.qingniuplus.device.api

import android.annotation.SuppressLint
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.device.bean.NewDeviceBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleBindBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserListBean
import com.yolanda.health.qingniuplus.device.bean.OnUnbindScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.QnUsersBean
import com.yolanda.health.qingniuplus.device.bean.SecretKeyBean
import com.yolanda.health.qingniuplus.device.bean.SecretKeyUpdateBean
import com.yolanda.health.qingniuplus.device.bean.UploadScaleUserBean
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import io.reactivex.Observable

// 用户同步
object ScaleUserSyncHelper {
    private const val TAG = "ScaleUserSyncHelper"

    /**
     * The store is built on first use and reused by every method of this object.
     */
    private val mApi: DeviceApiStore by lazy {
        DeviceApiStore()
    }

    /**
     * 创建移动用户
     * @param scaleUsers
     */
    fun createScaleUser(scaleUsers: List<UploadScaleUserBean>) {
        mApi.createScaleUser(DataDecoderUtils.toJson(scaleUsers))
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    QNLoggerUtils.d("createScaleUser", "创建秤端用户-----${t.code}")
                    // Only code 200 marks users as uploaded, so on any other code or an error they
                    // stay with hasUpload unset. Each user is looked up again by user_id and mac,
                    // and any that can no longer be found locally are skipped.
                    if (t.code == 200) {
                        for (uploadBean in scaleUsers) {
                            val scaleUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(uploadBean.user_id, uploadBean.mac)
                            if (scaleUser != null) {
                                scaleUser.hasUpload = true
                                ScaleUserInfoRepositoryImpl.saveScaleUser(scaleUser)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    QNLoggerUtils.d("createScaleUser", "失败----${e.localizedMessage}")
                }
            })
    }

    /**
     * 删除移动用户
     * @param scaleUserIds
     */
    fun deleteScaleUser(scaleUserIds: String?, mac: String, userId: String? = null) {
        // The request is skipped only when both values are blank, and either one alone is enough
        // to send it. For example, scaleUserIds "" with userId null logs this and returns, while
        // scaleUserIds "" with userId "42" still calls the server.
        if (scaleUserIds.isNullOrBlank() && userId.isNullOrBlank()) {
            QNLoggerUtils.recordLog(
                TAG,
                "无需同步服务器删除秤端用户 mac=$mac"
            )
            return
        }
        mApi.deleteScaleUser(scaleUserIds, mac, userId)
            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
                // The reply and any error are ignored, so the local database is not changed by
                // this call.
                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * 更新密钥
     */
    fun updateSecretKey() {
        val curUserId = UserManager.curUser.mainUserId
        val deviceList = ScaleRepositoryImpl.fetchDeviceList(curUserId)
        val list = mutableListOf<SecretKeyUpdateBean>()
        deviceList.forEach {
            // A device is sent only if it is a WSP double scale, has a non-empty secret key and
            // has not yet been marked as updated. After a successful upload that flag leaves it
            // out of later calls.
            if (BindScaleUtils.isWSPDoubleScale(it) && it.bindsBean.secretKey != null && it.bindsBean.secretKey.isNotEmpty() && !it.bindsBean.isSecretKeyHasUpdate) {
                val secretKeyUpdateBean = SecretKeyUpdateBean()
                secretKeyUpdateBean.mac = it.bindsBean.mac
                secretKeyUpdateBean.secret_key = it.bindsBean.secretKey
                list.add(secretKeyUpdateBean)
            }
        }
        // When no device qualifies, no request is made.
        if (list.isNotEmpty()) {
            mApi.updateSecretKey(DataDecoderUtils.toJson(list))
                .subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
                    override fun onNext(t: BaseStateResult) {
                        super.onNext(t)
                        QNLoggerUtils.d("updateSecretKey", "更新秘钥成功")
                        list.forEach {
                            // The main user id is read again when the reply arrives instead of
                            // reusing the one read before the request, and each device is looked
                            // up under that id by its mac.
                            val curUserId = UserManager.curUser.mainUserId
                            val device = ScaleRepositoryImpl.fetchBindDeviceByMac(curUserId, it.mac)
                            if (device != null) {
                                // Setting this flag makes the filter above skip the device the
                                // next time updateSecretKey runs.
                                device.setSecret_key_has_update(true)
                                ScaleRepositoryImpl.saveBindDevice(device)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        QNLoggerUtils.d("updateSecretKey", "更新秘钥----${e.localizedMessage}")
                    }
                })
        }
    }

    /**
     * WSP双系列上传绑定
     */
    @SuppressLint("CheckResult")
    fun uploadWSPBindDevice(userId: String, device: ScanResult) {
        val newDeviceBindBean = NewDeviceBindBean()
        val bindsArray = arrayListOf<BindsBean>()
        val scale = ScaleRepositoryImpl.fetchHasBindDevice(userId, device.mac)
        val ota = ScaleBleUtils.getWspOTAInfo(device)
        // Nothing is uploaded unless both a local bind record and OTA info exist and the stored
        // firmware version differs from the one reported by the scanned device. A matching
        // version, or a missing record or OTA info, leaves the method doing nothing.
        if (scale != null && ota != null && scale.firmware_version != ota.current_firmware_version) {
            scale.firmware_version = ota.current_firmware_version
            scale.hardware_version = ota.hardware_model
            scale.scale_version = ota.scaleVersion
            bindsArray.add(scale)
            // bind_type is set after the scale was added to the list, but the list holds the same
            // object, so the value is still sent with the request below.
            scale.bind_type = SystemConfigRepositoryImpl.getDeviceBindType(device.mac)
            newDeviceBindBean.device = bindsArray
            mApi.bindScale(newDeviceBindBean)
                .subscribe(object : DefaultSingleSubscriber<OnScaleBindBean>() {
                    override fun onNext(t: OnScaleBindBean) {
                        super.onNext(t)
                        // The server's bind reply is saved for this user before the dialog check
                        // runs on it.
                        ScaleRepositoryImpl.saveBindDevice(userId, t)
                        SyncBindScaleHelper.checkNeedShowEightElectMemberDialog(t)
                    }

                    override fun onError(e: Throwable) {
                        QNLoggerUtils.e(javaClass.name, "上传绑定设备失败")
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun unbindScaleUser(mac: String, userId: String): Observable<OnUnbindScaleUserBean> {
        // The request is returned without subscribing, so nothing is sent until the caller
        // subscribes.
        return mApi.unbindScaleUser(mac, userId)
    }

    @SuppressLint("CheckResult")
    fun listQnUser(macList: List<String>, callback: (QnUsersBean?) -> Unit) {
        // The body asks the server to search users by MAC over the whole given list.
        val bodyMap = mapOf("search_type" to "by_mac", "macs" to macList)
        mApi.listQnUser(bodyMap).subscribe(object : DefaultSingleSubscriber<QnUsersBean>(true) {

            override fun onError(e: Throwable) {
                super.onError(e)
                // The callback gets null on failure, so callers must treat null as a failed
                // lookup.
                callback(null)
            }

            override fun onNext(t: QnUsersBean) {
                super.onNext(t)
                callback(t)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun getScaleUsers() {
        mApi.getScaleUsers().subscribe(object : DefaultSingleSubscriber<OnScaleUserListBean>() {
            override fun onNext(t: OnScaleUserListBean) {
                super.onNext(t)
                // This deletion runs before the server list is saved, so the records it removes
                // are replaced by the server copy instead of being duplicated.
                ScaleUserInfoRepositoryImpl.deleteAllHasUpload()
                val users = t.scaleUsers
                val infos = arrayListOf<ScaleUserInfo>()
                users.forEach {
                    // Each server user is converted to a ScaleUserInfo before any of them are
                    // saved.
                    infos.add(DeviceInfoTransform.toScaleUserInfo(it))
                }
                infos.forEach {
                    ScaleUserInfoRepositoryImpl.saveScaleUser(it)
                }
            }

            // Errors are ignored and local users stay as they were.
            override fun onError(e: Throwable) {
            }
        })

    }

    // 获取秘钥
    @SuppressLint("CheckResult")
    fun fetchSecretKey(userId: String, mac: String) = Observable.create<Int> { emitter ->
        mApi.fetchSecretKey(userId, mac)
            .subscribe(object : DefaultSingleSubscriber<SecretKeyBean>() {
                override fun onNext(t: SecretKeyBean) {
                    super.onNext(t)
                    // Only the key field of the reply is emitted. Because of Observable.create,
                    // each subscriber sends its own fetch request.
                    emitter.onNext(t.key)
                }

                override fun onError(e: Throwable) {
                    // Failures are passed on to the subscriber of the returned Observable instead
                    // of being swallowed here.
                    emitter.onError(e)
                }
            })

    }

    /**
     * Each subscription to the returned Observable sends a new request for this mac and emits the
     * server's list once.
     */
    fun getDeleteScaleUsers(mac: String): Observable<OnScaleUserListBean> {
        return Observable.create { emitter ->
            mApi.getDeleteScaleUsers(mac)
                .subscribe(object : DefaultSingleSubscriber<OnScaleUserListBean>() {
                    override fun onNext(t: OnScaleUserListBean) {
                        super.onNext(t)
                        emitter.onNext(t)
                    }

                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }
                })
        }
    }
}
