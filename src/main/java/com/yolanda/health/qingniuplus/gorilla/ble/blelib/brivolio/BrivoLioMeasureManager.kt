/*
 * Connects a weight-loss scale SDK manager to the app's user data and local broadcasts.
 * initBrivoLioListener must run first: it gets the BrivoLioManager singleton into mBrivoLioManager
 * and installs data, event and device-status listeners, and every later call on the manager is
 * skipped while that field is null. After a connection, a successful onDeviceAllowInteract starts
 * a chain: setScaleFeatureConfig runs, its successful result calls setScaleUser, that call removes
 * pending users and registers or visits the current user, and a successful register or visit then
 * sends the slim-weight config. Each SDK callback is turned into a LocalBroadcastManager intent
 * carrying the device MAC. When stored data finishes normally, the last 14 days of records are
 * sent back. The current user is read from ScaleMeasureManager.bleUser throughout.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blelib.brivolio

import android.content.Intent
import android.os.Parcelable
import android.util.Pair
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult
import com.dravanex.scale.wsp.model.recieve.UserVisitResult
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener
import com.dravanex.struct.blecenter.exception.LibResponse
import com.dravanex.struct.brivolio.BrivoLioManager
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener
import com.dravanex.struct.brivolio.constant.AlarmDay
import com.dravanex.struct.brivolio.constant.CurveWeight
import com.dravanex.struct.brivolio.constant.PromptToneSource
import com.dravanex.struct.brivolio.constant.PromptToneSwitch
import com.dravanex.struct.brivolio.constant.PromptToneVolume
import com.dravanex.struct.brivolio.constant.WeightDayControlRule
import com.dravanex.struct.brivolio.model.BrivoLioData
import com.dravanex.struct.brivolio.model.BrivoLioDevice
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig
import com.dravanex.struct.brivolio.model.BrivoLioUser
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo
import com.dravanex.struct.brivolio.model.SlimWeightConfig
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.bean.BindsBean
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.ScaleMeasureManager
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.utlis.BleDeviceUserUtlis
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.utlis.ScaleMeasureDateUtils
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.measure.util.TargetEnum
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

/**
 * 减重秤相关
 */
class BrivoLioMeasureManager {

    private val TAG = "BrivoLioMeasureManager"

    /**
     * Created only in initBrivoLioListener; every use goes through ?. so calls made before that
     * are skipped silently.
     */
    private var mBrivoLioManager: BrivoLioManager? = null


    /**
     * 设置测量记录
     */
    private fun sendRecentMeasureData(device: BrivoLioDevice, userIndex: Int) {
        // Asks for the current user's records over 14 days, ending at the current time in seconds.
        // Each pair's first value is used as the weight to send and its second as a timestamp in
        // seconds. After the reversal, the code treats the last element as the record to compare
        // with today.
        val list = MeasureDataRepositoryImpl.getMeasureDataWithTimestampByDate(
            ScaleMeasureManager.bleUser?.userId ?: "",
            Date().time / 1000,
            14
        ).reversed()
        var mesStatus = false
        // The timestamp is in seconds, so it is multiplied by 1000 before building a Date. An
        // empty list leaves mesStatus false.
        var lastRecord = list.lastOrNull()?.second
        if (lastRecord != null) {
            if (DateUtils.isSameDay(Date(lastRecord * 1000), Date())) {
                mesStatus = true
            }
        }
        // Pads the weights with 0.0 up to 14 entries. For example, 9 records get 5 zeros appended
        // at the end. If 14 or more come back, the range is empty and the list is sent unchanged.
        list.map { it.first }.run {
            // Copies into a mutable ArrayList so the padding does not touch the mapped list.
            var brivoLioData = ArrayList(this)
            for (i in this.size until 14) {
                brivoLioData.add(0.0)
            }
            QNLogUtils.logAndWrite("减重秤 mesStatus: $mesStatus   设置用户测量记录: $brivoLioData")
            // mesStatus tells the scale whether a record exists for today. The outcome is only
            // logged, in onSendRecentMeasureDataResult.
            mBrivoLioManager?.sendRecentMeasureData(
                brivoLioData,
                CurveWeight.LAST,
                mesStatus, userIndex, device
            )
        }
    }

