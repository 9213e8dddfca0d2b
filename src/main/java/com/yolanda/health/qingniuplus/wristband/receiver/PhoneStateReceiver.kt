/*
 * Turns phone-state broadcasts into wristband call alerts. When the phone rings, it stores the
 * incoming number. If the saved call-remind switch is on, it posts message 2003 carrying that
 * number to the wrist handler, delayed by the saved interval when one exists. Off-hook and idle
 * both withdraw a pending 2003, and idle also tells the band to hang up. After each broadcast it
 * compares the new state with the one stored last time, sends a missed-call notice when ringing
 * went straight to idle, and then stores the new state.
 */
package com.yolanda.health.qingniuplus.wristband.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Message
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristCallPhone
import com.dravanex.wrist.model.WristMsg
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager

/**
 * @description 电话状态广播
 */
class PhoneStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        QNLoggerUtils.d(TAG, "intentAction:${intent.action}")
        when (intent.action) {
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                //当前拨打电话状态
                val phoneStatusNow = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                // In the ringing branch an uninitialised user returns from onReceive, so the state
                // save at the end is skipped and the stored previous state stays unchanged.
                when (phoneStatusNow) {
                    /**
                     * 来电响铃中
                     */
                    TelephonyManager.EXTRA_STATE_RINGING -> {
                        //用户未初始化时不执行
                        if (!UserManager.checkUserInit()) return
                        //来电号码
                        var callPhoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                        //如果来电号码为空 则赋值一个空白值
                        if (TextUtils.isEmpty(callPhoneNumber)) {
                            // A blank space keeps a non-empty value under wrist_phone_number,
                            // which the missed-call branch later reads as the notification title.
                            callPhoneNumber = " "
                        }
                        QNLoggerUtils.d(TAG, "phoneNumber: $callPhoneNumber")
                        // Saved on every ringing call, even with alerts switched off, so a later
                        // idle broadcast can title the missed-call notice with this number.
                        BandConfigRepositoryImpl.saveValue("wrist_phone_number", callPhoneNumber ?: " ")
                        //读取来电提醒开关及延迟时间
                        val userId = UserManager.curUser.userId
                        val mIsCall = BandConfigRepositoryImpl.getBooleanValue("key_call_phone_status", false, userId)
                        val userId2 = UserManager.curUser.userId
                        // -1 means no delay was saved; a stored 3000, for example, holds the alert
                        // back 3000 ms, so answering within that time lets the off-hook branch
                        // remove it before it fires.
                        val mTime = BandConfigRepositoryImpl.getLongValue("key_call_phone_space_item", -1L, userId2)
                        if (mIsCall) {
                            val wristCallPhone = WristCallPhone()
                            wristCallPhone.userPhone = callPhoneNumber
                            val msg = Message()
                            // 2003 is the same code the off-hook and idle branches remove, so
                            // these values must stay matched.
                            msg.what = 2003
                            msg.obj = wristCallPhone
                            val wristHandler = WristHandlerManager.getWristHandler()
                            if (mTime != -1L) {
                                // When getWristHandler returns null the alert is not posted at
                                // all.
                                wristHandler?.sendMessageDelayed(msg, mTime)
                            } else {
                                wristHandler?.sendMessage(msg)
                            }
                        }
                    }
                    /**
                     * 当拨打电话后
                     */
                    TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                        //摘机后取消尚未发出的来电提醒
                        WristHandlerManager.getWristHandler()?.removeMessages(2003)
                    }
                    /**
                     * 当挂断电话后
                     */
                    TelephonyManager.EXTRA_STATE_IDLE -> {
                        // Clears an alert still waiting out its delay when the call ends before it
                        // fires.
                        WristHandlerManager.getWristHandler()?.removeMessages(2003)
                        WristSendManager.getInstance(context).hangUp()
                    }
                }
                //获取来电上次状态
                val preStatus = BandConfigRepositoryImpl.getStringValue("wrist_phone_state", TelephonyManager.EXTRA_STATE_IDLE)
                // Ringing followed directly by idle means the call was never answered, since an
                // answered call passes through off-hook first; the notice also needs the first
                // flag returned by initCallRemind to be true.
                QNLoggerUtils.d(TAG, "$phoneStatusNow ---- $preStatus")
                //判断是否为未接来电 手环未接来电提醒 - 回调结束
                if (phoneStatusNow == TelephonyManager.EXTRA_STATE_IDLE
                    && preStatus == TelephonyManager.EXTRA_STATE_RINGING
                    && BandConfigUtils.initCallRemind()[0]) {
                    //上次记录的来电号码
                    val phoneNumber: String = BandConfigRepositoryImpl.getStringValue("wrist_phone_number", " ")
                    //未接来电
                    val msg = WristMsg()
                    msg.msgType = 2
                    msg.notificationTitle = phoneNumber
                    msg.notificationText = "未接来电"
                    WristSendManager.getInstance(context).sendMessageRemind(msg)
                }
                //记录状态 留作下次判断
                phoneStatusNow?.let { BandConfigRepositoryImpl.saveValue("wrist_phone_state", it) }
            }
        }
    }

    companion object {
        private const val TAG = "PhoneStateReceiver"
    }
}
