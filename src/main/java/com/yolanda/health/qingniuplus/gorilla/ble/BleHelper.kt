/*
 * Connects a BLE scanning library to the app: it runs one real scan for a set of named consumers,
 * turns each scan hit into in-process broadcasts, and writes rate-limited diagnostic logs.
 * Consumers get a token from createConsumerToken and pass it to startScan and stopScan. The token
 * set, guarded by scanControlLock, decides whether hits are dispatched at all. The listener's
 * onStartScan arms a 20-second timeout on a background handler; the timeout stops the scan and
 * tries to start it again one second later while the app is in the foreground. Background and
 * Bluetooth-off hooks stop the scan and drop every consumer, while foreground and Bluetooth-on
 * only try to restart. init must run before any scan.
 */
package com.yolanda.health.qingniuplus.gorilla.ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.BleScanManager
import com.dravanex.qnble.scanner.OutSideScanner
import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.blecenter.opera.BleOperator
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.jsbridgelib.permission.PermissionCenter
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements OutSideScanner so that, once init registers it with BleScanManager, startScan and
 * stopScan requests arrive here.
 */
object BleHelper : OutSideScanner {
    // 扫描到已绑定设备，共测量使用
    const val ACTION_DEVICE_APPEAR_FOR_CONNECT = "action_device_appear_for_connect"

