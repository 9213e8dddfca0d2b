/*
 * Decodes wristband command results, which arrive as an int under extra_wrist_cmd_type and a
 * parcelable list under extra_decode_data, and reacts per command code. Nothing happens unless the
 * master user has a bound band with a non-empty MAC. Device info is saved to system config and
 * relayed. Real-time data only refreshes the sync time and goes to the listener. Day, history and
 * full health data all pass through syncDataFromWrist, which cleans each record, stores it and
 * broadcasts that new data exists. Bind, find-phone, end-call and bound-phone replies are only
 * forwarded to the WristDataListener given at construction.
 */
package com.yolanda.health.qingniuplus.wristband.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.wrist.model.WristInfo
import com.dravanex.wrist.model.response.BaseResponseData
import com.dravanex.wrist.model.response.BindPhoneInfo
import com.dravanex.wrist.model.response.WristBindStatusData
import com.dravanex.wrist.model.response.WristHealthData
import com.dravanex.wrist.model.response.WristRealData
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform

import java.util.ArrayList
import java.util.Date

/**
 * @description 手环数据广播
 */
class WristDataReceiver(private val mWristDataListener: WristDataListener) : BroadcastReceiver() {
    private val TAG = "WristDataReceiver"

    /**
     * Each branch uses only the first element of its decoded list.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Looked up on every broadcast using the master user id from mUserId.
        val bindWrist : WristbandBindBean? = WristRepositoryImpl.fetchBindWrist(mUserId)
        if (TextUtils.isEmpty(bindWrist?.mac)) return

        // 0 is the fallback when the extra is absent; it matches no branch, so the broadcast is
        // ignored.
        val curCmd = intent.getIntExtra("extra_wrist_cmd_type", 0)
        when (curCmd) {
            //手环扫描设备信息接口
            1001 -> {
                val wristInfos = intent.getParcelableArrayListExtra<WristInfo>("extra_decode_data")
                val wristInfo = wristInfos?.get(0)
                QNLogUtils.logAndWrite(TAG, "手环的设备信息：$wristInfo")
                wristInfo?.let {
                    // Version and battery values are stored in system config per master user.
                    SystemConfigRepositoryImpl.saveValue("wrist_sync_ble_version", it.bleVersion, mUserId)
                }
                wristInfo?.let {
                    SystemConfigRepositoryImpl.saveValue("wrist_sync_firmwareVersion", it.firmwareVersion, mUserId)
                }
                wristInfo?.let {
                    SystemConfigRepositoryImpl.saveValue("wrist_sync_battery", it.batteryInfo, mUserId)
                }
                // A null list stops here after nothing was saved, so neither the refresh broadcast
                // nor the listener call happens.
                if (wristInfos == null) return
                WristRepositoryImpl.updateWristInfoFromConnectWrist(mUserId, wristInfos[0].firmwareVersion)
                // Sent after the firmware version is updated in the repository, so receivers of
                // broadcast_wrist_info_refresh read the new value.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_wrist_info_refresh"))
                mWristDataListener.onFetchWristInfo(wristInfos[0])
            }
            //获取手环的实时数据接口
            1011 -> {
                // An empty list returns early, while a null list passes through but, having no
                // element, only saves the sync time.
                val wristDatas = intent.getParcelableArrayListExtra<WristRealData>("extra_decode_data")
                if (wristDatas != null) {
                    if (wristDatas.isEmpty()) {
                        return
                    }
                }
                val wristData = wristDatas?.get(0)
                QNLogUtils.logAndWrite(TAG, "收到了实时数据--datas:$wristData")
                // The sync time is refreshed before the null check, so it advances even when no
                // real-time data reaches the listener.
                SystemConfigRepositoryImpl.saveValue("wrist_sync_time", Date().time, mUserId)
                if (wristData != null) {
                    mWristDataListener.onFetchRealTimeData(wristData)
                }

            }
            //获取当天数据
            1004 -> {
                // Day data: an empty list returns without calling the listener, while a null list
                // skips saving but still calls onFetchWristData.
                val wristDatas = intent.getParcelableArrayListExtra<WristHealthData>("extra_decode_data")
                if (wristDatas != null) {
                    if (wristDatas.isEmpty()) {
                        return
                    }
                }

                QNLogUtils.logAndWrite(TAG, "当天的数据：$wristDatas")
                if (wristDatas != null) {
                    syncDataFromWrist(context, wristDatas)
                }
                mWristDataListener.onFetchWristData()
            }
            //获取历史数据
            1005 -> {
                // Handled the same way as day data; only the log label differs.
                val wristDatas = intent.getParcelableArrayListExtra<WristHealthData>("extra_decode_data")
                if (wristDatas != null) {
                    if (wristDatas.isEmpty()) {
                        return
                    }
                }
                QNLogUtils.logAndWrite(TAG, "历史数据：$wristDatas")
                if (wristDatas != null) {
                    syncDataFromWrist(context, wristDatas)
                }
                mWristDataListener.onFetchWristData()
            }
            //获取全部数据
            1006 -> {
                // Handled the same way as day data; only the log label differs.
                val wristDatas = intent.getParcelableArrayListExtra<WristHealthData>("extra_decode_data")
                if (wristDatas != null) {
                    if (wristDatas.isEmpty()) {
                        return
                    }
                }
                QNLogUtils.logAndWrite(TAG, "全部数据：$wristDatas")
                if (wristDatas != null) {
                    syncDataFromWrist(context, wristDatas)
                }
                mWristDataListener.onFetchWristData()
            }
            //配对手环
            1008 -> {
                val bindStatusDatas = intent.getParcelableArrayListExtra<WristBindStatusData>("extra_decode_data")
                // Only bind statuses 103 and 102 reach the listener; any other status, or a null
                // list, is ignored.
                val bindStatusData = if (bindStatusDatas != null) bindStatusDatas[0] else null
                val bindStatus = bindStatusData?.bindStatus
                when (bindStatus) {
                    103 -> {
                        //已经被绑定
                        mWristDataListener.onWristBindOther()
                    }

                    102 -> {
                        //需要长按确认绑定
                        mWristDataListener.onWristNeedLongPress()
                    }
                }
            }
            //查找手机
            2012 -> {
                val wristCmdTypes = intent.getParcelableArrayListExtra<BaseResponseData>("extra_decode_data")
                // onFindPhone needs the first reply's type to echo 2012; a null list or any other
                // type calls onUnFindPhone instead.
                val wristCmdType = if (wristCmdTypes != null) wristCmdTypes[0] else null
                if (wristCmdType != null && wristCmdType.type == 2012) {
                    mWristDataListener.onFindPhone()
                } else {
                    mWristDataListener.onUnFindPhone()
                }
            }
            //结束挂电话
            1015 -> {
                val wristCmdTypes = intent.getParcelableArrayListExtra<BaseResponseData>("extra_decode_data")
                val wristCmdType = if (wristCmdTypes != null) wristCmdTypes[0] else null
                // Only a reply whose type echoes 1015 ends the call; otherwise no listener method
                // is called.
                if (wristCmdType != null && wristCmdType.type == 1015) {
                    mWristDataListener.onNeedEndCallPhone()
                }
            }
            //设置绑定手机信息
            1010 -> {
                val bindPhoneInfo = intent.getParcelableArrayListExtra<BindPhoneInfo>("extra_decode_data")
                val phoneInfo = if (bindPhoneInfo != null) bindPhoneInfo[0] else null
                if (phoneInfo != null) {
                    mWristDataListener.onBindPhoneInfo(phoneInfo)
                }
            }
        }
    }

    /**
     * 保存手环同步的数据
     * @param context 上下文
     * @param list 手环数据
     */
    private fun syncDataFromWrist(context: Context, list: ArrayList<WristHealthData>) {
        // Callers already return on an empty list; this keeps an empty list from triggering a save
        // and the sync broadcast.
        if (list.isEmpty()) {
            return
        }
        // map edits each WristHealthData in place before converting it, so the objects in the
        // caller's list are changed too.
        val wristDatas = list.map {
            //删除尾部分号
            if (!TextUtils.isEmpty(it.sport_record) && it.sport_record.endsWith(";")) {
                // Drops one trailing semicolon, for example "a;b;" becomes "a;b"; a second
                // trailing semicolon would remain.
                it.sport_record = it.sport_record.substring(0, it.sport_record.length - 1)
            }
            //删除尾部分号
            if (!TextUtils.isEmpty(it.sleep_record) && it.sleep_record.endsWith(";")) {
                it.sleep_record = it.sleep_record.substring(0, it.sleep_record.length - 1)
            }
            if (!TextUtils.isEmpty(it.heart_rate_record) && it.heart_rate_record.endsWith(";")) {
                it.heart_rate_record = it.heart_rate_record.substring(0, it.heart_rate_record.length - 1)
            }
            // 异常数据处理
            it.refactorSleepRecord()
            //13位及以上为毫秒，转换成秒
            if (it.sleep_start_time.toString().length >= 13) {
                // A value with 13 or more digits is taken as milliseconds, so 1700000000000
                // becomes 1700000000, while a 10-digit seconds value is left alone.
                it.sleep_start_time /= 1000
            }
            if (it.sleep_end_time.toString().length >= 13) {
                it.sleep_end_time /= 1000
            }
            // Converted with the master user id, so the saved records belong to that user.
            WristbandTransform.toWristData(it, mUserId)
        }
        //保存手环数据并记录同步时间
        WristRepositoryImpl.saveWristData(mUserId, wristDatas)
        // The sync time is written only after the save, and then BROADCAST_SYNC_WRIST_DATA tells
        // local receivers that new data is stored.
        SystemConfigRepositoryImpl.saveValue("wrist_sync_time", Date().time, mUserId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("BROADCAST_SYNC_WRIST_DATA"))
    }

    /**
     * 获取当前用户id
     */
    private val mUserId: String
        get() = UserManager.masterUser.userId

    /**
     * 手环数据回调接口
     */
    interface WristDataListener {
        //获取手环数据
        fun onFetchWristData()

        //获取实时数据
        fun onFetchRealTimeData(wristData: WristRealData)

        //手环已经被其他用户绑定
        fun onWristBindOther()

        //手环需要长按确认
        fun onWristNeedLongPress()

        //获取手环信息
        fun onFetchWristInfo(wristInfo: WristInfo)

        //停止查找手机
        fun onUnFindPhone()

        //查找手机
        fun onFindPhone()

        //结束挂电话
        fun onNeedEndCallPhone()

        //设置绑定手机
        fun onBindPhoneInfo(info: BindPhoneInfo)
    }
}
