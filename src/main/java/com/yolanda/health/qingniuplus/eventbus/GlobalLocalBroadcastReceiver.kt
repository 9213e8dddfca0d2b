/*
 * Turns in-process local broadcasts into app actions: most actions are re-posted as EventBus
 * string events, while push notices, Bluetooth check errors and eight-electrode impedance
 * overwrite results are handled here directly. A caller creates one receiver and calls register,
 * which subscribes it through LocalBroadcastManager with the action set from getFilter; onReceive
 * then runs for each matching broadcast until unregister is called on the same instance. The when
 * in onReceive and the filter must name the same action strings, because a branch whose action is
 * missing from the filter is never reached.
 */
package com.yolanda.health.qingniuplus.eventbus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.bugtrack.BugTrack
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.bean.PushDataBean

/**
 * 广播接受类
 */
class GlobalLocalBroadcastReceiver : BroadcastReceiver() {

    /**
     * Log tag built from the fully qualified class name and used by the push-notice logging.
     */
    val TAG = GlobalLocalBroadcastReceiver::class.java.name

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Matches the exact action string, and actions with no branch are ignored. The first seven
        // branches only forward a fixed event name through EventBusHelper, so subscribers depend
        // on those names staying the same.
        when (intent.action) {
            "BROADCAST_MEASURE_DELETE" -> EventBusHelper.post("action_measure_delete")

            "devicebroadcast_change_device" -> {
                EventBusHelper.post("action_change_scale_device")
            }

            "devicebroadcast_sync_device" -> {
                EventBusHelper.post("action_sync_device")
            }

            "broadcast_load_measure_history_success" -> {
                EventBusHelper.post("action_load_measure_history_success")
            }
            "broadcast_weight_target" -> {
                EventBusHelper.post("action_set_weight_target")
            }
            "broadcast_manually_data" -> {
                EventBusHelper.post("action_manually_data")
            }
            "MeasureConstbroadcast_new_measure_data" -> {
                EventBusHelper.post("action_new_measure_data")
            }
            "action_notice" -> {
                try {
                    // A missing extra gives null without any parsing. Any exception from parsing
                    // or from the sync calls is caught below, so a bad notice is logged and
                    // dropped instead of escaping the receiver.
                    val pushDataBean: PushDataBean? = intent.getStringExtra("key_notice_flag")?.let {
                        DataDecoderUtils.jsonToBean(it, PushDataBean::class.java)
                    }
                    QNLoggerUtils.d(TAG, pushDataBean.toString())
                    // Only pushType 2 and 3 lead to any action. Other types and a null bean are
                    // logged and otherwise ignored. Type 2 starts a measurement sync for the
                    // current user's mainUserId.
                    if (pushDataBean != null && pushDataBean.pushType == 2) {
                        SyncMeasureDataHelper.startSyn(
                            context,
                            2,
                            UserManager.curUser.mainUserId
                        )
                    } else if (pushDataBean != null && pushDataBean.pushType == 3) {
                        //收到身高测量数据
                        QNLoggerUtils.d(TAG, "收到身高测量数据")
                        // Uses the userId carried in the notice rather than the current user, then
                        // also refreshes the user info list.
                        HeightDeviceSyncHelper.getHeightRecordHistory(pushDataBean.userId)
                        UserInfoSyncHelper.getUserInfoList()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    QNLoggerUtils.d(e.localizedMessage)
                }
            }

            "ACTION_BLE_CHECK_EXCEPTION" -> {
                // A broadcast without the code extra gives 0, which matches no branch and is
                // ignored.
                val code = intent.getIntExtra("EXTRA_BLE_CHECK_CODE", 0)
                when(code) {
                    // Only these three codes are considered, and each is reported only when the
                    // master user has no bound wrist record.
                    1221,
                    1222,
                    1223 ->
                        {
                            //未绑定手环时才上报蓝牙连接错误
                            if (WristRepositoryImpl.fetchBindWrist(
                                    UserManager.masterUser.userId
                                ) == null
                            ) {
                                QNLogUtils.logAndWrite(BugTrack.TAG + " 收到蓝牙错误码 ${code}")
                                // The report name depends on whether a measurement listener is
                                // attached. With no listener the auto variant is reported.
                                if (MeasureDataManager.measureListener == null) {
                                    BugTrack.reportBugTrack("system_auto_error_disconnect")
                                } else {
                                    BugTrack.reportBugTrack("system_error_disconnect")
                                }
                            }
                        }
                }
            }
            "com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE" -> {
                // A missing scene becomes an empty string, which matches no scene below, so only
                // the shared completion handling and its log run.
                val scene = intent.getStringExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE")
                    ?: ""
                val result = intent.getBooleanExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", false)
                val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: ""

                // The outcome is handed to the pending overwrite before the scene dispatch, so
                // every scene records it; a missing result extra counts as a failure.
                EightResOverwriter.onOverwriteComplete(mac, result)
                QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"八电极秤阻抗反写是否成功: $result")

                // Only the register-user scene and the after-save abnormal-data scene disconnect
                // the scale. The before-handling and on-connect scenes only log and leave the
                // connection open.
                when (scene) {
                    "scene_register_scale_user" -> {
                        QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"注册秤端用户时的反写八电极秤阻抗操作 已结束")

                        ScaleUtils.disconnectScale(context)
                    }
                    "scene_abnormal_data_before_deal_with" -> {
                        QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"用户处理异常数据前的反写八电极秤阻抗操作  已结束")
                    }
                    "scene_abnormal_data_after_deal_with" -> {
                        QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"用户保存异常数据后的反写八电极秤阻抗操作 已结束")
                        ScaleUtils.disconnectScale(context)
                    }
                    "scene_overwrite_when_connect" -> {
                        QNLoggerUtils.recordLog(EightResOverwriter.EIGHT_OVERWRITE_TAG,"连接时进行的反写八电极秤阻抗操作  已结束")
                    }
                }
            }
        }
    }

    /**
     * Builds a new filter on each call, holding the same ten actions that onReceive handles. A new
     * branch there needs a matching addAction here.
     */
    private fun getFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("broadcast_manually_data")
            addAction("broadcast_weight_target")
            addAction("MeasureConstbroadcast_new_measure_data")
            addAction("BROADCAST_MEASURE_DELETE")
            addAction("broadcast_load_measure_history_success")
            addAction("action_notice")
            addAction("devicebroadcast_change_device")
            addAction("devicebroadcast_sync_device")
            addAction("ACTION_BLE_CHECK_EXCEPTION")
            addAction("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE")
        }
    }

    /**
     * Registers with the app-local manager, so only broadcasts sent through LocalBroadcastManager
     * in this process reach onReceive, and system broadcasts do not.
     */
    fun register(context: Context) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.registerReceiver(this, getFilter())
    }

    /**
     * Removes every registration held by this instance, so pair each register with this call on
     * the same object.
     */
    fun unregister(context: Context) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.unregisterReceiver(this)
    }
}
