/*
 * Extension handlers on ScaleMeasurePresenterImpl turn broadcast intents from the scale layer into
 * local database updates, listener callbacks and sync jobs. Most handlers read the intent extras,
 * then act only when they match the presenter's current scale in mCurScale. The stored-data path
 * runs onGetStoreData, then uploadStoreData, then the measurement sync, and beans that are not
 * uploaded directly go to the storage table for a later background upload. Shared presenter state
 * read or written here includes mCurScale, mListener, dataView and mIsReceiverSteadyData.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.ProductionManager
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.scale.model.vaconfig.CurveWeight
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.yolanda.health.dbutils.device.BindDevice
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.device.utils.DeleteUserSyncHelper
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.isensescale.BleIsenseScaleHelper
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.utlis.ScaleMeasureDateUtils
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.mvp.EightScaleCalc
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.StorageMeasuredDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * Acts only when the scale reports heart-data support. It then marks the master user's binding for
 * the current scale's mac. The flag is written and the broadcast sent only when heart_rate_flag is
 * not already 1, so repeated reports save and broadcast once. Setting state to 0 alongside the
 * flag ties the change to a later bind-device sync.
 */
internal fun ScaleMeasurePresenterImpl.onGetIsSupportHeartData(context: Context, intent: Intent) {
    val isSupportHeartData = intent.getBooleanExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", false)
    if (isSupportHeartData) {
        val userId = UserManager.masterUser.userId
        val bean = ScaleRepositoryImpl.fetchBindDeviceByMac(userId, mCurScale?.bindsBean?.mac)
        if (bean == null) {
            QNLoggerUtils.e("当前需要寻找的绑定秤设备为空！！！")
            return
        }
        if (bean.heart_rate_flag == null || bean.heart_rate_flag != 1) {
            bean.heart_rate_flag = 1
            bean.state = 0
            ScaleRepositoryImpl.saveBindDevice(bean)
            //添加广播
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val broadastIntent = Intent("broadcast_show_sport_heart_rate")
            localBroadcastManager.sendBroadcast(broadastIntent)
        }

    }
}

/**
 * Without a current scale, the reading is dropped and the disconnect check runs instead. Otherwise
 * hasRealTimeData is raised before the unsteady weight and its precision reach the view.
 */
internal fun ScaleMeasurePresenterImpl.onGetRealTimeWeight(intent: Intent) {
    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    val weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0)
    val precision = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", 0)
    QNLogUtils.logAndWrite("${this.mCurScale}是否为空: ${mCurScale == null} ${view?.mContext?.javaClass?.name} ${this.hashCode()}")
    if (mCurScale == null) {
        checkIfNeedDisconnect()
    } else {
        BleIsenseScaleHelper.hasRealTimeData = true
        dataView?.fetchUnsteadyWeight(weight, precision, mCurScale!!)
    }
}

/**
 * Runs only when there is a current scale and a register result. On success, the index assigned by
 * the scale is written into the matching local scale-user record, and the listener is told of
 * success even if no record was found. On failure, the local record for that user and mac is
 * deleted so it does not stay unregistered.
 */
internal fun ScaleMeasurePresenterImpl.onGetRegisterUserData(intent: Intent) {
    val userRegisterResult =
        intent.getParcelableExtra<UserRegisterResult>("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA")
    if (mCurScale != null && userRegisterResult != null) {
        if (userRegisterResult.isSuccess) {
            //注册成功，保存秤端用户索引
            QNLogUtils.logAndWrite(
                TAG,
                "注册秤端用户成功     ${userRegisterResult.userIndex}      ${userRegisterResult.userId}"
            )
            val userIndex = userRegisterResult.userIndex
            val mScaleUserInfoRepository = ScaleUserInfoRepositoryImpl
            val scaleUserInfo = mScaleUserInfoRepository.fetchScaleUser(
                userRegisterResult.userId,
                mCurScale!!.bindsBean.mac
            )
            if (null != scaleUserInfo) {
                scaleUserInfo.index = userIndex
                mScaleUserInfoRepository.saveScaleUser(scaleUserInfo)
            }
            mListener?.creatScaleUserSuccess()
        } else {
            //失败删除本地用户
            QNLogUtils.logAndWrite(TAG, "注册秤端用户失败")
            ScaleUserInfoRepositoryImpl.deleteScaleUser(
                userRegisterResult.userId,
                mCurScale!!.bindsBean.mac
            )
            mListener?.creatScaleUserFailed()
        }
    }

}

