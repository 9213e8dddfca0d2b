/*
 * Schedules and posts reminder notifications of two kinds: regular reminders (openFlag 1) at a
 * fixed time on listed weekdays, and smart water reminders (openFlag 2) that repeat at an interval
 * between a start and an end time. Callers reach the single shared instance through getInstance,
 * which replaces the weakly held context on every call, so each method uses the context passed
 * most recently. setAlarm checks the AlarmConfig and cancels any alarm with the same noticeId. It
 * then works out the next trigger time and schedules one exact wake-up broadcast to AlarmReceiver,
 * with the config attached as JSON. showNotificationAndSetRepeatAlarm posts the notification and
 * then calls setAlarm again, so reminders keep repeating. updateWaterRemindAlarm stamps the stored
 * smart config under "water_notice_open_key" before it reschedules.
 */
package com.yolanda.health.qingniuplus.alarm

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.PermissionCenter
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ThreadLocalRandom

/**
 * The private constructor means the only instance is the one held by InstanceHelper.instance.
 */
class QNAlarmManager private constructor() {

    /**
     * Resolved from the context held at its first access and kept after that, so getInstance must
     * have run before any alarm call. Later context swaps do not change which AlarmManager is
     * used.
     */
    private val mManager: AlarmManager by lazy {
        val context: Context? = mContext!!.get()
        context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    companion object {
        const val TAG = "QNAlarmManager"

        const val mChannelId = "QNAlarmNotificationChannelId"
        const val mChannelName = "QNAlarmNotificationChannel"
        const val mChannelDesc = "QNAlarmNotificationChannelDesc"
        const val ALARM_CONFIG = "alarm_config"

        /**
         * Replaced on each getInstance call and read again by every method at call time. A
         * WeakReference does not keep the context reachable, so get() may return null once it has
         * been collected.
         */
        var mContext: WeakReference<Context>? = null

        /**
         * Clears the previous reference and stores the new context before it returns the shared
         * instance, so the caller's context becomes the one every later call uses.
         */
        fun getInstance(context: Context): QNAlarmManager {
            mContext?.clear()
            mContext = WeakReference(context)
            return InstanceHelper.instance
        }
    }

    /**
     * The holder object is initialised on its first access, which yields one QNAlarmManager shared
     * by all callers of getInstance.
     */
    object InstanceHelper {
        val instance = QNAlarmManager()
    }

    /**
     * 检查AlarmConfig参数的合法性
     */
    private fun checkAlarmConfig(config: AlarmConfig?): Boolean {
        // 第一步 检验config
        if (config == null) {
            // The checks run in a fixed order, and the first one that fails logs and returns
            // false. No format check is done here on remindTime, weekdayArray or the timeRange
            // strings, so a malformed value only fails later, inside setAlarm's try.
            QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：config不能为空")
            return false
        }
        // 第二步 检验openFlag
        if (config.openFlag == 1) {
            // 第三步 检验regularNotice
            val regularNotice: AlarmConfig.RegularNotice? = config.regularNotice
            // A regular reminder needs a regularNotice with a positive noticeId, non-empty content
            // and a non-empty remindTime.
            if (regularNotice == null) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：regularNotice不能为空")
                return false
            }
            // 第四步 检验noticeId、content、remindTime
            if (regularNotice.noticeId <= 0) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：noticeId（${regularNotice.noticeId}）不正确")
                return false
            }
            if (regularNotice.content.isEmpty()) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：content不能为空")
                return false
            }
            if (regularNotice.remindTime.isEmpty()) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：remindTime不能为空")
                return false
            }
        } else if (config.openFlag == 2) {
            // 第三步 检验smartNotice
            val smartNotice: AlarmConfig.SmartNotice? = config.smartNotice
            // A smart reminder needs a smartNotice with a positive noticeId, non-empty content and
            // a timeRange; remindTime is not consulted on this path.
            if (smartNotice == null) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：smartNotice不能为空")
                return false
            }
            // 第四步 检验noticeId、content、timeRange
            if (smartNotice.noticeId <= 0) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：noticeId（${smartNotice.noticeId}）不正确")
                return false
            }
            if (smartNotice.content.isEmpty()) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：content不能为空")
                return false
            }
            if (smartNotice.timeRange == null) {
                QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：timeRange不能为空")
                return false
            }
        } else {
            // Any openFlag other than 1 or 2 counts as switched off, so setAlarm and
            // showNotificationAndSetRepeatAlarm return without acting.
            QNLoggerUtils.d(TAG, "checkAlarmConfig, 参数校验失败：openFlag处于未开启状态")
            return false
        }
        // 第五步 结果合情合理，返回校验成功标识
        return true
    }

    /**
     * 从列表里获取今日内容
     * 例：周二和周日显示不同内容
     */
    private fun getTodayNoticeContent(contentList: List<String>, weekdayArrayString: String): String {
        // Any failure while parsing, such as a weekday token that is not an integer, lands in the
        // catch and yields an empty string.
        try {
            // content为空返回空字符串
            if (contentList.isEmpty()) {
                return ""
            }
            // content只有一条直接返回
            if (contentList.size == 1) {
                return contentList[0]
            }
            // [1,2,2] 和 [周一，周二，周二]
            // ["周六内容"，"其他时间内容"]
            // ["周一，周三，周五“"，"周二，周四,周日“]

            // 第一步，解析约定好的周几逻辑。 例：weekdayArray = "1;2;5"，拆分为List = [1,2,5]
            val weekdayArray: List<String> = weekdayArrayString.split(";")
            // Splitting "1;2;5" gives [1,2,5]. A weekday's position in this list picks the content
            // at the same position in contentList.
            val weekList: MutableList<Int> = mutableListOf()
            for (day in weekdayArray) {
                weekList.add(day.toInt())
            }

            // 第二步，获取今日周几（周一为1，周日为7）
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = Date()
            // Calendar counts Sunday as 1 and Saturday as 7; this remaps the days so Monday is 1
            // and Sunday is 7, matching the weekday strings.
            val todayWeek: Int = when (calendar[Calendar.DAY_OF_WEEK]) {
                Calendar.MONDAY -> 1
                Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3
                Calendar.THURSDAY -> 4
                Calendar.FRIDAY -> 5
                Calendar.SATURDAY -> 6
                Calendar.SUNDAY -> 7
                else -> 0
            }

            // 第三步，如果第一步获取的list不包含第二步获取的todayWeek，直接获取contentList的第一个元素
            val index: Int = weekList.indexOf(todayWeek)
            // With weekdayArray "2;7" and content ["A","B"], Sunday finds index 1 and gives "B",
            // while Monday is not found and gives "A". With "1;2;3" and only two entries,
            // Wednesday's index 2 is out of range, so "A" is used.
            return if (index >= 0 && index < contentList.size) {
                // 今天有设置提醒
                contentList[index]
            } else {
                // 今天没有设置提醒
                contentList[0]
            }
        } catch (e: java.lang.Exception) {
            // 如果解析的过程出现异常，返回空，什么也不显示
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 是否是当前星期指定的某一天
     */
    private fun isSpecifiedWeekDay(currentTime: Calendar, weekdayList: MutableList<Int>): Boolean {
        // 周一为1，周日为7
        val weekday: Int = when (currentTime[Calendar.DAY_OF_WEEK]) {
            // Uses the same Monday=1 to Sunday=7 mapping as getTodayNoticeContent, so both read
            // weekday lists the same way.
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            Calendar.SUNDAY -> 7
            else -> 0
        }
        // True only when the calendar's weekday appears in the list parsed from weekdayArray.
        return weekdayList.contains(weekday)
    }

    /**
     * 取消指定id的闹钟
     */
    fun cancelAlarm(id: Int) {
        try {
            // Ids of zero or below are ignored; checkAlarmConfig only lets positive noticeIds
            // through.
            if (id <= 0) {
                QNLoggerUtils.d(TAG, "cancelAlarm failed,  id不能小于0")
                return
            }
            QNLoggerUtils.d(TAG, "cancelAlarm,   id = $id")
            // The request code is the noticeId and the intent targets AlarmReceiver, as in
            // setAlarm. AlarmManager.cancel matches on these, ignoring the extras.
            val intentAND = Intent(mContext?.get(), AlarmReceiver::class.java)
            val flag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            val sender = PendingIntent.getBroadcast(mContext?.get(), id, intentAND, flag)
            mManager.cancel(sender)
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so a failed cancel does not stop setAlarm from
            // going on.
            e.printStackTrace()
            QNLoggerUtils.d(TAG, "cancelAlarm, 发生异常:  ${e.localizedMessage}")
        }
    }

    /**
     * 设置闹钟，精确闹钟可用的情况下执行的
     */
    fun setAlarm(config: AlarmConfig) {
        // Any exception, including number parsing of weekdays or "HH:mm" strings, is logged and
        // ends the call. A failure while parsing comes before cancelAlarm, so the earlier alarm is
        // left in place.
        try {
            // 校验参数
            if (!checkAlarmConfig(config)) {
                return
            }

            // 从config中取出ids，hour，minute，满足约定好的需求
            val ids: MutableList<Int>
            val noticeId: Int
            var hour: Int // 要设置的小时
            var minute: Int // 要设置的分钟
            var endHour = 0 // 智能饮水的结束小时
            var endMinute = 0 // 智能饮水的结束分钟
            var timeInterval = 0f // 智能饮水需要为 0 或者 整数 或者 0.5
            // For a regular reminder, weekdayArray "1;3" gives ids [1,3] and remindTime "08:30"
            // gives hour 8 and minute 30.
            if (config.openFlag == 1) {// 打开普通闹钟
                val regularNotice = config.regularNotice!!
                ids = mutableListOf()
                val weekdayArray: List<String> = regularNotice.weekdayArray.split(";")
                for (day in weekdayArray) {
                    ids.add(day.toInt())
                }
                noticeId = regularNotice.noticeId
                hour = regularNotice.remindTime.split(":")[0].toInt()
                minute = regularNotice.remindTime.split(":")[1].toInt()
            } else {// 打开智能饮水的闹钟
                // For a smart reminder, the timeRange start supplies hour and minute and the end
                // supplies the latest time of day; timeInterval is in hours.
                val smartNotice = config.smartNotice!!
                ids = mutableListOf()
                val weekdayArray: List<String> = smartNotice.weekdayArray.split(";")
                for (day in weekdayArray) {
                    ids.add(day.toInt())
                }
                noticeId = smartNotice.noticeId
                hour = smartNotice.timeRange!!.start.split(":")[0].toInt()
                minute = smartNotice.timeRange!!.start.split(":")[1].toInt()
                endHour = smartNotice.timeRange!!.end.split(":")[0].toInt()
                endMinute = smartNotice.timeRange!!.end.split(":")[1].toInt()
                timeInterval = smartNotice.timeInterval
            }
            // 所有必要参数提取完毕 ###############
            QNLoggerUtils.e(TAG, "setAlarm, 传入的AlarmConfig为 $config")
            QNLoggerUtils.e(TAG, "setAlarm, 设置闹钟前先把上一个相同id的闹钟取消掉")
            // 设置相同id的闹钟前，先把之前的闹钟取消，如果没有这句，用户在修改提醒时，会开启多个闹钟
            cancelAlarm(noticeId)

            // If the context has been collected, the call returns here; the old alarm is already
            // cancelled and no new one is set.
            val context = mContext?.get() ?: return
            val hasAlarmPermission = PermissionCenter.hasScheduleExactAlarmPermission(context)
            val hasNotification = PermissionCenter.isSendNotificationSwitchOn(context)
            // 精准闹钟权限和通知开关都打开才设置闹钟
            if (hasAlarmPermission && hasNotification) {
                val intent = Intent(mContext?.get(), AlarmReceiver::class.java)
                // The whole config travels in the broadcast as JSON under ALARM_CONFIG.
                intent.putExtra(ALARM_CONFIG, JsonUtils.toJson(config))

                // 1、构建时间戳
                var calendar = Calendar.getInstance()
                // 从当前时间开始
                calendar.time = Date()

                // 饮水在点击通知后，校准小时和分钟
                var waterRemindTimeout = config.smartNotice?.timeRange?.updateTimestamp?.let {
                    // True only for a smart config whose timeRange.updateTimestamp is above zero,
                    // which updateWaterRemindAlarm sets; it is always false for regular configs.
                    it > 0
                } ?: false
                // Normally the build starts today at the configured start time. After a click, it
                // starts from the current time cut to the minute, so intervals are counted from
                // the click.
                if (!waterRemindTimeout) {
                    // 如果当前时间未过期：
                    // 设置智能提醒的时候，校准小时和分钟，从设置的开始时间开始，而不是从当前时间开始。
                    // 智能提醒需要保证开始时间和结束时间和时间间隔的准确
                    calendar[Calendar.HOUR_OF_DAY] = hour
                    calendar[Calendar.MINUTE] = minute
                }
                // Seconds and milliseconds are zeroed so the trigger lands on a whole minute.
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                QNLoggerUtils.d(TAG, "setAlarm，准备设置闹钟，构建的时间为： ${calendar.time}")

                /**
                 * 2. 设置正确的时间戳
                 */
                if (config.openFlag == 1) {// 如果是普通闹钟
                    // 如果当前日志无法组装成存在于当前星期内的日期（无论过去未来），都进行日期天数递增。
                    // 例如：周三，递增一天无法回到周三，变成周四，无法回到周三，变成周五...* 一次循环
                    // 如果过去的时间内递增递增，一周七天内一定可以设置成功
                    while (calendar.timeInMillis < System.currentTimeMillis() || !isSpecifiedWeekDay(calendar, ids)) {
                        // 天数往前进一
                        calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
                        // Steps forward one day until the time is in the future and falls on a
                        // listed weekday. For example, with remindTime 08:00, ids [1] and now a
                        // Wednesday at 09:00, the loop moves through Thursday and so on to the
                        // next Monday at 08:00.
                        QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，日期天数+1，构建的时间为： ${calendar.time}")
                    }
                } else {// 如果是智能饮水
                    // 如果过去的时间内递增递增，一周七天内一定可以设置成功
                    while (!isSpecifiedWeekDay(calendar, ids)) {
                        // 如果 通知被点击 且 时间超过当前时间点就不会提醒，所以需要设置智能饮水的下次时间
                        if (waterRemindTimeout) {
                            // When the click-based start lands on a day that is not listed,
                            // updateTimestamp is cleared and the config is saved again. The time
                            // is reset to the range start, so the next listed day begins at that
                            // start.
                            config.smartNotice?.timeRange?.let { timeRange ->
                                // 重置提醒时间
                                timeRange.updateTimestamp = 0
                            }
                            SystemConfigRepositoryImpl.saveValue(
                                "water_notice_open_key",
                                JsonUtils.toJson(config),
                                UserManager.masterUser.userId
                            )

                            // 重置提醒时间
                            calendar[Calendar.HOUR_OF_DAY] = hour
                            calendar[Calendar.MINUTE] = minute
                            // Clearing the flag makes sure this reset happens at most once per
                            // call.
                            waterRemindTimeout = false
                        }
                        // 天数往前进一
                        calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
                        QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，日期天数+1，构建的时间为： ${calendar.time}")
                    }

                    // 小时和分钟增加开始循环
                    // 设置了日期，才能设置小时和分钟，因为有结束时间的限制
                    while (calendar.timeInMillis < System.currentTimeMillis()) {
                        // 获取当前构建时间的小时和分钟
                        val originHour: Int = calendar[Calendar.HOUR_OF_DAY]
                        val originMinute: Int = calendar[Calendar.MINUTE]
                        // A zero or negative interval cannot move the time forward, so the call
                        // returns with no alarm set; the earlier one was already cancelled.
                        if (timeInterval <= 0f) {
                            QNLoggerUtils.d(TAG, "setAlarm，设置闹钟失败：timeInterval不符合要求")
                            return
                        }
                        // This is the case where the hour plus the interval stays before the end
                        // hour. With start 08:00, end 20:00, interval 1.5 and now 10:10, the time
                        // goes 08:00, then 09:30, then 11:00, which is the first time after now.
                        if (originHour + timeInterval < endHour) { // 正常时间内
                            var newHour = originHour + timeInterval.toInt()
                            // 设置小时
                            calendar[Calendar.HOUR_OF_DAY] = newHour
                            // 例如 8.5 就是智能提醒30分钟
                            if (timeInterval.toString().endsWith(".5")) {
                                // 半小时的部分，分钟加30
                                var tempMinute = originMinute + 30
                                // Minutes that reach 60 carry into the hour. For example, 9:30
                                // plus 1.5 gives hour 10 and minute 60, which becomes 11:00.
                                if (tempMinute >= 60) {
                                    newHour += 1
                                    calendar[Calendar.HOUR_OF_DAY] = newHour
                                    tempMinute -= 60
                                    calendar[Calendar.MINUTE] = tempMinute
                                } else {
                                    calendar[Calendar.MINUTE] = tempMinute
                                }
                            } else { // 例如 8小时
                                // 整小时间隔，分钟保持不变
                                newHour = originHour + timeInterval.toInt()
                                calendar[Calendar.HOUR_OF_DAY] = newHour
                            }
                            QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，" +
                                    "originHour + timeInterval < endHour，hour+$timeInterval，构建的时间为： ${calendar.time}")
                        } else if (originHour + timeInterval == endHour.toFloat()) { // 等于结束时间点，需要判断minute
                            QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，originHour + timeInterval == endHour，去判断minute")
                            if (originMinute <= endMinute) { // 分钟未超过结束分钟
                                // 设置小时
                                calendar[Calendar.HOUR_OF_DAY] = originHour + timeInterval.toInt()
                                QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，originMinute <= endMinute，hour+$timeInterval，构建的时间为： ${calendar.time}")
                            } else { // 超过结束分钟，天数加一
                                // This is the same one-time reset as above: it clears the click
                                // stamp, saves the config and goes back to the range start before
                                // the date rolls over.
                                if (waterRemindTimeout) {
                                    config.smartNotice?.timeRange?.let { timeRange ->
                                        // 重置提醒时间
                                        timeRange.updateTimestamp = 0
                                    }
                                    SystemConfigRepositoryImpl.saveValue(
                                        "water_notice_open_key",
                                        JsonUtils.toJson(config),
                                        UserManager.masterUser.userId
                                    )

                                    // 重置提醒时间
                                    calendar[Calendar.HOUR_OF_DAY] = hour
                                    calendar[Calendar.MINUTE] = minute
                                    waterRemindTimeout = false
                                }
                                // 天数加一
                                calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
                                QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，originMinute > endMinute，日期天数+1，构建的时间为： ${calendar.time}")
                            }
                        } else { // 超过今日结束限制时间
                            // This is the case where the next step would pass the end hour. The
                            // time moves to the next listed weekday at the range start, and the
                            // outer loop then checks it against now again.
                            if (waterRemindTimeout) {
                                config.smartNotice?.timeRange?.let { timeRange ->
                                    // 重置提醒时间
                                    timeRange.updateTimestamp = 0
                                }
                                SystemConfigRepositoryImpl.saveValue(
                                    "water_notice_open_key",
                                    JsonUtils.toJson(config),
                                    UserManager.masterUser.userId
                                )

                                // 重置提醒时间
                                calendar[Calendar.HOUR_OF_DAY] = hour
                                calendar[Calendar.MINUTE] = minute
                                waterRemindTimeout = false
                            }
                            // 天数加一
                            calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
                            calendar[Calendar.HOUR_OF_DAY] = hour
                            calendar[Calendar.MINUTE] = minute
                            // The day was just advanced, so the loop skips forward again until it
                            // reaches a listed weekday, keeping the start time.
                            while (!isSpecifiedWeekDay(calendar, ids)) {
                                calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
                            }
                            QNLoggerUtils.d(TAG, "setAlarm，时间不符合要求，originHour + timeInterval > endHour，日期天数+1，构建的时间为： ${calendar.time}")
                        }
                    }
                }

                val timestamp = calendar.timeInMillis
                QNLoggerUtils.d(TAG, "setAlarm，传入的时间戳为： $timestamp")
                // FLAG_UPDATE_CURRENT swaps the extras of any existing PendingIntent with this
                // request code for the new JSON. From API 31 a mutability flag must be given.
                val flag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                val sender = PendingIntent.getBroadcast(mContext?.get(), noticeId, intent, flag)
                // 3、设置闹钟，传入参数
                mManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp, sender)
            } else {
                // Without both exact-alarm permission and notifications switched on, nothing is
                // scheduled, and the earlier alarm has already been cancelled.
                QNLoggerUtils.d(TAG, "setAlarm，设置闹钟失败： 精准闹钟权限：$hasAlarmPermission     通知开关：$hasNotification")
            }
        } catch (e: Exception) {
            QNLoggerUtils.d(TAG, "setAlarm，设置闹钟发生异常： ${e.localizedMessage}")
            e.printStackTrace()
        }
    }

    /**
     * 发送普通通知，并重新设置下一个周期的普通或智能时间提醒
     */
    fun showNotificationAndSetRepeatAlarm(config: AlarmConfig) {
        // 校验参数
        if (!checkAlarmConfig(config)) {
            return
        }

        // Requires the held context to still be reachable; the !! operators here throw if it has
        // been collected.
        val manager = mContext?.get()!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        QNLoggerUtils.d(TAG, "showNotification,  config = $config")
        var builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance as it is; only the
            // name and description may be updated.
            val channel = NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_HIGH)
            channel.description = mChannelDesc
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(mContext?.get()!!, mChannelId)
        } else {
            builder = NotificationCompat.Builder(mContext?.get()!!).setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        val jumpUrl: String
        val noticeId: Int
        // 从config中取出url，noticeId，content，immersion
        val content: String
        // Only regular notices carry immersion; smart notices always send false.
        var immersion = 0 // 0-非沉浸式 1-沉浸式   h5页面是否沉浸

        if (config.openFlag == 1) { // 普通提醒
            val regularNotice = config.regularNotice!!
            jumpUrl = regularNotice.url
            noticeId = regularNotice.noticeId
            // Regular content is chosen for today's weekday through getTodayNoticeContent, and may
            // be empty if parsing fails there.
            content = getTodayNoticeContent(regularNotice.content, regularNotice.weekdayArray)
            immersion = regularNotice.immersion
        } else { // 智能提醒
            val smartNotice = config.smartNotice!!
            jumpUrl = smartNotice.url
            noticeId = smartNotice.noticeId
            // Smart content is picked at random. checkAlarmConfig ensures the list is non-empty,
            // so the nextInt bound is at least 1.
            content = smartNotice.content[ThreadLocalRandom.current().nextInt(smartNotice.content.size)]
        }

        // The activity intent carries the jump url, the immersion flag as a boolean, and the
        // noticeId as "ALARM_ID".
        val intent = Intent(mContext?.get()!!, MainComposeActivity::class.java)
                .putExtra("key_jump_url", jumpUrl)
                .putExtra("extra_h5_immersion", immersion == 1)
                .putExtra("ALARM_ID", noticeId)

        // 构建通知并设置属性
        builder.setContentText(content)
            .setContentTitle("健康助手提醒你喝水啦")
            .setContentIntent(PendingIntent.getActivity(mContext?.get()!!,
                noticeId,
                intent,
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            ))
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(mContext?.get()!!.applicationInfo.icon)
            .setAutoCancel(true)
        // Notifying with the noticeId replaces any notification still shown for the same reminder
        // instead of stacking a new one.
        manager.notify(noticeId, builder.build())

        // 发送完当前的提醒之后，需要再独立设置一下普通提醒或者智能提醒的闹钟，做到循环往复
        setAlarm(config)
    }

    /**
     * 跳转到对应的通知设置页面
     * @param type "notice"表示所有通知设置，"alarm"表示精准闹钟设置
     */
    fun toNotificationSettingPage(type: String) {
        val intent = Intent()
        // 如果不是在activity中跳转，需要加上FLAG_ACTIVITY_NEW_TASK
        if (mContext?.get()!! !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only "alarm" and "notice" do anything, and only when the held context is a
        // FragmentActivity; any other value or context leaves this a no-op.
        if (type == "alarm") {
            // 跳转精准闹钟设置
            val activity = mContext?.get() as? FragmentActivity
            activity?.let { PermissionCenter.goScheduleExactAlarmSetting(it) }
        } else if (type == "notice") {
            // 跳转通知设置
            val activity = mContext?.get() as? FragmentActivity
            activity?.let { PermissionCenter.goNotificationSetting(it) }
        }
    }

    /**
     * 更新饮水提醒，包括timeout值为当前时间戳，设置下次饮水提醒，更新本地提醒配置json
     */
    fun updateWaterRemindAlarm() {
        // 读取本地饮水提醒配置
        val configString = SystemConfigRepositoryImpl.getStringValue(
            "water_notice_open_key",
            "",
            UserManager.masterUser.userId
        )
        QNLoggerUtils.d(TAG, "updateWaterRemindAlarm, 更新喝水提醒闹钟，configString:  $configString")
        // The empty default means that when no config is stored, nothing is updated or scheduled.
        if (configString.isNotEmpty()) {
            val config: AlarmConfig = JsonUtils.jsonToBean(configString, AlarmConfig::class.java)
            // Only smart reminders are rescheduled here; regular configs stored under the key are
            // left as they are.
            if (config.openFlag == 2 && config.smartNotice != null) {
                // 更新点击时间
                config.smartNotice!!.timeRange?.updateTimestamp = System.currentTimeMillis()
                // The stamped config is saved before scheduling. setAlarm clears the stamp and
                // saves again when the schedule rolls over to a new day.
                SystemConfigRepositoryImpl.saveValue(
                    "water_notice_open_key",
                    JsonUtils.toJson(config),
                    UserManager.masterUser.userId
                )
                // 设置闹钟
                setAlarm(config)
            }
        }
    }

}
