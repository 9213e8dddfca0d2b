/*
 * Routes app-wide signals to the home page of a FragmentActivity by listening on two
 * LocalBroadcastManager receivers, one system receiver and the EventBus. init registers all four
 * and release undoes them, so release must come after init. Most local broadcasts are re-posted
 * with EventBusHelper.post as action strings, for example broadcast_weight_target becomes
 * action_set_weight_target. onFetchBusMsg then handles those actions on the main thread by
 * refreshing the home card bar, info bar or title bar, starting network requests, or showing
 * dialogs. A few broadcasts, such as sound playback, push notices and impedance overwrite results,
 * are handled directly inside the receivers.
 */
package com.yolanda.health.qingniuplus.gorilla.main.eventhandle

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataUtils
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.YLInfoBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequestManager
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.HomePageTitleBarRefreshType
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.main.bean.OnPrizeBean
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureDataCenter
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.system.audio.PlaySoundUtils
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wear.MiWearHelper
import com.yolanda.health.qingniuplus.widget.BpgUnbindDialog
import com.yolanda.health.qingniuplus.wifi.bean.PushDataBean
import com.yolanda.jsbridgelib.base.CustomWebView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the activity for its whole life. Several handlers pass it to network requests and dialogs,
 * and some cast it to MainComposeActivity, so those paths need that activity type.
 */
class HomePageMsgReceiverManager(val mContext: FragmentActivity) {
    val TAG = HomePageMsgReceiverManager::class.java.name