/**
 * Ignores reports for any mac other than the current scale's. The OTA-support flag is always saved
 * first. The version fields are saved a second time only when a version was reported that differs
 * from the current scale's stored version, for example stored 3 and reported 5. A reported 0,
 * which is also the default when the extra is absent, leaves the versions untouched.
 */
internal fun ScaleMeasurePresenterImpl.onGetScaleOtaInfo(context: Context, intent: Intent) {
    val otaScaleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", 0)
    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    val otaBleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0)
    val isSupportOta = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA", false)
    QNLogUtils.logAndWrite(
        TAG,
        "收到广播---------设备的相关信息--------otaScaleVersion:::${otaScaleVersion}---OtaBleVersion:::$otaBleVersion---mac:::$mac---isSupportOta:::${isSupportOta}"
    )
    var bindDevice: BindDevice? = null
    if (null != mCurScale && mCurScale!!.bindsBean.mac == mac) {
        if (mac != null) {
            bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(mac)
        }
        if (bindDevice != null) {
            bindDevice.is_support_ota = if (isSupportOta) 1 else 0
            ScaleRepositoryImpl.saveBindDevice(bindDevice)
            if (otaScaleVersion != 0 && otaScaleVersion != mCurScale!!.bindsBean.scale_version) {
                bindDevice.scale_version = otaScaleVersion
                bindDevice.firmware_version = otaScaleVersion
                bindDevice.state = 0
                ScaleRepositoryImpl.saveBindDevice(bindDevice)
                // State 0 together with this sync pushes the changed binding to the bind-device
                // sync.
                SyncBindScaleHelper.startSyn(context, UserManager.masterUser.userId, "type_bind_device")
            }
        }
    }
}


/**
 * The steady flag is set before the checks, so it becomes true even when no scale is current or
 * the address extra is missing.
 */
internal fun ScaleMeasurePresenterImpl.onGetStableWeight(intent: Intent) {
    val address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    val stableWeight = intent.getDoubleExtra("com.dravanex.scale.constant.STABLE_WEIGHT", 0.0)
    val precision = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", 0)
    mIsReceiverSteadyData = true
    if (mCurScale != null && address != null) {
        dataView?.onGetStableWeight(address, stableWeight, precision)
    }
}

/**
 * Only the global data processor or the presenter attached to MainComposeActivity handles stored
 * data; any other presenter instance returns without touching it.
 */
