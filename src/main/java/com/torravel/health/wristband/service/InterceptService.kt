/*
 * Forwards selected phone notifications to a paired wristband and keeps the listener service
 * alive. The system delivers each posted notification to onNotificationPosted, which filters it by
 * package, post time and user state. It then fills a WristMsg with the title and text, and
 * setTypeAndSendCmd sends it only for two package names whose per-user reminder setting is on. On
 * start the service checks that it is running in this process and re-toggles its own component if
 * not. On destroy it restarts itself or sets a shared flag, depending on whether the app is in the
 * background.
 */
package com.torravel.health.wristband.service

import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.NotificationBuild
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristMsg
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.service.NotificationCollectorMonitorService
import kotlin.math.abs

class InterceptService : NotificationListenerService() {

    /**
     * On O and above, startSyn launches this service with startForegroundService, which requires a
     * startForeground call. The service is promoted and at once demoted, so its notification does
     * not stay. A failure here is only logged, and the collector check still runs. START_STICKY
     * asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(1, NotificationBuild(this).sendNotification(
                    "轻牛健康",
                    "正在同步设备和数据"
                ))
                stopForeground(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            QNLogUtils.logAndWrite("InterceptService", "手环消息通知服务启动失败")
        }
        ensureCollectorRunning()
        QNLoggerUtils.d(TAG, "onStartCommand")
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    /**
     * Looks for this exact component with this process's pid among the running services. It
     * toggles the component only when no match is found. If getRunningServices returns null, the
     * method returns without toggling.
     */
    private fun ensureCollectorRunning() {
        val collectorComponent = ComponentName(this, InterceptService::class.java)
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var collectorRunning = false
        val runningServices = activityManager.getRunningServices(Int.MAX_VALUE) ?: return
        for (service in runningServices) {
            if (service.service == collectorComponent && service.pid == Process.myPid()) {
                collectorRunning = true
            }
        }
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "ensureCollectorRunning：$collectorRunning")

        if (!collectorRunning) {
            toggleNotificationListenerService()
        }
    }

    /**
     * Disabling first and then enabling makes the enable step a real change of state, and the
     * component is left enabled. Swapping the two calls would leave the listener disabled.
     * DONT_KILL_APP keeps the app's process alive during both calls.
     */
    private fun toggleNotificationListenerService() {
        val thisComponent = ComponentName(this, InterceptService::class.java)
        val pm = packageManager
        pm.setComponentEnabledSetting(
            thisComponent,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        pm.setComponentEnabledSetting(
            thisComponent,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "toggleNotificationListenerService")
    }


    /**
     * onBind, onUnbind and onRebind only log and return the base class result unchanged.
     */
    override fun onBind(mIntent: Intent): IBinder? {
        val mIBinder = super.onBind(mIntent)
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "onBind")
        return mIBinder
    }


    override fun onUnbind(mIntent: Intent): Boolean {
        val mOnUnbind = super.onUnbind(mIntent)
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "onUnbind")
        return mOnUnbind
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "onRebind")

    }

    /**
     * When the app is in the background, the service only raises isNeedReStart instead of
     * restarting itself. Either way the monitor service is started before the base teardown.
     */
    override fun onDestroy() {
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "onDestroy")
        if (BaseApplication.isNowInBackground()) {
            isNeedReStart = true
        } else {
            startSyn(this)
        }
        NotificationCollectorMonitorService.startSyn(this)
        super.onDestroy()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "onNotificationPosted--包内容:$sbn")
        val notification = sbn.notification ?: return
        if (sbn.packageName == null) {
            return
        }
        if (abs(sbn.notification.`when` - System.currentTimeMillis()) > 10000) {
            return
        }
        if (!UserManager.checkUserInit()) {
            QNLoggerUtils.d(InterceptService::class.java.simpleName, "当前用户未初始化完成")
            return
        }
        val bean = WristRepositoryImpl.fetchBindWrist(UserManager.curUser.userId)
        // A bound wristband uses the new path; without a MAC nothing is sent
        if (bean != null) {
            if (bean.mac.length > 0) {
                QNLoggerUtils.d(InterceptService::class.java.simpleName, "发送新版通知")
                sendIdoNotification(sbn)
            }
            return
        }
        // Legacy path: a missing title or text stays an empty string, and a null extras bundle
        // leaves both fields at their WristMsg defaults.
        val wristMsg = WristMsg()
        val extras = notification.extras
        if (extras != null) {
            wristMsg.notificationText = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
            wristMsg.notificationTitle = extras.getString(Notification.EXTRA_TITLE) ?: ""
        }
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "发送旧版通知")
        setTypeAndSendCmd(sbn, wristMsg)
    }

    //新版接口发送消息通知
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun sendIdoNotification(sbn: StatusBarNotification) {
        // The title is read as a String and the text as a CharSequence, so styled text is
        // flattened with toString before it is sent.
        val extras = sbn.notification.extras
        val notificationTitle = extras.getString(Notification.EXTRA_TITLE)
        val notificationText = extras.getCharSequence(Notification.EXTRA_TEXT)
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "sendIdoNotification--notificationTitle:$notificationTitle")
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "sendIdoNotification--notificationText:$notificationText")
        val wristMsg = WristMsg()
        wristMsg.notificationTitle = notificationTitle ?: ""
        wristMsg.notificationText = notificationText?.toString() ?: ""
        setTypeAndSendCmd(sbn, wristMsg)
    }

    /**
     * Nothing is sent when both the title and the text are empty. Notifications from any package
     * other than the two checked below are also ignored.
     */
    private fun setTypeAndSendCmd(sbn: StatusBarNotification, wristMsg: WristMsg) {
        val packageName = sbn.packageName
        val notificationText = wristMsg.notificationText
        if (TextUtils.isEmpty(wristMsg.notificationTitle) && TextUtils.isEmpty(notificationText)) {
            return
        }
        // The text is cut to its first 50 characters and then trimmed, so it can end up shorter.
        // For example, 80 characters whose 50th is a space become 49.
        if (notificationText.length > 50) {
            wristMsg.notificationText = notificationText.substring(0, 50).trim()
        }
        QNLoggerUtils.d(InterceptService::class.java.simpleName, "packageName:$packageName------wristMsg:$wristMsg")
        if (sbn.packageName == "com.tencent.mobileqq") {
            // Each reminder setting defaults to false, so a package is forwarded only after that
            // user has turned it on.
            if (BandConfigRepositoryImpl.getBooleanValue("key_intelligent_reminder_qq", false, UserManager.curUser.userId)) {
                // QQ message type
                wristMsg.msgType = 4
                WristSendManager.getInstance(this).sendMessageRemind(wristMsg)
            }
        } else if (sbn.packageName == "com.tencent.mm") {
            if (BandConfigRepositoryImpl.getBooleanValue("key_intelligent_reminder_wechat", false, UserManager.curUser.userId)) {
                // WeChat message type
                wristMsg.msgType = 3
                WristSendManager.getInstance(this).sendMessageRemind(wristMsg)
            }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
    }

    /**
     * isNeedReStart is a process-wide mutable flag that is set in onDestroy and never cleared in
     * this class.
     */
    companion object {
        private const val TAG = "InterceptService"
        var isNeedReStart = false
        private const val NOTICE_ID = 10001

        /**
         * 启动服务
         */
        @JvmStatic
        fun startSyn(context: Context) {
            val intent = Intent(context, InterceptService::class.java)
            // Starting a service from the background on O and above requires
            // startForegroundService. That call is paired with the startForeground call in
            // onStartCommand.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