    /**
     * 初始化，注册EventBus和广播接收器
     */
    fun init() {
        if (mContext != null) {
            // EventBus throws if the same subscriber registers twice, so this guard keeps a
            // repeated init from crashing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // Both local receivers only get broadcasts sent through LocalBroadcastManager inside
            // this process.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mBroadcastReceiverFilter)
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mGlobalLocalBrocastReceiver,
                getGlobalLocalBrocastReceiverFilter()
            )
            // The overload that takes an export flag exists only from TIRAMISU, so older versions
            // fall back to the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(
                    mGlobalNormalBroadcastReceiver,
                    getGlobalNormalBroadcastReceiverFilter(),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                mContext.registerReceiver(
                    mGlobalNormalBroadcastReceiver,
                    getGlobalNormalBroadcastReceiverFilter()
                )
            }
        }
    }

    /**
     * Each unregister call matches one registration in init. Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so release should run once,
     * after init.
     */
    fun release() {
        if (mContext != null) {
            EventBus.getDefault().unregister(this)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGlobalLocalBrocastReceiver)
            mContext.unregisterReceiver(mGlobalNormalBroadcastReceiver)
        }
    }

    /**
     * Handles measure, wrist, blood-pressure and bulk-fetch broadcasts. The actions come from
     * mBroadcastReceiverFilter; cases with empty bodies consume the action and do nothing.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.apply {
                when (this) {
                    "broadcast_show_measure" -> {
                        val healthIndex = intent.getIntExtra("extra_health_index", 0)
                        // 首页滚动到顶部
                        EventBusHelper.post("action_main_fragment_scroll_to_top")
                    }

                    "broadcast_show_change", "devicebroadcast_change_device" -> {
                    }
                    "broadcast_new_heart_rate_measure" -> {
                        // Fetches sport heart-rate measurements for whichever user is current when
                        // the broadcast arrives.
                        HomePageNetRequest.fetchSportHeartMeasurement(UserManager.curUser.userId)
                    }
                    "broadcast_play_sound" -> {
                        // A missing extra reads as 0.0, and the check below turns that into
                        // silence.
                        val weight = intent.getDoubleExtra("weight_value", 0.0)
                        val accuracyFlagValue = intent.getIntExtra("EXTRA_ACCURACY_FLAG_VALUE",
                                0);
                        if (weight != 0.0) {
                            // bluetoothAlertFlag picks the prompt: 1 speaks the weight, 2 plays a
                            // generic tone, and any other value plays nothing. For example, weight
                            // 65.3 with flag 1 goes to playMeasureSound.
                            if (UserManager.masterUser.bluetoothAlertFlag == 1) {
                                playMeasureSound(weight, toWeightAccuracyFlag(accuracyFlagValue))
                            } else if (UserManager.masterUser.bluetoothAlertFlag == 2) {
                                PlaySoundUtils.playVoice(null, "TIP_NORMAL_BLE")
                            }
                        }
                    }
                    "broadcast_has_bind_wrist" -> {
                        mContext?.apply {
                            // The wrist is now bound, so wrist-related settings are initialized
                            // and SMS permission is requested against this activity.
                            HomePageOtherEventManager.isInitWristRelateSettings(this)
                            HomePageOtherEventManager.requestSMSPermission(this)
                        }
                    }
                    "broadcast_unbind_wrist" -> {}
                    "devicebroadcast_update_bpg" -> {
                        mContext?.apply {
                            // Reloads the blood-pressure device list. The action_notice handler
                            // below also sends this action after an unbind push.
                            HomePageNetRequest.fetchBpgList(mContext)
                        }
                    }
                    "devicebroadcast_sync_update_bpg" -> {
                        // Syncs first and then reloads the blood-pressure device list.
                        mContext?.apply {
                            HomePageNetRequest.syncAndFetchBpgList(mContext)
                        }
                    }
                    "BROADCAST_FETCH_ALL_USER_MEASURE_DATA" -> {
                        mContext?.apply {
                            // Pulls measure data for all users of the account.
                            HomePageNetRequest.fetchAllUserMeasureData(mContext)
                        }
                    }
                }
            }
        }
    }

    /**
     * This getter builds a new IntentFilter on every read; init reads it once.
     * devicebroadcast_change_device is also in the global filter, so both receivers get it: this
     * one ignores it and the other posts action_change_scale_device.
     */
    private val mBroadcastReceiverFilter: IntentFilter
        get() {
            val filter = IntentFilter("devicebroadcast_change_device")
            filter.addAction("broadcast_show_measure")
            filter.addAction("broadcast_show_change")
            filter.addAction("broadcast_new_heart_rate_measure")
            filter.addAction("broadcast_play_sound")
            filter.addAction("broadcast_has_bind_wrist")
            filter.addAction("broadcast_unbind_wrist")
            filter.addAction("devicebroadcast_update_bpg")
            filter.addAction("devicebroadcast_sync_update_bpg")
            filter.addAction("BROADCAST_FETCH_ALL_USER_MEASURE_DATA")
            return filter
        }
    /**
     * Mostly translates local broadcasts into EventBus actions that onFetchBusMsg consumes. For
     * example, broadcast_manually_data becomes action_manually_data, which then refreshes
     * YLHealthHomeCardBarManager.
     */
    private val mGlobalLocalBrocastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "broadcast_manually_data" -> {
                    EventBusHelper.post("action_manually_data")
                }
                "broadcast_weight_target" -> {
                    EventBusHelper.post("action_set_weight_target")
                }
                "MeasureConstbroadcast_new_measure_data" -> {
                    // The new-measure broadcast becomes action_new_measure_data, and the home card
                    // bar refreshes in onFetchBusMsg.
                    EventBusHelper.post("action_new_measure_data")
                }
                "BROADCAST_MEASURE_DELETE" -> {
                    EventBusHelper.post("action_measure_delete")
                }
                "broadcast_load_measure_history_success" -> {
                    EventBusHelper.post("action_load_measure_history_success")
                }
                "action_notice" -> {
                    // The try covers JSON decoding and dialog building. Any exception is printed
                    // and logged, so a malformed push only loses that notice.
                    try {
                        // A missing extra yields a null bean, and then none of the pushType
                        // branches run.
                        val pushDataBean = intent.getStringExtra("key_notice_flag")?.let {
                            DataDecoderUtils.jsonToBean(it, PushDataBean::class.java)
                        }
                        QNLoggerUtils.d(TAG, "收到消息推送， pushType: " + pushDataBean?.pushType)
                        QNLoggerUtils.d("ScaleFragment", pushDataBean.toString())
                        // pushType picks the reaction. 2 syncs measures for the current main user,
                        // 1 fetches unclaimed measure data, 3 reloads height history for the
                        // pushed userId plus the user list, and 9 handles a blood-pressure unbind.
                        // Other values are only logged.
                        if (pushDataBean != null && pushDataBean.pushType == 2) {
                            SyncMeasureDataHelper.startSyn(
                                context, 2, UserManager.curUser.mainUserId
                            )
                        } else if (pushDataBean != null && pushDataBean.pushType == 1) {
                            HomePageNetRequest.fetchUnknownMeasureData()
                        } else if (pushDataBean != null && pushDataBean.pushType == 3) { //收到身高测量数据
                            QNLoggerUtils.d("ScaleFragment", "收到身高测量数据")
                            HeightDeviceSyncHelper.getHeightRecordHistory(pushDataBean.userId)
                            UserInfoSyncHelper.getUserInfoList()
                        } else if (pushDataBean != null && pushDataBean.pushType == 9) {
                            QNLoggerUtils.d("ScaleFragment", "收到血压计设备解绑的推送")
                            // This broadcast goes to mReceiver above, which calls fetchBpgList, so
                            // the device list reloads while the dialog is shown.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("devicebroadcast_update_bpg"))
                            // Null device model, MAC or content fields appear as empty text rather
                            // than failing. The only button just dismisses the dialog.
                            val builder = BpgUnbindDialog.Builder(context)
                            builder.setTitle(context.getString(R.string.tips))
                                .setDeviceMsg(String.format("设备: %s", pushDataBean.deviceModel ?: ""))
                                .setMacMsg(String.format("MAC地址: %s", pushDataBean.mac ?: ""))
                                .setMessage(pushDataBean.content ?: "")
                                .setPositive(
                                    context.getString(R.string.i_see)
                                ) { dialog, _ -> dialog.dismiss() }
                                .setOkButtonBgColor(R.color.MB)
                                .build()
                                .show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        QNLoggerUtils.d(e.localizedMessage)
                    }
                }
                "devicebroadcast_change_device" -> {
                    // 切换绑定的秤
                    EventBusHelper.post("action_change_scale_device")
                }
                "devicebroadcast_sync_device" -> {
                    // 手动连接同步数据
                    EventBusHelper.post("action_sync_device")
                }
                "ACTION_BLE_CHECK_EXCEPTION" -> {
                    // A missing code reads as 0. Every code is first reported as
                    // system_auto_error_disconnect with the code attached.
                    val code = intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0)
                    BugTrack.reportBugTrack("system_auto_error_disconnect", code.toString())
                    when (code) {
                        // Only codes 1221, 1222 and 1223 get the extra log and report, and only
                        // when the master user has no bound wrist.
                        1221, 1222, 1223 -> {
                            if (WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId) == null) { // 仅在未绑定手环时上报
                                QNLogUtils.logAndWrite(BugTrack.TAG + " 收到蓝牙错误码 $code")
                                // With an active measure consumer the disconnect is reported as
                                // system_error_disconnect; otherwise it is reported as automatic.
                                if (ScaleMeasureDataCenter.hasCurrentConsumer()) {
                                    BugTrack.reportBugTrack("system_error_disconnect")
                                } else {
                                    BugTrack.reportBugTrack("system_auto_error_disconnect")
                                }
                            }
                        }
                    }
                }
                "com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE" -> {
                    // A missing scene becomes an empty string, which falls to the else branch and
                    // only does the logging above.
                    val scene = intent.getStringExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE") ?: ""
                    val isSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", false)
                    val deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""
                    // EightResOverwriter gets the device address and result before any scene
                    // handling, whatever the scene.
                    EightResOverwriter.onOverwriteComplete(deviceAddress, isSuccess)
                    QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"八电极秤阻抗反写是否成功: $isSuccess")
                    // The scene decides whether to disconnect. Registering a scale user always
                    // disconnects, saving abnormal data disconnects only for a non-adult current
                    // user, and the other two scenes only log.
                    when (scene) {
                        "scene_register_scale_user" -> {
                            QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"注册秤端用户时的反写八电极秤阻抗操作 已结束")
                            ScaleMeasureConnectionCenter.disconnect()
                        }
                        "scene_abnormal_data_before_deal_with" -> {
                            QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"用户处理异常数据前的反写八电极秤阻抗操作  已结束")
                        }
                        "scene_abnormal_data_after_deal_with" -> {
                            QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"用户保存异常数据后的反写八电极秤阻抗操作 已结束")
                            if (!UserManager.isCurrentUserAdult()) {
                                ScaleMeasureConnectionCenter.disconnect()
                            }
                        }
                        "scene_overwrite_when_connect" -> {
                            QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"连接时进行的反写八电极秤阻抗操作  已结束")
                        }
                        else -> {}
                    }
                }
                "BROADCAST_SYNC_WRIST_DATA" -> {
                }
                "broadcast_update_user_info", "broadcast_delete_baby",
                "broadcast_update_baby_info", "action_delete_common_user_success",
                "action_add_baby_success", "action_add_common_user_success",
                BabyConst.BROADCAST_RECORD_UPDATE, BabyConst.BROADCAST_RECORD_DELETE,
                "broadcast_show_sport_heart_rate" -> {
                }
                "broadcast_height_measure_add", "broadcast_height_measure_delete" -> {
                }
                "broadcast_load_device_info_success" -> {
                }
                "broadcast_apply_change" -> {
                }
                // A partial measure fetch finished, so the card bar reloads its data.
                SyncMeasureDataHelper.BROADCAST_FETCH_PART_OF_MEASURE_SUCCESS -> {
                    YLHealthHomeCardBarManager.refresh()
                }
                "action_unit_change" -> {
                    // A unit change reformats the values shown in the card bar.
                    YLHealthHomeCardBarManager.refresh()
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                }
                "broadcast_wifi_item_change" -> {
                    // A Wi-Fi item change only touches the info bar.
                    YLInfoBarManager.refresh()
                }
                "broadcast_unknown_measure_change",
                "broadcast_unknown_measure_claim",
                "broadcast_add_height_device" -> {
                }
                "clear_webview_cache_completed" -> {
                    QNLoggerUtils.recordLog(QNLogConstant.TAG_BLE, "清理WebView缓存成功")
                    // The stored flag and the WebView static flag are both cleared, so the pending
                    // cache clear is not started again.
                    SystemConfigRepositoryImpl.saveValue("need_clear_webview_cache", false)
                    CustomWebView.needClearWebViewCache = false
                }
            }
        }
    }

    /**
     * Listens for system Bluetooth-adapter and location-mode changes. onFetchBusMsg turns each of
     * them into card-bar and info-bar refreshes plus a BleCheckFlow notification.
     */
    private val mGlobalNormalBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    EventBusHelper.post("action_bluetooth_state_changed")
                }
                LocationManager.MODE_CHANGED_ACTION -> {
                    EventBusHelper.post("action_location_state_changed")
                }
            }
        }
    }

    /**
     * These are system broadcasts, so this filter goes to Context.registerReceiver rather than
     * LocalBroadcastManager.
     */
    private fun getGlobalNormalBroadcastReceiverFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(LocationManager.MODE_CHANGED_ACTION)
        return filter
    }

    /**
     * Only actions added here reach mGlobalLocalBrocastReceiver.
     */
    private fun getGlobalLocalBrocastReceiverFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("broadcast_manually_data")
        filter.addAction("broadcast_weight_target")
        filter.addAction("MeasureConstbroadcast_new_measure_data")
        filter.addAction("BROADCAST_MEASURE_DELETE")
        filter.addAction("broadcast_load_measure_history_success")
        filter.addAction("action_notice")
        filter.addAction("devicebroadcast_change_device")
        filter.addAction("devicebroadcast_sync_device")
        filter.addAction("ACTION_BLE_CHECK_EXCEPTION")
        // Result of writing impedance back to an eight-electrode scale, handled by scene in the
        // receiver.
        filter.addAction("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE") //阻抗反写广播
        filter.addAction("action_unit_change")
        filter.addAction("broadcast_wifi_item_change")
        filter.addAction(SyncMeasureDataHelper.BROADCAST_FETCH_PART_OF_MEASURE_SUCCESS)
        filter.addAction("action_unit_change")
        filter.addAction("action_unit_change")
        filter.addAction("action_unit_change")
        filter.addAction("action_unit_change")
        filter.addAction("clear_webview_cache_completed")
        return filter
    }

    /**
     * 播放测量结束的声音
     *
     * @param weight
     */
    private fun playMeasureSound(weight: Double, weightAccuracyFlag: WeightAccuracyFlag) {
        // This repeats the caller's check, so the method stays silent unless bluetoothAlertFlag is
        // 1 even when called from elsewhere.
        if (UserManager.masterUser.bluetoothAlertFlag != 1) {
            return
        }
        val measureType = MeasureDataManager.getMeasureType()
        // Only adult and teeny measuring announce the weight. Other types stay silent.
        if (measureType == MeasureDataManager.MEASURE_TYPE_ADULT || measureType == MeasureDataManager.MEASURE_TYPE_TEENY) {
            // The when covers all three WeightUnit values as an expression, so a new unit would
            // have to be mapped here before this compiles.
            val unit = when (UnitUtils.getUserWeightUnit()) {
                WeightUnit.UNIT_KG -> "千克"
                WeightUnit.UNIT_JIN -> "斤"
                WeightUnit.UNIT_LB -> "磅"
            }
            // getWeightShow formats the number for the accuracy flag and the unit word is
            // appended. The spoken text is 体重 followed by that number and unit, e.g. the formatted
            // kg value then 千克.
            val weightShow: String = UnitUtils.getWeightShow(weight, accuracyFlag = weightAccuracyFlag) + unit
            PlaySoundUtils.playVoice(
                null,
                "体重$weightShow"
            )
        }
    }

    /**
     * MAIN delivery runs every branch on the UI thread, whatever thread posted the event. The
     * events include those the receivers above re-post through EventBusHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Actions with empty branches are accepted and ignored. An unknown action matches nothing,
        // so it does nothing.
        when (event.action) {

            "action_sync_device" -> {
                YLInfoBarManager.refresh()
            }
            "action_new_measure_data" -> {
                YLHealthHomeCardBarManager.refresh()
            }
            "action_set_weight_target", "action_measure_delete", "action_manually_data" -> {
                YLHealthHomeCardBarManager.refresh()
            }
            "action_no_unhandled_data" -> {
            }
            "action_have_unhandled_data" -> {
            }
            "action_update_user_success", "action_finish_quick_center", "action_update_user_height_data", "action_load_measure_history_success" -> {

            }
            "action_device_delete" -> {
                YLInfoBarManager.refresh()
            }
            "action_change_scale_device" -> {
                YLInfoBarManager.refresh()
            }
            "ACTION_REFRESH_FAMILY_WIDGET" -> {
            }
            "action_bind_device_list_change" -> {
                (event.t as? YLDeviceEnum)?.apply {
                    // The device list in the title bar changes first. Then the saved home tools
                    // are compared with the new binding and the card bar reloads.
                    HomePageTitleBarManager.refresh(HomePageTitleBarRefreshType.REFRESH_DEVICES)
                    checkNeedUpdateHomeToolsToServerWhenDeviceBindChanged(this)
                    YLHealthHomeCardBarManager.refresh()
                    // Only a wrist binding in the first session after registration updates the
                    // health card. The flag is cleared first, so this happens once.
                    if (this == YLDeviceEnum.WRIST) {
                        if (YLHealthDataUtils.isFirstRegistrationLogin) {
                            YLHealthDataUtils.isFirstRegistrationLogin = false
                            HomePageOtherEventManager.updateUserHelthCard()
                        }
                    }
                }
            }
            "action_bluetooth_state_changed" -> {
                YLHealthHomeCardBarManager.refresh()
                YLInfoBarManager.refresh()
                // BleCheckFlow gets the action string, so it can tell a Bluetooth switch from a
                // location switch.
                BleCheckFlow.onSwitchStateChange(event.action)
            }
            "action_main_fragment_scroll_to_top" -> {
            }
            "action_location_state_changed" -> {
                YLHealthHomeCardBarManager.refresh()
                YLInfoBarManager.refresh()
                // Location changes refresh the same bars as Bluetooth changes and feed the same
                // check flow.
                BleCheckFlow.onSwitchStateChange(event.action)
            }
            "action_app_on_background" -> {
                // Going to the background hides the screenshot window.
                HomePageDialogManager.hideScreenShotWindow()
            }
            "action_check_member_record" ->{
                HomePageNetRequest.checkMemberRecord()
            }
            "action_homepage_direct_connect" -> {
                (event.t as? ScanResult)?.apply {
                    (mContext as MainComposeActivity).mMainpageMeasureManager.directConnect(this)
                }
            }

            "action_authorization_request_from_rpk" -> {
                // 小米穿戴授权弹窗正在显示时不再重复弹出
                if (MiWearHelper.tipDialog != null && MiWearHelper.tipDialog?.isShowing == true) {
                    // While the wear-authorization tip dialog is showing, this returns from
                    // onFetchBusMsg before a second dialog opens. Nothing follows the when, so no
                    // other work is skipped.
                    return
                }
                // The auth dialog is anchored to the held activity.
                HomePageDialogManager.showXiaomiWearAuthDialog(this.mContext)
            }
            "action_popup_prize_dialog"->{
                // event.t must be a JSON string of OnPrizeBean. The cast or parse throws on the
                // main thread otherwise.
                val onPrizeDialog= Gson().fromJson(event.t as String, OnPrizeBean::class.java)
                // The dialog shows only when isPopup is 1 and count is positive. For example,
                // isPopup 1 with count 0 stays silent.
                if (onPrizeDialog.isPopup== 1&&onPrizeDialog.count>0){
                    HomePageDialogManager.showTakePrizeDialog(mContext,onPrizeDialog.count)
                }

            }
            "action_jump_to_url" -> {
                //接受通过点击推送而携带url的数据
                HomePageOtherEventManager.doPushUrlJump(mContext, true, event.t as String, false)


            }
            "action_app_on_foreground" -> {
                // Runs the requests queued for the app returning to the foreground, using this
                // activity.
                HomePageNetRequestManager.appToForeGroundRequest(mContext)
            }
            "ACTION_NEED_UPLOAD_STORAGE_DATA" -> {
                // Uploading starts and the card bar's uploading animation turns on together.
                HomePageNetRequest.uploadStorageMeasuredData(mContext)
                //告诉用户存储数据上传中
                YLHealthHomeCardBarManager.startStorageDataUploadingAnimate(true)
            }
            "ACTION_UPLOAD_STORAGE_DATA_SUCCESS" -> {
                // After a successful upload, another upload pass is scheduled 300 ms later on the
                // main looper.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    HomePageNetRequest.uploadStorageMeasuredData(mContext)
                }, 300)

                // A type-2 sync for the master user starts right away, before the delayed upload
                // runs. Its callback is empty.
                SyncMeasureDataHelper.startSyn(
                    mContext,
                    2,
                    UserManager.masterUser.userId,
                    { }
                )
            }
            "action_homepage_go_weight_service" -> {
                // The navigation bar is shown and the drop view hidden before the weight-service
                // item is selected.
                NavigationBarManager.viewModel?.changeNavigationBarShow(true)
                NavigationBarManager.viewModel?.changeHideDropView(true)
                //打开健康减重
                (mContext as? MainComposeActivity)?.setNavigationItem(NavigationItem.WEIGHT_SERVICE, "/modules/qn-plus-modules/modules-weight-mode/weight-mode-home.html?type=plan")
            }
        }
    }

    /**
     * Sends the health-tool string to the server only when it differs from the saved setting. The
     * new string is built from a list holding just the changed device, and an equal string sends
     * no request.
     */
    private fun checkNeedUpdateHomeToolsToServerWhenDeviceBindChanged(device: YLDeviceEnum) {
        val curSavedTools = UserSettingManager.fetchUserSetting().health_tool
        val curTaskStr = UserSettingManager.buildHomeToolsStringIfBindDevice(listOf(device))
        if (curSavedTools != curTaskStr) {
            HomePageNetRequest.updateUserHelthPlan(null, null, curTaskStr, { })
        }
    }

}