internal fun ScaleMeasurePresenterImpl.onGetStoreData(intent: Intent) {
    QNLogUtils.logAndWrite("onGetStoreData ${System.identityHashCode(this)}")
    if (!isGlobalDataProcessor && context !is MainComposeActivity) {
        QNLogUtils.logAndWrite("onGetStoreData 当前 ScaleMeasurePresenterImpl 非主页Presenter ${System.identityHashCode(this)}")
        return
    }

    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    // A missing bean list or scale extra ends the handler before anything is sent or saved.
    val scaleMeasuredBeans =
        intent.getParcelableArrayListExtra<ScaleMeasuredBean>("com.dravanex.scale.constant.EXTRA_STORE_DATAS")
            ?: return
    val scale = intent.getParcelableExtra<BleScale>("com.dravanex.scale.constant.EXTRA_SCALE")
        ?: return
    val isSupportSwitchMeasureFat: Boolean = scale.isSupportSwitchMeasureFat
    val isBleLib = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_BLE_LIB", false)
    val resultStorageDataCalledNormally =
        intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY", false)
    QNLogUtils.logAndWrite("onGetStoreData size:" + scaleMeasuredBeans.size + " -- " + isBleLib + " -- " + resultStorageDataCalledNormally)
    LastKalmanTimer.setEndTime(System.currentTimeMillis())
    // 给秤发送当前用户最近 12 条测量体重，以及最后一次测量是否在当天
    if (resultStorageDataCalledNormally && scale.isVaSupportSendRecentMeasureData) {
        ScaleUserInfoRepositoryImpl.fetchScaleUser(UserManager.curUser.userId, scale.mac)?.let {
            // Asks for up to 12 weight/timestamp pairs up to the current time in seconds and
            // reverses the returned order.
            val firstRecentMeasureDataWithinSizeWithUserId =
                MeasureDataRepositoryImpl.getMeasureDataWithTimestampByDate(
                    UserManager.curUser.userId,
                    Date().time / 1000,
                    12
                )
                    .reversed().toMutableList()
            // The timestamp of the last pair after reversal is in seconds, so it is multiplied by
            // 1000 before the same-day comparison; with no pairs the status is false.
            val mesStatus = if (firstRecentMeasureDataWithinSizeWithUserId.lastOrNull()?.second != null)
                DateUtils.isSameDay(Date(firstRecentMeasureDataWithinSizeWithUserId.lastOrNull()?.second!! * 1000), Date())
            else false
            val measureWeight = firstRecentMeasureDataWithinSizeWithUserId.map { it.first }.toMutableList()
            // The list sent to the scale always holds 12 weights; with 5 records, 7 zeros are
            // appended.
            while (measureWeight.size < 12) {
                measureWeight.add(0.0)
            }
            QNLogUtils.logAndWrite("VA秤 mesStatus: $mesStatus   设置用户测量记录: $measureWeight")
            ScaleVAManagerService.getInstance(context).sendRecentMeasureData(
                measureWeight,
                CurveWeight.LAST,
                mesStatus,
                it.index
            )
        }
    }


    if (scaleMeasuredBeans.isNotEmpty()) {
        // The device lookup uses only the first bean's mac; when that mac belongs to a dual-mode
        // scale, the wifi-help flag is cleared and the mac is stored for the main user.
        val scaleBeanMac = scaleMeasuredBeans[0].data.mac
        val mainUserId = UserManager.curUser.mainUserId
        val device = ScaleRepositoryImpl.fetchDevice(mainUserId, scaleBeanMac)
        if (device != null) {
            if (BindScaleUtils.isDoubleScale(device)) {
                //双模秤
                SystemConfigRepositoryImpl.saveValue("key_is_open_help_wifi", false, mainUserId)
                SystemConfigRepositoryImpl.saveValue(
                    "key_wifi_connect_error_mac",
                    scaleBeanMac,
                    mainUserId
                )
            }
        } else {
            QNLogUtils.logAndWrite(
                ScaleMeasurePresenterImpl::class.java.simpleName,
                "存储数据双模秤存储数据异常：userId: $mainUserId ---- mac: $scaleBeanMac"
            )
        }
        val generateFinalDataList = mutableListOf<ScaleMeasuredBean>()
        // Only beans of protocol type 1 or 2 whose index is not the excluded one can pass; beans
        // of any other protocol type are dropped from this list but stay in scaleMeasuredBeans for
        // the storage step below.
        for (scaleMeasuredBean in scaleMeasuredBeans) {
            // 剔除协议类型 1 中索引为 255、协议类型 2 中索引为 240 的数据
            if ((scaleMeasuredBean.user.userIndex != 255 && scaleMeasuredBean.scaleProtocolType == 1)
                || (scaleMeasuredBean.user.userIndex != 240 && scaleMeasuredBean.scaleProtocolType == 2)
            ) {
                generateFinalDataList.add(scaleMeasuredBean)
            }
        }
        // 生成只有本地生成的八电极的身体指标数据
        for (scaleMeasuredBean in generateFinalDataList) {
            // Eight-electrode beans get their body indicators generated locally before the weight
            // check reads them.
            if (scaleMeasuredBean.data.isEightData) {
                EightScaleCalc.generateFinalData(scaleMeasuredBean, scale, true)
            }
        }
        if (generateFinalDataList.isNotEmpty()) {
            // 需要剔除所有的错误数据，体重为空或者体重与前一次差别太大的，统一放到这里处理
            val effectiveDataList = CopyOnWriteArrayList<ScaleMeasuredBean>()
            for (storeScaleDatum in generateFinalDataList) {
                // 获取存储数据的值，通过用户索引来判断
                var lastEffectiveWeight = 0.0
                // When several accepted beans share this user index, the last one in the list
                // wins, so each bean is compared with the most recently accepted weight for the
                // same slot.
                for (uploadedBean in effectiveDataList) {
                    if (uploadedBean.user.userIndex == storeScaleDatum.user.userIndex) {
                        lastEffectiveWeight = uploadedBean.data.weight
                    }
                }
                // 本地已经上传的信息中没有找到对应用户索引的身体数据，再去本地数据库中查找该用户 15 天内最近一次的体重值
                if (lastEffectiveWeight == 0.0) {
                    // The fallback looks up the scale user by index and mac, then that user's
                    // latest valid measurement within 15 days (15 × 24 × 60 × 60 × 1000 =
                    // 1,296,000,000 ms). No user, an empty user_id or no measurement leaves the
                    // reference at 0.0.
                    ScaleUserInfoRepositoryImpl.fetchScaleUser(
                        storeScaleDatum.user.userIndex,
                        storeScaleDatum.data.mac
                    )?.let {
                        if (!TextUtils.isEmpty(it.user_id)) {
                            val latestValidData =
                                MeasureDataRepositoryImpl.latestMeasuredDataWithinTimeWithUserId(
                                    it.user_id,
                                    15 * 24 * 60 * 60 * 1000L,
                                    true,
                                    true
                                )
                            lastEffectiveWeight = latestValidData?.weight ?: 0.0
                        }
                    }
                }
                // 没有前一次体重，或者与前一次结果相差不超过 2 时才保留
                if (lastEffectiveWeight == 0.0 || abs(storeScaleDatum.data.weight - lastEffectiveWeight) <= 2.0) {
                    if (isBleLib) {
                        // Beans from the BLE library have their measure data recalculated before
                        // they are saved.
                        storeScaleDatum.data = ScaleMeasureDateUtils.calcBrivoLioFourMeasureData(storeScaleDatum.data)
                    }
                    // 保存在集合中
                    effectiveDataList.add(storeScaleDatum)
                }
            }
            // Accepted beans are saved and synced at once; removing them afterward leaves only the
            // rejected, filtered-out or non-matching beans for the storage table.
            uploadStoreData(context, effectiveDataList, isSupportSwitchMeasureFat)
            // 删除掉已经上传的数据
            scaleMeasuredBeans.removeAll(effectiveDataList)
        }

        // 存储数据保存数据库，再进行后台上传操作
        val storageMeasuredDataList = ArrayList<ScaleMeasuredBean>()
        // A bean is kept only if no saved measurement has the same weight and both resistances
        // within the window from its time down to 35 seconds earlier. For example, a measure time
        // of 1000 s searches from 965 s to 1000 s.
        scaleMeasuredBeans.filterTo(storageMeasuredDataList) {
            //测试时间
            val mTestTime = 35 //单位s
            //查询本地是否有此数据，已存储过，不再存储
            MeasureDataRepositoryImpl.getMeasureDataWithTimestampRange(
                it.data.measureTime.time / 1000,
                (it.data.measureTime.time / 1000) - mTestTime,
                it.data.weight,
                it.data.resistance50,
                it.data.resistance500
            ).isEmpty()
        }
        // Only newly stored beans raise the upload event; an empty list saves nothing and posts
        // nothing.
        if (storageMeasuredDataList.isNotEmpty()) {
            //存储数据
            StorageMeasuredDataRepositoryImpl.saveStorageMeasuredData(storageMeasuredDataList)
            // 上传到服务器
            EventBusHelper.post("ACTION_NEED_UPLOAD_STORAGE_DATA")
        }
    }
}