    /**
     * Device type codes passed to the scale bind lookup in isBindDevice; a scale bound under any
     * other type does not count as bound here.
     */
    private val BIND_DEVICE_TYPES = intArrayOf(0, 4, 5, 6, 8, 9)
    /**
     * Maps each MAC to its last broadcast time in wall-clock milliseconds. Scan callbacks read and
     * write it without a lock, which is why it is a concurrent map.
     */
    private val lastBroadcastTimeMap = ConcurrentHashMap<String, Long>()
    private const val APPEAR_BROADCAST_THROTTLE_MS = 100L
    private const val MAX_TRACKED_DEVICE_COUNT = 1000
    private const val SCAN_DURATION_MS = 20000L
    /**
     * Set as the library's own scan timeout in init. It is far longer than SCAN_DURATION_MS, so
     * the 20-second scanTimeoutTask is what normally ends a scan.
     */
    private const val REAL_SCAN_TIMEOUT_MS = 24 * 60 * 60 * 1000L
    private const val SCAN_RESTART_INTERVAL_MS = 1000L
    private const val FULL_SCAN_LOG_INTERVAL_MS = 200L
    private const val SCAN_LOG_SUMMARY_INTERVAL_MS = 60_000L
    private const val SCAN_LOG_PRESSURE_SUMMARY_INTERVAL_MS = 5 * 60_000L
    /**
     * Heap thresholds in KB. At or above 200,000 KB the per-device summary interval grows from 1
     * to 5 minutes. At or above 300,000 KB, unbound first sightings and periodic summaries are not
     * logged.
     */
    private const val SCAN_LOG_PRESSURE_LIMIT_KB = 200_000L
    private const val SCAN_LOG_CRITICAL_LIMIT_KB = 300_000L
    private const val SCAN_APP_METRIC_INTERVAL_MS = 5_000L
    private const val MAX_SCAN_LOG_DEVICE_COUNT = 1000
    private val scanLogLock = Any()
    /**
     * Access-ordered map (third constructor argument true), so every get moves the entry to the
     * end and removeEldestEntry evicts the least recently seen MAC once there are more than 1000.
     * Because a get changes the order, even reads must hold scanLogLock.
     */
    private val scanLogStates = object : LinkedHashMap<String, ScanLogState>(
        MAX_SCAN_LOG_DEVICE_COUNT,
        0.75f,
        true
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ScanLogState>): Boolean {
            return size > MAX_SCAN_LOG_DEVICE_COUNT
        }
    }
    /**
     * Suffix counter that keeps tokens distinct even for the same scene and owner class.
     */
    private val consumerSequence = AtomicLong(0)
    private val lastScanAppMetricTime = AtomicLong(0)
    private val scanControlLock = Any()
    /**
     * Tokens of consumers that currently want scan results. It is insertion-ordered, a duplicate
     * add is ignored, and it is guarded by scanControlLock.
     */
    private val activeScanConsumerTokens = linkedSetOf<String>()

    /**
     * Set by the listener callbacks and cleared on stop or failure; every write happens under
     * scanControlLock.
     */
    private var isRealScanning = false
    private var lastFullScanLogTime = 0L

    /**
     * Volatile because it is written by setScanResultDispatchSuppressed and read on scan callback
     * threads without any lock.
     */
    @Volatile
    private var suppressScanResultDispatch = false

    private val lastSuppressedDispatchLogTime = AtomicLong(0)

    /**
     * Dedicated thread, started when the object initializes, that runs the timeout and restart
     * tasks; cancelMonitorLocked removes everything queued on it.
     */
    private val monitorHandler: Handler = Handler(HandlerThread("BleScanMonitor").apply {
        start()
    }.looper)

    /**
     * Runs SCAN_DURATION_MS after onStartScan. It does nothing in the background or if the scan
     * already stopped. Consumer tokens are left untouched, so consumers stay registered across the
     * roughly 20 s on, 1 s off cycle. The restart runs later and takes the lock itself.
     */
    private val scanTimeoutTask = Runnable {
        synchronized(scanControlLock) {
            if (BaseApplication.isNowInBackground() || !isRealScanning) return@Runnable
            QNLoggerUtils.recordLog("BleLibPro", "scanTimeout stop")
            stopRealScanLocked("scanTimeout")
            monitorHandler.postDelayed({ checkAndStartScan("scanMonitorRestart") }, SCAN_RESTART_INTERVAL_MS)
        }
    }

    private val scanListener = object : BleCenterScanListener {
        override fun onDeviceAppear(callbackType: Int, scanRecord: ScanRecord?, scanResult: ScanResult) {
            postOldAppear(scanRecord, scanResult)
        }

        // Cancels any pending timeout or restart before arming a new timeout, so repeated start
        // callbacks never stack timeouts.
        override fun onStartScan() {
            synchronized(scanControlLock) {
                isRealScanning = true
                QNLoggerUtils.recordLog("BleLibPro", "onStartScan activeConsumers=$activeScanConsumerTokens")
                cancelMonitorLocked()
                monitorHandler.postDelayed(scanTimeoutTask, SCAN_DURATION_MS)
            }
        }

        // Leaves the pending timeout in place; when it fires, it returns early because
        // isRealScanning is false.
        override fun onStopScan() {
            synchronized(scanControlLock) {
                isRealScanning = false
                QNLoggerUtils.recordLog("BleLibPro", "onStopScan activeConsumers=$activeScanConsumerTokens")
            }
        }

        // Bluetooth-off cleanup happens in onBluetoothSwitchOff, not in this callback.
        override fun onBleSwitchOff() {
        }
    }

    /**
     * 判断是否为已绑定设备
     */
    private fun isBindDevice(mac: String): Boolean {
        if (HeightDeviceRepositoryImpl.fetchBindHeightDevice(mac) != null) {
            return true
        }
        if (BpgRepositoryImpl.fetchRealBindBpgDevice(mac) != null) {
            return true
        }
        return ScaleRepositoryImpl.fetchAnyBindDeviceByMac(mac, BIND_DEVICE_TYPES) != null
    }

    @SuppressLint("MissingPermission")
    private fun postOldAppear(scanRecord: ScanRecord?, result: ScanResult) {
        // While dispatch is suppressed, hits are dropped before any throttling, caching or
        // logging.
        if (suppressScanResultDispatch) {
            val now = SystemClock.elapsedRealtime()
            val lastLogTime = lastSuppressedDispatchLogTime.get()
            // Logs at most once per second; the compareAndSet lets only one of several racing
            // threads write the log line.
            if (
                now - lastLogTime >= 1000L &&
                lastSuppressedDispatchLogTime.compareAndSet(lastLogTime, now)
            ) {
                QNLoggerUtils.recordLog(
                    "BleLibPro",
                    "scanResultDispatch skipped reason=dialog"
                )
            }
            return
        }
        // With no registered consumer, hits are discarded even though the real scan may still be
        // running.
        if (!hasActiveScanConsumers()) {
            return
        }
        if (scanRecord == null) return

        val now = System.currentTimeMillis()
        // Uses wall-clock time here, unlike the elapsed-realtime timings used for metrics below.
        if (shouldThrottleBroadcast(scanRecord.mac, now)) {
            return
        }

        val taskStart = SystemClock.elapsedRealtimeNanos()

        // 将打包好的结果包装到一个自定义的 Entity中，主要包含昵称和Mac地址
        val originBytes = result.scanRecord?.bytes
        // Reuses the platform's raw advertisement bytes when present. Otherwise it rebuilds them
        // from the library record, converting each element with toByte.
        val bytes = originBytes ?: ByteArray(scanRecord.originBytes.size).also { buffer ->
            for (i in buffer.indices) {
                buffer[i] = scanRecord.originBytes[i].toByte()
            }
        }
        val record = com.dravanex.qnble.scanner.ScanRecord.parseFromBytes(bytes)
        val scanResult =
            com.dravanex.qnble.scanner.ScanResult(scanRecord.mac, record, scanRecord.rssi, scanRecord.realBleName)
        val afterConvert = SystemClock.elapsedRealtimeNanos()
        //缓存扫描结果
        BleScanCacheHelper.checkAndCache(scanRecord, scanResult)
        val afterCache = SystemClock.elapsedRealtimeNanos()
        //查询是否为已绑定设备
        val isBindDevice = isBindDevice(scanRecord.mac)
        val afterBindQuery = SystemClock.elapsedRealtimeNanos()
        recordScanAppearance(scanRecord, result, isBindDevice)
        val afterAppearanceLog = SystemClock.elapsedRealtimeNanos()
        var broadcastCount = 0
        // Sends up to two broadcasts per hit: the generic action only when a local name was
        // parsed, and the connect action only for bound devices. A named, bound device therefore
        // produces a broadcastCount of 2.
        if (!scanResult.localName.isNullOrEmpty()) {
            sendDeviceAppear("action_device_appear", scanResult)
            broadcastCount++
        }
        if (isBindDevice) {
            sendDeviceAppear(ACTION_DEVICE_APPEAR_FOR_CONNECT, scanResult)
            broadcastCount++
        }
        recordScanAppMetric(
            taskStart = taskStart,
            afterConvert = afterConvert,
            afterCache = afterCache,
            afterBindQuery = afterBindQuery,
            afterAppearanceLog = afterAppearanceLog,
            taskEnd = SystemClock.elapsedRealtimeNanos(),
            reusedAndroidBytes = originBytes != null,
            broadcastCount = broadcastCount
        )
    }

    /**
     * 记录扫描消费侧耗时，和 BleCenter 的扫描链路耗时区分开观察。
     */
    private fun recordScanAppMetric(
        taskStart: Long,
        afterConvert: Long,
        afterCache: Long,
        afterBindQuery: Long,
        afterAppearanceLog: Long,
        taskEnd: Long,
        reusedAndroidBytes: Boolean,
        broadcastCount: Int
    ) {
        // Emits at most one metric line per 5 seconds across all threads; a thread that loses the
        // compareAndSet skips logging. Each cost is the gap between successive timestamps taken in
        // postOldAppear.
        val now = SystemClock.elapsedRealtime()
        val lastMetricTime = lastScanAppMetricTime.get()
        if (now - lastMetricTime < SCAN_APP_METRIC_INTERVAL_MS) return
        if (!lastScanAppMetricTime.compareAndSet(lastMetricTime, now)) return

        QNLoggerUtils.recordLog(
            "BleLibPro",
            "scanAppMetric totalCost=${nanosToMillis(taskEnd - taskStart)}ms" +
                " convertCost=${nanosToMillis(afterConvert - taskStart)}ms" +
                " cacheEnqueueCost=${nanosToMillis(afterCache - afterConvert)}ms" +
                " bindQueryCost=${nanosToMillis(afterBindQuery - afterCache)}ms" +
                " appearanceLogCost=${nanosToMillis(afterAppearanceLog - afterBindQuery)}ms" +
                " broadcastCost=${nanosToMillis(taskEnd - afterAppearanceLog)}ms" +
                " reusedAndroidBytes=$reusedAndroidBytes broadcastCount=$broadcastCount"
        )
    }

    private fun nanosToMillis(nanos: Long): Long {
        // Negative gaps clamp to 0, and integer division truncates, so 1,999,999 ns reports as 1
        // ms.
        return nanos.coerceAtLeast(0L) / 1_000_000L
    }

    private fun recordScanAppearance(
        scanRecord: ScanRecord,
        scanResult: ScanResult,
        isBindDevice: Boolean
    ) {
        val now = System.currentTimeMillis()
        // Used heap is total minus free memory, in KB. For example, 250,000 KB is not critical but
        // uses the 5-minute summary interval.
        val heapUsedKb = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L
        val isMemoryPressure = heapUsedKb >= SCAN_LOG_CRITICAL_LIMIT_KB
        val summaryInterval = if (heapUsedKb < SCAN_LOG_PRESSURE_LIMIT_KB) {
            SCAN_LOG_SUMMARY_INTERVAL_MS
        } else {
            SCAN_LOG_PRESSURE_SUMMARY_INTERVAL_MS
        }

        // Decides, per MAC, whether to log and why; a null result means this hit is only counted.
        // Example with a low heap: a device seen every second under the same name logs first_seen,
        // then is counted until 60 s pass, then logs periodic_summary with about 59 suppressed
        // hits.
        val decision = synchronized(scanLogLock) {
            val state = scanLogStates[scanRecord.mac]
            if (state == null) {
                scanLogStates[scanRecord.mac] = ScanLogState(
                    lastName = scanRecord.realBleName,
                    lastBound = isBindDevice,
                    lastSummaryTime = now,
                    suppressedCount = if (isMemoryPressure && !isBindDevice) 1 else 0
                )
                // Under critical pressure an unbound newcomer is stored with suppressedCount 1 but
                // not logged.
                if (isMemoryPressure && !isBindDevice) {
                    null
                } else {
                    ScanLogDecision(true, "first_seen", 0)
                }
            } else if (state.lastName != scanRecord.realBleName) {
                val suppressedCount = state.suppressedCount
                state.lastName = scanRecord.realBleName
                state.lastBound = isBindDevice
                state.lastSummaryTime = now
                state.suppressedCount = 0
                ScanLogDecision(true, "name_changed", suppressedCount)
            } else if (isBindDevice && !state.lastBound) {
                val suppressedCount = state.suppressedCount
                state.lastBound = true
                state.lastSummaryTime = now
                state.suppressedCount = 0
                ScanLogDecision(true, "bound_device", suppressedCount)
            } else if (!isMemoryPressure && now - state.lastSummaryTime >= summaryInterval) {
                val suppressedCount = state.suppressedCount
                state.lastSummaryTime = now
                state.suppressedCount = 0
                ScanLogDecision(false, "periodic_summary", suppressedCount)
            } else {
                state.suppressedCount++
                null
            }
        } ?: return

        // first_seen always gets the full record and, because of short-circuiting, does not touch
        // the shared limiter. Other full-record reasons share one full record per 200 ms across
        // all devices and fall back to the short line.
        val shouldWriteFullRecord = decision.writeFullRecord &&
            (decision.reason == "first_seen" || allowFullScanLog(now))

        if (shouldWriteFullRecord) {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "scanAppear reason=${decision.reason} mac=${scanRecord.mac} name=${scanRecord.realBleName} " +
                    "rssi=${scanRecord.rssi} heap=${heapUsedKb}KB suppressed=${decision.suppressedCount} " +
                    "record=$scanRecord result=$scanResult"
            )
        } else {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "scanAppear reason=${decision.reason} mac=${scanRecord.mac} name=${scanRecord.realBleName} " +
                    "rssi=${scanRecord.rssi} heap=${heapUsedKb}KB suppressed=${decision.suppressedCount}"
            )
        }
    }

    private fun sendDeviceAppear(action: String, scanResult: com.dravanex.qnble.scanner.ScanResult) {
        // Both actions carry the converted result under the same extra key.
        val intent = Intent(action)
            .putExtra("extra_device_appear", scanResult)
        sendLocalBroadcast(intent)
    }

    private fun sendLocalBroadcast(intent: Intent) {
        // The broadcast is delivered only to receivers registered through LocalBroadcastManager in
        // this process.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent)
    }

    /**
     * Type 4 is sent when the library rejects a start request and type 3 when starting throws.
     */
    private fun sendScanFail(type: Int) {
        val intent = Intent("action_scan_fail")
            .putExtra("extra_scan_fail_type", type)
        sendLocalBroadcast(intent)
    }

    /**
     * 过滤库日志中的逐包扫描细节。
     */
    private fun shouldRecordBleLibLog(msg: String): Boolean {
        // Drops any library message containing one of the three per-packet markers and forwards
        // all others.
        return !(msg.contains("[扫描到设备]") ||
            msg.contains("ScanRecord") ||
            msg.contains("ScanResult"))
    }

    /**
     * 限制 100ms 内重复发送同一 mac 的广播
     */
    private fun shouldThrottleBroadcast(mac: String, now: Long): Boolean {
        // 记录表太大，清空
        if (lastBroadcastTimeMap.size > MAX_TRACKED_DEVICE_COUNT) {
            lastBroadcastTimeMap.clear()
        }
        val lastTime = lastBroadcastTimeMap[mac]
        if (lastTime != null && now - lastTime < APPEAR_BROADCAST_THROTTLE_MS) {
            return true
        }
        lastBroadcastTimeMap[mac] = now
        return false
    }

    private fun cancelMonitorLocked() {
        // Clears both a pending timeout and a pending restart; callers hold scanControlLock.
        monitorHandler.removeCallbacksAndMessages(null)
    }

    private fun checkAndStartScan(trigger: String): Boolean {
        synchronized(scanControlLock) {
            // Locking entry point used by the handler restart and the foreground and Bluetooth-on
            // hooks.
            return checkAndStartScanLocked(trigger)
        }
    }

    private fun checkAndStartScanLocked(trigger: String): Boolean {
        if (BaseApplication.isNowInBackground()) {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "checkAndStartScan trigger=$trigger ignored because app is background"
            )
            return false
        }

        // Reports success without calling the library again, so a second consumer can join a
        // running scan.
        if (isRealScanning) {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "checkAndStartScan trigger=$trigger ignored because already scanning"
            )
            return true
        }

        val context = BaseApplication.getInstance()
        val hasPermission = PermissionCenter.hasBlueToothPermission(context)
        val isBluetoothOn = PermissionCenter.isBlueToothSwitchOn(context)

        // Fails without sending a scan-fail broadcast when permission is missing or Bluetooth is
        // off.
        if (!hasPermission || !isBluetoothOn) {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "checkAndStartScan trigger=$trigger ignored hasPermission=$hasPermission " +
                    "isBluetoothOn=$isBluetoothOn"
            )
            return false
        }

        return startRealScanLocked(trigger)
    }

    private fun startRealScanLocked(trigger: String): Boolean {
        // After the library accepts the request, the result is the current isRealScanning flag,
        // which only onStartScan sets to true. On rejection or exception, every consumer is
        // dropped before the failure broadcast.
        return try {
            val canScan = BleOperator.startScan()
            if (!canScan.isSuccess) {
                clearLocalScanStateLocked()
                QNLoggerUtils.recordLog(
                    "BleLibPro",
                    "startScan trigger=$trigger check failed code=${canScan.code} description=${canScan.description}"
                )
                sendScanFail(4)
                return false
            }

            QNLoggerUtils.recordLog("BleLibPro", "startScan trigger=$trigger success isRealScanning=$isRealScanning")
            isRealScanning
        } catch (t: Throwable) {
            clearLocalScanStateLocked()
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "startScan trigger=$trigger failed activeConsumers=$activeScanConsumerTokens message=${t.message}"
            )
            sendScanFail(3)
            false
        }
    }

    private fun stopRealScanLocked(trigger: String) {
        QNLoggerUtils.recordLog("BleLibPro", "stopRealScan trigger=$trigger isRealScanning=$isRealScanning")
        // The flag is cleared in finally, so a stop that throws still lets a later start proceed.
        try {
            BleOperator.stopScan()
        } catch (t: Throwable) {
            QNLoggerUtils.recordLog("BleLibPro", "stopRealScan trigger=$trigger failed message=${t.message}")
        } finally {
            isRealScanning = false
        }
    }

    /**
     * After this runs, hits are dropped until some consumer calls startScan again.
     */
    private fun clearLocalScanStateLocked() {
        activeScanConsumerTokens.clear()
        isRealScanning = false
    }

    /**
     * A single global limiter allowing one full scan record per 200 ms, shared by all devices.
     */
    private fun allowFullScanLog(now: Long): Boolean {
        synchronized(scanLogLock) {
            if (now - lastFullScanLogTime < FULL_SCAN_LOG_INTERVAL_MS) {
                return false
            }
            lastFullScanLogTime = now
            return true
        }
    }

    private fun hasActiveScanConsumers(): Boolean {
        synchronized(scanControlLock) {
            return activeScanConsumerTokens.isNotEmpty()
        }
    }

    /**
     * Produces tokens such as "measure@MainActivity#3". An anonymous class has an empty
     * simpleName, so the part of the full name after the last dot is used instead. stopScan must
     * receive the exact same string.
     */
    fun createConsumerToken(scene: String, owner: Any): String {
        val ownerName = owner::class.java.simpleName.ifEmpty {
            owner::class.java.name.substringAfterLast('.')
        }
        return "$scene@$ownerName#${consumerSequence.incrementAndGet()}"
    }

    /**
     * 初始化扫描库并注册扫描监听
     */
    fun init(context: Context) {
        // The log filter is installed before initLib, so library messages during setup are
        // filtered too. The object is registered as the outside scanner only after the scan
        // listener is added.
        BleOperator.setLibLogListener {
            if (shouldRecordBleLibLog(it)) {
                QNLoggerUtils.recordLog("BleLibPro", it)
            }
        }
        BleOperator.initLib(context)
        BleOperator.getBleParamsConfig().setScanTimeout(REAL_SCAN_TIMEOUT_MS)
        BleOperator.addScanListener(scanListener)
        // 注册外部扫描器
        BleScanManager.outSideScanner = this
    }

    fun onAppBackground() {
        synchronized(scanControlLock) {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "appBackground activeConsumers=$activeScanConsumerTokens isRealScanning=$isRealScanning"
            )
            // Cancels queued handler tasks first so a pending restart cannot start the scan again
            // after the stop.
            cancelMonitorLocked()
            stopRealScanLocked("appBackground")
            clearLocalScanStateLocked()
        }
    }

    fun onAppForeground() {
        // Restarts only the real scan; consumers dropped on background must call startScan again
        // before hits are dispatched.
        checkAndStartScan("appForeground")
    }

    fun onBluetoothSwitchOn() {
        checkAndStartScan("bluetoothOn")
    }

    fun onBluetoothSwitchOff() {
        synchronized(scanControlLock) {
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "bluetoothOff activeConsumers=$activeScanConsumerTokens isRealScanning=$isRealScanning"
            )
            cancelMonitorLocked()
            stopRealScanLocked("bluetoothOff")
            clearLocalScanStateLocked()
        }
    }

    /**
     * Takes effect on the next hit and blocks dispatch only; the real scan keeps running. The
     * reason is only logged.
     */
    fun setScanResultDispatchSuppressed(suppressed: Boolean, reason: String) {
        suppressScanResultDispatch = suppressed
        QNLoggerUtils.recordLog(
            "BleLibPro",
            "scanResultDispatch suppressed=$suppressed reason=$reason"
        )
    }

    fun isScanResultDispatchSuppressed(): Boolean {
        return suppressScanResultDispatch
    }

    override fun startScan(consumerToken: String) {
        synchronized(scanControlLock) {
            // The token is recorded only when a real scan is available or already running;
            // otherwise the request is logged and forgotten.
            if (checkAndStartScanLocked("businessStart:$consumerToken")) {
                val added = activeScanConsumerTokens.add(consumerToken)
                QNLoggerUtils.recordLog(
                    "BleLibPro",
                    "startScan consumer=$consumerToken added=$added activeConsumers=$activeScanConsumerTokens " +
                        "isRealScanning=$isRealScanning"
                )
            } else {
                QNLoggerUtils.recordLog(
                    "BleLibPro",
                    "startScan consumer=$consumerToken ignored because real scan is unavailable"
                )
            }
        }
    }

    override fun stopScan(consumerToken: String) {
        synchronized(scanControlLock) {
            // Removing the last token does not stop the real scan. It keeps cycling through
            // timeouts, and postOldAppear just drops its hits.
            val removed = activeScanConsumerTokens.remove(consumerToken)
            QNLoggerUtils.recordLog(
                "BleLibPro",
                "stopScan consumer=$consumerToken removed=$removed activeConsumers=$activeScanConsumerTokens " +
                    "isRealScanning=$isRealScanning"
            )
        }
    }

    /**
     * Per-MAC logging state, changed in place under scanLogLock.
     */
    private data class ScanLogState(
        var lastName: String?,
        var lastBound: Boolean,
        var lastSummaryTime: Long,
        var suppressedCount: Int = 0
    )

    /**
     * Result of the per-MAC decision: the log reason, whether a full record may be written, and
     * how many hits went unlogged since that device's last log.
     */
    private data class ScanLogDecision(
        val writeFullRecord: Boolean,
        val reason: String,
        val suppressedCount: Int
    )
}
