/*
 * Receives MiPush callbacks for registration, command results and notifications, and logs what
 * they report. onReceiveRegisterResult is the only path that forwards a token, handing a
 * successful regId to XiaomiPush.onGetToken. onCommandResult also sees register but only stores
 * and logs it. Every command outcome is acted on only when its resultCode is 0.
 */
package com.yolanda.health.qingniuplus.push.xiaomi

import android.content.Context
import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * Keeps the last reported values in private fields. Apart from a registered regId, which goes on
 * as the push token, they are only logged, never returned, so each receiver instance holds its own
 * copy.
 */
class XiaomiMessageReceiver: PushMessageReceiver() {

    private val mResultCode: Long = -1L

    /**
     * Each field is overwritten by the latest matching callback on this instance, including with
     * null when an argument is missing.
     */
    private var mRegId: String? = null
    private var mTopic:String? = null
    private var mAlias: String? = null
    private var mUserAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var mCommand: String? = null
    private var mReason: String? = null
    private var mMessage: String? = null

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // If commandArguments is null or empty, token is null. A successful register then sets
        // mRegId to null and does not call onGetToken.
        val token = if (!arguments.isNullOrEmpty() && arguments.size > 0) arguments[0] else null
        val topicAlias: String? =
            if (!arguments.isNullOrEmpty() && arguments.size > 1) arguments[1] else null
        // Only a successful register (resultCode 0) stores the regId and forwards it as the push
        // token; failures are dropped without a log.
        if ("register" == command) {
            if (message.resultCode.toInt() == 0) {
                mRegId = token
                if (token != null) {
                    XiaomiPush.onGetToken(token)
                }
            }
        }
    }

    /**
     * Only the first non-empty value among topic, alias and userAccount is recorded and logged,
     * checked in that order. A message carrying both a topic and an alias logs just the topic.
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        QNLoggerUtils.d(TAG, "notification message clicked")
        mMessage = message.content
        QNLoggerUtils.d(TAG, "content: $mMessage")
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
            QNLoggerUtils.d(TAG, "topic: $mTopic")
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
            QNLoggerUtils.d(TAG, "alias: $mAlias")
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
            QNLoggerUtils.d(TAG, "account: $mUserAccount")
        }
    }

    /**
     * Uses the same selection as a click, applied when the notification is delivered rather than
     * when it is tapped.
     */
    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        QNLoggerUtils.d(TAG, "notification message arrived")
        mMessage = message.content
        QNLoggerUtils.d(TAG, "content: $mMessage")
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
            QNLoggerUtils.d(TAG, "topic: $mTopic")
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
            QNLoggerUtils.d(TAG, "alias: $mAlias")
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
            QNLoggerUtils.d(TAG, "account: $mUserAccount")
        }
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        QNLoggerUtils.d(TAG, "command result")
        val command = message.command
        QNLoggerUtils.d(TAG, "command: $command")
        val arguments = message.commandArguments
        QNLoggerUtils.d(TAG, "arguments: ${arguments.joinToString(",", "[", "]") { it }}")
        // The first argument carries the value each command sets (regId, alias or topic). The
        // second is used only by accept-time.
        val token = if (arguments.size > 0) arguments[0] else null
        val topicAlias = if (arguments.size > 1) arguments[1] else null
        // Commands not listed here, and any branch whose resultCode is not 0, leave the fields
        // unchanged after the command and arguments have been logged.
        when (command) {
            "register" -> {
                if (message.resultCode.toInt() == 0) {
                    // The regId is stored and logged only; the token is forwarded from
                    // onReceiveRegisterResult.
                    mRegId = token
                    QNLoggerUtils.d(TAG, "regId: $mRegId")
                }
            }
            "set-alias" -> {
                if (message.resultCode.toInt() == 0) {
                    mAlias = token
                    QNLoggerUtils.d(TAG, "alias: $mAlias")
                }
            }
            "unset-alias" -> {
                if (message.resultCode.toInt() == 0) {
                    // An unset also writes the returned alias into mAlias rather than clearing it.
                    mAlias = token
                    QNLoggerUtils.d(TAG, "unset alias: $mAlias")
                }
            }
            "subscribe-topic" -> {
                if (message.resultCode.toInt() == 0) {
                    mTopic = token
                    QNLoggerUtils.d(TAG, "topic: $mTopic")
                }
            }
            "unsubscibe-topic" -> {
                if (message.resultCode.toInt() == 0) {
                    mTopic = token
                    QNLoggerUtils.d(TAG, "unsubscribe topic: $mTopic")
                }
            }
            "accept-time" -> {
                if (message.resultCode.toInt() == 0) {
                    // With arguments [a, b], the window logs as "a - b". With a single argument,
                    // mEndTime becomes null and the log ends in "- null".
                    mStartTime = token
                    mEndTime = topicAlias
                    QNLoggerUtils.d(TAG, "accept time: $mStartTime - $mEndTime")
                }
            }
        }
    }

    companion object {
        private val TAG = this::class.java.simpleName
    }
}