/**
 * Does nothing without a mac or a pending deletion that has users, so an unrequested delete result
 * is ignored.
 */
internal fun ScaleMeasurePresenterImpl.onGetUserDefinedDeleteData(intent: Intent) {
    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: return
    val pendingDeletion = DeleteUserSyncHelper.getPendingDeletion(mac)
    if (pendingDeletion == null || pendingDeletion.users.isEmpty()) {
        return
    }
    val showCode =
        intent.getParcelableExtra<UserDefinedDeleteResult>("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA")
    if (showCode != null) {
        QNLogUtils.logAndWrite(TAG, "一次性删除用户返回-------${showCode.isDeleteSuccess}")
    }
    // On failure or a missing result, the pending deletion stays in place and nothing is removed.
    if (showCode != null && showCode.isDeleteSuccess) {
        for (userInfo in pendingDeletion.users) {
            // Only users with an index above 0 have a local scale-user row to delete.
            if (userInfo.index > 0) {
                ScaleUserInfoRepositoryImpl.deleteScaleUser(userInfo.index, mac)
            }
        }
        // The pending entry is cleared before the server deletion is requested, so that request
        // starts only after the local state is settled.
        DeleteUserSyncHelper.clearPendingDeletion(mac)
        ScaleUserSyncHelper.deleteScaleUser(
            pendingDeletion.serverScaleUserIds,
            mac,
            pendingDeletion.serverUserId
        )
    }
}

/**
 * A visitResult of 1 counts as success; any other value is a failure.
 */
internal fun ScaleMeasurePresenterImpl.onGetUserVisitData(intent: Intent) {
    val userVisitData = intent.getParcelableExtra<UserVisitResult>(
        "com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA"
    )
    val macAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    if (userVisitData != null) {
        QNLogUtils.logAndWrite(
            TAG,
            "收到广播---------访问用户的结果--------${userVisitData.visitResult == 1}"
        )
    }
    if (userVisitData != null) {
        if (userVisitData.visitResult == 1) {
            mListener?.userVisitSuccess()
        } else {
            //访问失败删除用户
            if (macAddress != null) {
                // The local scale-user row for the rejected index is deleted only when the mac is
                // known, but the disconnect, the failure callback and the bug report happen either
                // way.
                ScaleUserInfoRepositoryImpl.deleteScaleUser(
                    userVisitData.userIndex,
                    macAddress
                )
            }
            ScaleMeasureConnectionCenter.disconnect()
            mListener?.userVisitFailed()
            BugTrack.reportBugTrack("access_user_failed")
        }
    }
}

