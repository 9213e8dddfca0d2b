/*
 * Caches, per MAC address, how a BLE scan record was classified: first by the Struct device
 * builders, and otherwise by the legacy scale-type check. checkAndCache queues records by MAC so
 * only the newest one per device waits, and a single background thread drains that queue.
 * checkAndCacheImmediately does the same work on the caller's thread. Each record goes through
 * buildStructDevice, then getOldScaleType, then mergeCacheResult into scanDeviceMap, which the
 * public lookup methods read. Logging is throttled: timing metrics at most once per 5000 ms, and
 * per-MAC results only when they change.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.os.SystemClock
import android.text.TextUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.base.BaseDevice
import com.dravanex.struct.blecenter.base.LibraryDeviceType
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.velderel.model.VeldeRelDevice
import com.dravanex.struct.brivolio.model.BrivoLioDevice
import com.yolanda.health.qingniuplus.measure.mvp.model.UnknownStructDevice
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object BleScanCacheHelper {

    /**
     * Holds only the newest pair for a MAC; a later scan of the same MAC replaces this one if it
     * has not been drained yet.
     */
    private data class PendingScan(
        val scanRecord: ScanRecord,
        val oldResult: ScanResult
    )

    /**
     * Compared by data-class equality, so recordCacheResult logs a MAC again only when one of
     * these four fields differs from the last logged state.
     */
    private data class CacheLogState(
        val localName: String?,
        val oldScaleType: Int,
        val libraryDeviceType: String,
        val notCache: Boolean
    )

    // Struct 库最终可识别为秤类设备的原始广播。
    data class CachedDevice(
        val validScanRecord: ScanRecord?,
        val oldScaleType: Int,
        val structDevice: BaseDevice
    )

    // 扫描结果在单线程中串行预解析，避免无界线程洪峰。
    private val pool = Executors.newSingleThreadExecutor()
    /**
     * Keyed by MAC; no code in this object removes entries, so a device stays cached once written.
     */
    private val scanDeviceMap = ConcurrentHashMap<String, CachedDevice>()
    private val cacheLogLock = Any()
    /**
     * The access-order flag (true) and removeEldestEntry make this an LRU map capped at 256 MACs.
     * It is not thread-safe itself, so every access holds cacheLogLock.
     */
    private val cacheLogStates = object : LinkedHashMap<String, CacheLogState>(
        MAX_CACHE_LOG_DEVICE_COUNT,
        0.75f,
        true
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CacheLogState>): Boolean {
            return size > MAX_CACHE_LOG_DEVICE_COUNT
        }
    }
    private val pendingScanMap = ConcurrentHashMap<String, PendingScan>()
    /**
     * True while a drain task is queued or running, so at most one drain exists at a time.
     */
    private val isDraining = AtomicBoolean(false)
    /**
     * Starting at 0 means the first metric logs as soon as uptime passes 5000 ms.
     */
    private val lastCacheMetricLogTime = AtomicLong(0L)

    private const val TAG = "BleScanCacheHelper"
    private const val STRUCT_ONLY_CHECK_ONCE = false
    private const val NOT_STRUCT_ONLY_CHECK_ONCE = true
    private const val CACHE_METRIC_LOG_INTERVAL_MS = 5000L
    private const val MAX_CACHE_LOG_DEVICE_COUNT = 256

    // 按 MAC 去重后交给单线程异步处理。
    fun checkAndCache(scanRecord: ScanRecord, oldResult: ScanResult) {
        // Overwriting by MAC coalesces bursts: ten scans of one device before a drain lead to a
        // single processing pass.
        pendingScanMap[scanRecord.mac] = PendingScan(scanRecord, oldResult)
        scheduleDrain()
    }

    /**
     * Bypasses the queue and can run at the same time as the drain thread; the compute call in
     * checkAndCacheInternal keeps the cache write atomic per MAC.
     */
    fun checkAndCacheImmediately(scanRecord: ScanRecord, oldResult: ScanResult) {
        checkAndCacheInternal(scanRecord, oldResult)
    }

    private fun scheduleDrain() {
        // If a drain is already active, the entry just added is picked up by its loop or by the
        // re-check in its finally block.
        if (!isDraining.compareAndSet(false, true)) return
        pool.execute { drainPendingScans() }
    }

    private fun drainPendingScans() {
        try {
            while (true) {
                val mac = pendingScanMap.keys.firstOrNull() ?: break
                // The continue moves on if the entry disappeared between reading the key and
                // removing it.
                val pendingScan = pendingScanMap.remove(mac) ?: continue
                checkAndCacheInternal(pendingScan.scanRecord, pendingScan.oldResult)
            }
        } finally {
            // The flag is cleared before the map is checked again. This covers a producer that
            // added an entry while the flag was still set and so skipped scheduling, and it also
            // covers entries left behind when an exception ends the loop.
            isDraining.set(false)
            if (pendingScanMap.isNotEmpty()) {
                scheduleDrain()
            }
        }
    }

    private fun checkAndCacheInternal(scanRecord: ScanRecord, oldResult: ScanResult) {
        val taskStartNanos = SystemClock.elapsedRealtimeNanos()
        val mac = scanRecord.mac
        val cachedDevice = scanDeviceMap[mac]
        val cacheLookupEndNanos = SystemClock.elapsedRealtimeNanos()
        // An entry whose struct device is UNKNOWN is never re-parsed. All stage timestamps
        // collapse to the lookup time, so the metric shows zero-cost stages.
        if (cachedDevice != null && shouldSkipRecheck(cachedDevice)) {
            recordCacheMetric(
                taskStartNanos = taskStartNanos,
                cacheLookupEndNanos = cacheLookupEndNanos,
                structBuildEndNanos = cacheLookupEndNanos,
                oldTypeEndNanos = cacheLookupEndNanos,
                cacheWriteEndNanos = SystemClock.elapsedRealtimeNanos(),
                skippedRecheck = true
            )
            return
        }
        val structDevice = buildStructDevice(scanRecord)
        val structBuildEndNanos = SystemClock.elapsedRealtimeNanos()
        val oldScaleType = getOldScaleType(structDevice, oldResult)
        val oldTypeEndNanos = SystemClock.elapsedRealtimeNanos()
        // 缺少广播名或厂商数据的未识别设备不写入缓存
        val notCache = TextUtils.isEmpty(oldResult.localName)
                || scanRecord.firstManufacturerValue == null
                || scanRecord.firstManufacturerValue.isEmpty()
        // Unknown only when both classifiers fail. getOldScaleType returns -1 whenever the Struct
        // type is known, so a recognized Struct device with oldScaleType -1 still counts as
        // recognized.
        val isUnknown =
            oldScaleType == -1 && structDevice.libDeviceType == LibraryDeviceType.UNKNOWN
        val currentRecognized = !isUnknown
        // A write is skipped only for a MAC with no cache entry whose scan is unrecognized and
        // also lacks a local name or manufacturer data.
        if (cachedDevice != null || currentRecognized || !notCache) {
            val structCachedDevice = scanDeviceMap.compute(mac) { _, latestCached ->
                mergeCacheResult(
                    cachedDevice = latestCached,
                    currentScanRecord = scanRecord,
                    currentOldScaleType = oldScaleType,
                    currentStructDevice = structDevice,
                    isCurrentRecognized = currentRecognized
                )
            }
            QNLogUtils.logAndWrite(TAG, "缓存设备 $structCachedDevice")
        }
        recordCacheResult(
            mac = mac,
            localName = oldResult.localName,
            oldScaleType = oldScaleType,
            structDevice = structDevice,
            notCache = notCache
        )
        recordCacheMetric(
            taskStartNanos = taskStartNanos,
            cacheLookupEndNanos = cacheLookupEndNanos,
            structBuildEndNanos = structBuildEndNanos,
            oldTypeEndNanos = oldTypeEndNanos,
            cacheWriteEndNanos = SystemClock.elapsedRealtimeNanos(),
            skippedRecheck = false
        )
    }

    /**
     * The early read avoids a CAS on most calls. The CAS then lets only one of several concurrent
     * callers log for each 5000 ms window.
     */
    private fun recordCacheMetric(
        taskStartNanos: Long,
        cacheLookupEndNanos: Long,
        structBuildEndNanos: Long,
        oldTypeEndNanos: Long,
        cacheWriteEndNanos: Long,
        skippedRecheck: Boolean
    ) {
        val now = SystemClock.elapsedRealtime()
        val lastLogTime = lastCacheMetricLogTime.get()
        if (now - lastLogTime < CACHE_METRIC_LOG_INTERVAL_MS) {
            return
        }
        if (!lastCacheMetricLogTime.compareAndSet(lastLogTime, now)) {
            return
        }

        val totalCost = nanosToMillis(cacheWriteEndNanos - taskStartNanos)
        val structCost = nanosToMillis(cacheLookupEndNanos - taskStartNanos)
        val detailCost = nanosToMillis(structBuildEndNanos - cacheLookupEndNanos)
        val oldTypeCost = nanosToMillis(oldTypeEndNanos - structBuildEndNanos)
        val cacheCost = nanosToMillis(cacheWriteEndNanos - oldTypeEndNanos)
        QNLogUtils.logAndWrite(
            TAG,
            "scanCacheMetric totalCost=${totalCost}ms " +
                    "lookupCost=${structCost}ms structBuildCost=${detailCost}ms " +
                    "oldTypeCost=${oldTypeCost}ms cacheWriteCost=${cacheCost}ms " +
                    "pendingSize=${pendingScanMap.size} cacheSize=${scanDeviceMap.size} " +
                    "skippedRecheck=$skippedRecheck"
        )
    }

    private fun nanosToMillis(nanos: Long): Long {
        // Negative spans clamp to 0, and integer division truncates: 1,999,999 ns gives 1 ms.
        return nanos.coerceAtLeast(0L) / 1_000_000L
    }

    private fun recordCacheResult(
        mac: String,
        localName: String?,
        oldScaleType: Int,
        structDevice: BaseDevice,
        notCache: Boolean
    ) {
        val logState = CacheLogState(
            localName = localName,
            oldScaleType = oldScaleType,
            libraryDeviceType = structDevice.libDeviceType.toString(),
            notCache = notCache
        )
        // put returns the previous state, so the first sighting of a MAC (previous null) or any
        // field change logs. put also refreshes the MAC's LRU position.
        val changed = synchronized(cacheLogLock) {
            cacheLogStates.put(mac, logState) != logState
        }
        if (!changed) {
            return
        }
        QNLogUtils.logAndWrite(
            TAG,
            "cacheResult mac=$mac name=$localName oldScaleType=$oldScaleType " +
                    "libraryDeviceType=${structDevice.libDeviceType} notCache=$notCache"
        )
    }

    private fun shouldSkipRecheck(cachedDevice: CachedDevice): Boolean {
        return cachedDevice.structDevice.libDeviceType == LibraryDeviceType.UNKNOWN
    }

    // 已有有效广播的缓存优先；当前未识别时只记录结构化设备，不保存广播。
    internal fun mergeCacheResult(
        cachedDevice: CachedDevice?,
        currentScanRecord: ScanRecord,
        currentOldScaleType: Int,
        currentStructDevice: BaseDevice,
        isCurrentRecognized: Boolean
    ): CachedDevice {
        if (cachedDevice?.validScanRecord != null) {
            return cachedDevice
        }
        return CachedDevice(
            validScanRecord = currentScanRecord.takeIf { isCurrentRecognized },
            oldScaleType = if (isCurrentRecognized) currentOldScaleType else -1,
            structDevice = currentStructDevice
        )
    }

    private fun ScanRecord.toLegacyScanResult(): ScanResult? {
        return runCatching {
            // Copies originBytes element by element with toByte into the ByteArray that the legacy
            // parser takes. A failure in the copy or in parsing is logged and yields null.
            val bytes = ByteArray(originBytes.size) { index ->
                originBytes[index].toByte()
            }
            ScanResult(
                mac,
                com.dravanex.qnble.scanner.ScanRecord.parseFromBytes(bytes),
                rssi,
                realBleName
            )
        }.onFailure {
            QNLogUtils.logAndWrite(TAG, "convert cached scan record failed mac=$mac message=${it.message}")
        }.getOrNull()
    }

    // Struct 库无法识别时才回退到旧版秤类型判断。
    private fun getOldScaleType(
        structDevice: BaseDevice,
        oldResult: ScanResult
    ): Int {
        // -1 marks "no legacy type"; the legacy check runs only when the Struct library returned
        // UNKNOWN.
        return if (structDevice.libDeviceType != LibraryDeviceType.UNKNOWN) {
            -1
        } else {
            ScaleBleUtils.checkScaleType(oldResult)
        }
    }

    private fun buildStructDevice(scanRecord: ScanRecord): BaseDevice {
        // BrivoLio is tried before VeldeRel and the first non-null result wins. The
        // UnknownStructDevice fallback means this never returns null.
        return BrivoLioDevice.buildDevice(scanRecord)
            ?: VeldeRelDevice.buildDevice(scanRecord)
            ?: UnknownStructDevice(scanRecord.realBleName, scanRecord.mac, scanRecord.rssi)
    }

    private fun check(result: ScanResult): CachedDevice? {
        return scanDeviceMap[result.mac]
    }

    /**
     * Reads only the cache and returns null when the MAC is missing or its device is another type.
     */
    fun checkVeldeRel(scanResult: ScanResult): VeldeRelDevice? {
        return check(scanResult)?.structDevice as? VeldeRelDevice
    }

    fun checkScaleType(scanResult: ScanResult): Int {
        // -1 both for an unknown MAC and for entries stored with no legacy type.
        return check(scanResult)?.oldScaleType ?: -1
    }

    fun checkBrivoLio(scanResult: ScanResult): BrivoLioDevice? {
        return check(scanResult)?.structDevice as? BrivoLioDevice
    }

    fun getValidScanRecord(mac: String): ScanRecord? {
        return scanDeviceMap[mac]?.validScanRecord
    }

    /**
     * Null when the MAC is missing, its entry has no valid record, or the conversion fails.
     */
    fun getValidScanResult(mac: String): ScanResult? {
        return getValidScanRecord(mac)?.toLegacyScanResult()
    }

}