    /**
     * 设置秤端功能
     */
    private fun setScaleFeatureConfig(device: BrivoLioDevice) {
        // Looks up the bind record by MAC. Without one, the feature setup is skipped and the flow
        // goes straight to setScaleUser, so user registration still happens.
        val bindDevice = ScaleRepositoryImpl.fetchBindDeviceByMac(device.mac)
        if (bindDevice == null) {
            QNLogUtils.logAndWrite("减重秤 设置秤端功能失败: 绑定设备为空，直接去设置用户")
            setScaleUser(device)
            return
        }
        // A null settings string is passed as "". If parsing yields null, the ?.let block below is
        // skipped and the default values are sent.
        val scaleSettingBean = JsonUtils.jsonToBean(
            bindDevice.scale_setting_str ?: "",
            BindsBean.ScaleSettingBean::class.java
        )
        QNLogUtils.logAndWrite(
            "减重秤 设置秤端功能，scaleSetting：${
                JsonUtils.toJson(
                    scaleSettingBean ?: ""
                )
            }"
        )

        // Defaults sent when there are no settings: no alarm days, time 0:00, every prompt OFF
        // with source NO_CHANGE, and volume NO_CHANGE.
        var alarmDay = ArrayList<AlarmDay>()
        var measurePrompt: Pair<PromptToneSwitch, PromptToneSource> =
            Pair(PromptToneSwitch.OFF, PromptToneSource.NO_CHANGE)
        var recordStoragePrompt =
            Pair(PromptToneSwitch.OFF, PromptToneSource.NO_CHANGE)
        var measureCompletePrompt =
            Pair(PromptToneSwitch.OFF, PromptToneSource.NO_CHANGE)
        var reachWeightPrompt =
            Pair(PromptToneSwitch.OFF, PromptToneSource.NO_CHANGE)
        var promptToneVolume = PromptToneVolume.NO_CHANGE
        var hour = 0
        var minute = 0
        scaleSettingBean?.let {
            // The reminder time and days are used only when the flag is exactly 1. Any other value
            // resets the time to 0:00 and leaves alarmDay empty.
            if (scaleSettingBean.measure_remind_enable_flag == 1) {
                hour = scaleSettingBean.measure_remind_hour?.toInt() ?: 0
                minute = scaleSettingBean.measure_remind_minute?.toInt() ?: 0
                scaleSettingBean.repeat_status?.let {
                    // repeat_status holds day numbers separated by semicolons, where 1 is Sunday
                    // and 7 is Saturday. For example, "2;4;6" gives MONDAY, WEDNESDAY and FRIDAY.
                    // Unknown tokens are ignored, and a repeated token adds the same day again.
                    var split = it.split(";")
                    if (!split.isNullOrEmpty()) {
                        for (repeat_status in split) {
                            when (repeat_status) {
                                "1" -> alarmDay.add(AlarmDay.SUNDAY)
                                "2" -> alarmDay.add(AlarmDay.MONDAY)
                                "3" -> alarmDay.add(AlarmDay.TUESDAY)
                                "4" -> alarmDay.add(AlarmDay.WEDNESDAY)
                                "5" -> alarmDay.add(AlarmDay.THURSDAY)
                                "6" -> alarmDay.add(AlarmDay.FRIDAY)
                                "7" -> alarmDay.add(AlarmDay.SATURDAY)
                            }
                        }
                    }
                }
            } else {
                hour = 0
                minute = 0
            }
            // This rule applies to all four prompts. The switch is OFF only when the raw value is
            // 0 and ON for any other value, and the same raw value goes to
            // PromptToneSource.createByByte. For example, measure_sound 0 gives (OFF,
            // createByByte(0)).
            measurePrompt = Pair(
                if (scaleSettingBean.measure_sound == 0) {
                    PromptToneSwitch.OFF
                } else {
                    PromptToneSwitch.ON
                }, PromptToneSource.createByByte(scaleSettingBean.measure_sound)
            )
            recordStoragePrompt = Pair(
                if (scaleSettingBean.prompt_stand_scale_sound == 0) {
                    PromptToneSwitch.OFF
                } else {
                    PromptToneSwitch.ON
                }, PromptToneSource.createByByte(scaleSettingBean.prompt_stand_scale_sound)
            )
            measureCompletePrompt = Pair(
                if (scaleSettingBean.measure_finish_sound == 0) {
                    PromptToneSwitch.OFF
                } else {
                    PromptToneSwitch.ON
                }, PromptToneSource.createByByte(scaleSettingBean.measure_finish_sound)
            )
            reachWeightPrompt = Pair(
                if (scaleSettingBean.reach_goal_sound == 0) {
                    PromptToneSwitch.OFF
                } else {
                    PromptToneSwitch.ON
                }, PromptToneSource.createByByte(scaleSettingBean.reach_goal_sound)
            )
            // Volume is set only when settings were parsed. Otherwise it stays NO_CHANGE.
            promptToneVolume = PromptToneVolume.createByByte(scaleSettingBean.volume)
        }
        val brivoLioFeatureConfig = BrivoLioFeatureConfig.build(
            alarmDay,
            hour,
            minute,
            measurePrompt,
            recordStoragePrompt,
            measureCompletePrompt,
            reachWeightPrompt,
            promptToneVolume,
            PromptToneSwitch.NO_CHANGE, 255
        )
        QNLogUtils.logAndWrite("减重秤 开始设置秤端功能: $brivoLioFeatureConfig")
        // The outcome arrives in setScaleFeatureConfigResult. On success it continues to
        // setScaleUser, and on failure it broadcasts an error with kind 1.
        mBrivoLioManager?.setScaleFeatureConfig(
            brivoLioFeatureConfig, device
        )
    }

    /**
     * 设置减重参数
     */
    private fun setSlimWeightConfig(device: BrivoLioDevice, brivoLioUser: BrivoLioUser) {
        // Only the master user gets slim-weight parameters. For any other user this returns
        // without sending anything.
        if (!UserManager.isMasterUser(ScaleMeasureManager.bleUser?.userId ?: "")) {
            return
        }

        var currentDay = 0L
        var totalDay = 0
        var targetWeight = 0.0
        // Day count and target weight are filled in only for a loss or gain goal. Any other state
        // sends totalDay 0 and targetWeight 0.0, while the current weight is still sent.
        val targetState = TargetUtlis.getTargetState()
        if (targetState == TargetEnum.TARGET_LOSS || targetState == TargetEnum.TARGET_GAIN) {
            // currentWeightDate is in seconds and is converted to milliseconds. It is then
            // compared with the start of today from DateUtils.getZeroTimestamp to get the day
            // count.
            currentDay = UserManager.getMasterUser().currentWeightDate * 1000
            val toDay = DateUtils.getZeroTimestamp(Date()).toLong()
            totalDay = DateUtils.getTimestampDiffDays(currentDay, toDay)
            targetWeight = UserManager.getMasterUser().weightGoal
        }
        // Uses the INCREASE_AUTO day rule and the LAST curve weight, together with the master
        // user's current weight.
        val slimWeightConfig = SlimWeightConfig.build(
            WeightDayControlRule.INCREASE_AUTO,
            totalDay,
            CurveWeight.LAST,
            targetWeight,
            UserManager.getMasterUser().currentWeight
        )
        QNLogUtils.logAndWrite("减重秤 设置用户减重参数: $slimWeightConfig")
        // Sent for the user index the scale returned on register or visit. The result is only
        // logged, in onSetSlimWeightConfig.
        mBrivoLioManager?.setSlimWeightConfig(
            slimWeightConfig,
            brivoLioUser.index,
            device
        )
    }


    /**
     * 连接
     */
    fun connectBrivoLio(scanResult: ScanResult) {
        // Converts the scan result through BleScanCacheHelper before connecting.
        val brivoLioDevice = BleScanCacheHelper.checkBrivoLio(scanResult)
        // Before initBrivoLioListener the manager is null, and the connect request is dropped
        // with no callback or broadcast.
        mBrivoLioManager?.let {
            QNLogUtils.logAndWrite("减重秤 开始连接")
            // Passes the operation from BleDeviceUserUtlis along with the device. Progress is
            // reported through the device-status listener below.
            it.connect(brivoLioDevice, BleDeviceUserUtlis.getOperation())
        }
    }

    /**
     * 断开
     */
    fun disconnectBrivoLio() {
        // Does nothing before initBrivoLioListener has created the manager.
        mBrivoLioManager?.disconnectAll()
    }

    /**
     * 空实现
     */
    fun resetBrivoLioListener() {

    }

    /**
     * 初始化SDK监听器
     */
    fun initBrivoLioListener() {
        // A repeated call keeps the same manager instance but registers new listener objects on
        // it.
        if (mBrivoLioManager == null) {
            mBrivoLioManager = BrivoLioManager.getInstance()
        }
        mBrivoLioManager?.setBrivoLioDataListener(object : BrivoLioDataListener {
            // Final measurement: converted with the stored flag false, unlike stored records, and
            // broadcast with the REAL_TIME_DATA action.
            override fun onGetMeasureEndData(brivoLioData: BrivoLioData, device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 测量完成数据：${brivoLioData?.weight}")
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_MEASURED_DATA",
                    ScaleMeasureDateUtils.convertToMeasureDate(
                        brivoLioData,
                        device,
                        false
                    )
                )
                intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", false)
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            // Impedance stage: the weight is broadcast as the stable weight. lbPrecision falls
            // back to 0 when the device has no info.
            override fun onGetMeasuringFatData(brivoLioData: BrivoLioData, device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 阻抗测量中 实时数据：${brivoLioData?.weight}")
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.STABLE_WEIGHT",
                    brivoLioData.weight
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_LB_PRECISION",
                    device.brivoLioInfo?.lbPrecision ?: 0
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            // Weight stage: always reports connection state 1 and a left-side weight of 0.0, with
            // the same lbPrecision fallback of 0.
            override fun onGetRealTimeData(brivoLioData: BrivoLioData, brivoLioDevice: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 体重测量中 实时数据：${brivoLioData?.weight}")
                val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                    1
                )
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    brivoLioDevice.mac
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_WEIGHT",
                    brivoLioData.weight
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT",
                    0.0
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN",
                    false
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_LB_PRECISION",
                    brivoLioDevice.brivoLioInfo?.lbPrecision ?: 0
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            override fun onGetStorageData(
                brivoLioDataList: ArrayList<BrivoLioData>,
                isCallBackNormally: Boolean,
                brivoLioDevice: BrivoLioDevice
            ) {
                QNLogUtils.logAndWrite("减重秤 存储数据数量：${brivoLioDataList?.size} " + " isCalledNormally: $isCallBackNormally")
                // A broadcast goes out only when the list has records. Each record is converted
                // with the stored flag true and cast to a Parcelable list for the intent extra.
                if (brivoLioDataList?.isNotEmpty() == true) {
                    val intent = Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA")
                    intent.putExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                        brivoLioDevice.mac
                    )
                    intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", false)
                    intent.putExtra("com.dravanex.scale.constant.EXTRA_BLE_LIB", true)
                    intent.putParcelableArrayListExtra(
                        "com.dravanex.scale.constant.EXTRA_STORE_DATAS",
                        brivoLioDataList.map {
                            ScaleMeasureDateUtils.convertToMeasureDate(
                                it,
                                brivoLioDevice,
                                true
                            )
                        } as ArrayList<out Parcelable>
                    )
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
                }
                //存储数据返回完成后，回传用户减重测量记录
                if (isCallBackNormally) {
                    // Runs on normal completion even when the list is empty. It needs both the
                    // current bleUser and a scale-user row for that user and this MAC, because the
                    // row's index picks the user slot for the recent records. If either is
                    // missing, nothing is sent.
                    ScaleMeasureManager.bleUser?.run {
                        ScaleUserInfoRepositoryImpl.fetchScaleUser(
                            this.userId, brivoLioDevice.mac
                        )?.let {
                            sendRecentMeasureData(brivoLioDevice, it.index)
                        }
                    }
                }
            }
        })
        mBrivoLioManager?.setBrivoLioEventListener(object : BrivoLioEventListener {
            // Wraps the success flag in UserDefinedDeleteResult for the broadcast. This answers
            // the deleteUsers call in setScaleUser.
            override fun onDeleteUserResult(libResponse: LibResponse, device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 删除秤用户是否成功：${libResponse.isSuccess}")
                val result = UserDefinedDeleteResult();
                result.setDeleteSuccess(libResponse.isSuccess);
                var intent =
                    Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA",
                    result
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            override fun onIdentifyWeightResult(libResponse: LibResponse, device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 更新用户识别体重是否成功：${libResponse.isSuccess}")
            }

            override fun onRegisterUserResult(
                libResponse: LibResponse,
                device: BrivoLioDevice,
                brivoLioUser: BrivoLioUser
            ) {
                QNLogUtils.logAndWrite("减重秤 注册秤用户是否成功：${libResponse.isSuccess}")
                // The slim-weight config is sent before the broadcast, and only on success. The
                // register broadcast goes out either way, with the success flag, the current
                // userId and the index the scale returned.
                if (libResponse.isSuccess) {
                    setSlimWeightConfig(device, brivoLioUser)
                }
                val registerResult = UserRegisterResult();
                registerResult.setSuccess(libResponse.isSuccess);
                registerResult.setUserId(ScaleMeasureManager.bleUser?.userId)
                registerResult.setUserIndex(brivoLioUser.index)
                val intent =
                    Intent(
                        "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA"
                    )
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA",
                    registerResult
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            override fun onSendRecentMeasureDataResult(libResponse: LibResponse, device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 设置用户测量记录是否成功：${libResponse.isSuccess}")
            }

            override fun onSetSlimWeightConfig(libResponse: LibResponse, device: BrivoLioDevice?) {
                QNLogUtils.logAndWrite("减重秤 设置用户减重参数是否成功：${libResponse.isSuccess}")
            }

            override fun onSetUnitResult(libResponse: LibResponse, device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 设置秤端单位是否成功：${libResponse.isSuccess}")
            }

            override fun onUpdateUserInfoWithoutVisitResult(libResponse: LibResponse, device: BrivoLioDevice, scaleUser: BrivoLioUser) {

            }

            override fun onVisitUserResult(libResponse: LibResponse, device: BrivoLioDevice, scaleUser: BrivoLioUser) {
                QNLogUtils.logAndWrite("减重秤 访问秤用户是否成功：${libResponse.isSuccess}")
                if (libResponse.isSuccess) {
                    setSlimWeightConfig(device, scaleUser)
                }
                val visitResult = UserVisitResult();
                // The visit result code is 1 on success and 4 on failure. The slim-weight config
                // is sent first, and only on success, as in registration.
                visitResult.setVisitResult(if (!libResponse.isSuccess) 4 else 1);
                val intent =
                    Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA",
                    visitResult
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            override fun setScaleFeatureConfigResult(libResponse: LibResponse, device: BrivoLioDevice) {
                // On success the chain moves on to user setup. On failure the chain stops and an
                // error with kind 1 is broadcast.
                if (libResponse.isSuccess) {
                    setScaleUser(device)
                } else {
                    QNLogUtils.logAndWrite("减重秤 设置秤端功能失败")
                    val intent = Intent("com.dravanex.ble.BROADCAST_ERROR")
                    intent.putExtra(
                        "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                        device.mac
                    )
                    intent.putExtra(
                        "com.yolanda.health.qingniuplus.extra.SCALE_ERROR_KIND",
                        1
                    )
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
                }
            }

            override fun onGetScaleUserInfo(
                brivoLioUserInfo: BrivoLioUserInfo?,
                device: BrivoLioDevice?
            ) {
            }
        })
        mBrivoLioManager?.setDeviceStatusListener(object :
            DeviceStatusListener<BrivoLioDevice> {
            // Error kind 0 marks a connection failure, as distinct from kind 1 for a failed
            // feature setup.
            override fun onConnectFail(device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 连接失败")
                val intent = Intent("com.dravanex.ble.BROADCAST_ERROR")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.yolanda.health.qingniuplus.extra.SCALE_ERROR_KIND",
                    0
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }

            // Broadcasts connection state 1 together with the MAC and Bluetooth name.
            override fun onConnected(device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 连接成功")
                val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                    1
                )
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_NAME", device.bluetoothName
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)

            }

            // Starts the setup chain. When interaction is refused, nothing further is sent.
            override fun onDeviceAllowInteract(libResponse: LibResponse, device: BrivoLioDevice) {
                if (libResponse.isSuccess) {
                    setScaleFeatureConfig(device)
                }
            }

            // Broadcasts connection state 0 with the same action used for a connection.
            override fun onDisconnected(device: BrivoLioDevice) {
                QNLogUtils.logAndWrite("减重秤 断开连接")
                //断开回调
                val intent = Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_CONNECTION_STATE",
                    0
                )
                intent.putExtra(
                    "com.dravanex.ble.EXTRA_DEVICE_ADDRESS",
                    device.mac
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
            }
        })
    }
    /**
     * 设置秤端的用户信息
     */
    fun setScaleUser(device: BrivoLioDevice) {
        QNLogUtils.logAndWrite("减重秤 设置秤端功能成功")
        // The current bleUser is required. Without it the method logs and returns, so no deletion,
        // registration or visit happens.
        var bleUser: BleUser = ScaleMeasureManager.bleUser?.also {
        } ?: run {
            QNLogUtils.logAndWrite(
                "减重秤 无法 注册或访问用户：" +
                        "bleUser为空： ${ScaleMeasureManager.bleUser == null} " +
                        "BrivoLioDevice为空：${device == null}"
            )
            return
        }
        //删除待删用户
        val needDeleteList = BleDeviceUserUtlis.getNeedDeleteList(device)
        // Pending deletions go out before registration or visit, collected by their scale user
        // index. The outcome arrives in onDeleteUserResult.
        if (needDeleteList == null) {
            QNLogUtils.logAndWrite("减重秤 内存中不存在待删用户列表")
        } else {
            QNLogUtils.logAndWrite("减重秤 内存中存在待删用户列表--------$needDeleteList")
            var userIndex = ArrayList<Int>()
            needDeleteList.forEach {
                userIndex.add(it.index)
            }
            mBrivoLioManager?.deleteUsers(userIndex, device)
        }
        //将APP中的用户转成slimScaleUser
        BleDeviceUserUtlis.convertToBrivoLioUser(bleUser, device).let {
            // The app user is converted with the device in mind before registerOrVisitUser.
            QNLogUtils.logAndWrite("减重秤 开始注册或访问用户：${it}")
            var indexList = ArrayList<Int>()
            for (i in 0 until 1) {
                indexList.add(i)
            }
            // The scale's answer arrives in onRegisterUserResult or onVisitUserResult. On success,
            // either one sends the slim-weight config for the returned user index.
            mBrivoLioManager?.registerOrVisitUser(
                it,
                device
            )
        }
    }
}