/**
 * Mirrors onGetScaleOtaInfo for VA scales, but every write happens in one save only when the BLE
 * version changed.
 */
internal fun ScaleMeasurePresenterImpl.onGetVaScaleInfo(context: Context, intent: Intent) {
    val scaleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", 0)
    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    val bleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0)
    QNLogUtils.logAndWrite(
        TAG,
        "连接时收到VA设备信息回调---------设备的相关信息--------scaleVersion:::${scaleVersion}---bleVersion:::$bleVersion---mac:::$mac"
    )
    var bindDevice: BindDevice? = null
    if (null != mCurScale && mCurScale!!.bindsBean.mac == mac) {
        if (mac != null) {
            bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(mac)
        }
        if (bindDevice != null) {
            // Zero is the default used when the extra is absent. As at bind, the stored scale
            // version is the BLE version, so the update needs a reported BLE version that differs
            // from it.
            if (bleVersion != 0 && bleVersion != mCurScale!!.bindsBean.scale_version) {
                bindDevice.scale_version = bleVersion
                bindDevice.firmware_version = bleVersion
                // The scale version goes into hardware_version, and OTA support is set to 1
                // unconditionally here.
                bindDevice.hardware_version = scaleVersion
                bindDevice.state = 0
                bindDevice.is_support_ota = 1
                ScaleRepositoryImpl.saveBindDevice(bindDevice)
                SyncBindScaleHelper.startSyn(context, UserManager.masterUser.userId, "type_bind_device")
            }
        }
    }
}

/**
 * The device record for the mac is the reference: when its internal model differs from the
 * reported modelId, including a missing modelId, the production config is rebuilt from the stored
 * record.
 */
internal fun ScaleMeasurePresenterImpl.onGetWriteScaleModel(intent: Intent) {
    val modelId = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL")
    val mac = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC")
    QNLogUtils.logAndWrite(TAG, "需要校验设备型号 modelId:$modelId --- mac:$mac")
    val scaleInfo = if (mac != null)
        ScaleRepositoryImpl.fetchCorrectDevice(mac) else null
    if (scaleInfo != null && scaleInfo.internal_model != modelId) {
        QNLogUtils.logAndWrite(
            "需要校验设备型号    原始型号${modelId}      修正后型号${scaleInfo.internal_model}"
        )
        ProductionManager.getInstance().setProductionConfig(DeviceInfoTransform.toProductionConfig(scaleInfo))
    }
}

/**
 * 170 is the default when the index extra is absent, so such an intent, or one without a user id
 * or mac, updates nothing.
 */
internal fun ScaleMeasurePresenterImpl.onSyncUserInfoSuccess(intent: Intent) {
    val userId = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID")
    val macAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
    val userIndex = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", 170)
    if (userIndex != 170 && userId != null && macAddress != null) {
        //用户同步成功，更新同步状态
        ScaleUserInfoSyncRepositoryImpl.updateSyncUser(userId, macAddress, true)
    }
}

/**
 * Beans whose user id has no local user, or whose mac has no device, are skipped without error.
 * Each remaining bean is transformed with its user and device and saved to the measure table.
 */
internal fun ScaleMeasurePresenterImpl.uploadStoreData(
    context: Context?,
    scaleMeasuredBeans: List<ScaleMeasuredBean>,
    isSupportSwitchMeasureFat: Boolean
) {
    for (scaleMeasuredBean in scaleMeasuredBeans) {

        //根据体重秤的data中的用户id，找到userInfo
        val userInfo: UserInfoBean? =
            mUserInfoRepositoryImpl.getUserInfoByUserId(scaleMeasuredBean.user.userId)
        //如果体重的userId在本地的用户表中找不到，测量数据用户不存在直接不处理了

        //如果存在
        if (userInfo != null) {
            val bindDevice = ScaleRepositoryImpl.getDeviceByMac(scaleMeasuredBean.data.mac)
                ?: continue
            val scaleMeasuredData = ScaleMeasuredDataTransform.transformToScaleMeasuredData(
                scaleMeasuredBean.data,
                userInfo,
                bindDevice,
                isSupportSwitchMeasureFat,
                true
            )
            //在本地数据库(MeasureData数据库)存储此用户的当前测量体重数据
            MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredData)
        }
    }
    //全部插入完成后，发送广播通知上传所有的数据
    context?.let {
        LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
        SyncMeasureDataHelper.startSyn(it, 0, UserManager.curUser.userId)
    }

}
