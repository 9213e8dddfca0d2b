/*
 * Runs a single low-latency BLE scan for the library and fans each result out to the registered
 * scan listeners. startScan and stopScan share the scanning flag under the instance lock, and they
 * arm or cancel a main-thread timeout that stops the scan if no device shows up. Each result is
 * handed from the system callback to a one-thread executor. There it is parsed and checked against
 * a bounded per-MAC table to decide whether to log it in full, as a periodic summary, or not at
 * all. Queue timing is logged at most every five seconds, and then the listeners that opted in are
 * called.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

abstract class BleScanExecutor {

    /**
     * One core thread and an unbounded queue mean results are handled one at a time in arrival
     * order on the BleCenterScanCallback thread, so a slow listener delays every later result.
     */
    public static final ThreadPoolExecutor callbackExecutor = new ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            r -> new Thread(r, "BleCenterScanCallback")
    );

    /**
     * Elapsed-realtime millis of the last timing log. It is shared by all results, so at most one
     * timing log is written per five-second window.
     */
    public static final AtomicLong lastMetricTime = new AtomicLong(0);
    /**
     * Guards scanLogStates, which is not thread-safe on its own.
     */
    public static final Object logLock = new Object();

    private static final int MAX_SCAN_LOG_ENTRIES = 1000;
    private static final long SCAN_LOG_INTERVAL_MS = 60000L;

    /**
     * Per-MAC logging state: the last known name, when the device was last logged, and how many
     * sightings were skipped since then.
     */
    public static class ScanLogState {
        public String bleName;
        public long lastLogTime;
        public int suppressedCount;

        private ScanLogState(String bleName, long lastLogTime) {
            this.bleName = bleName;
            this.lastLogTime = lastLogTime;
        }
    }

    /**
     * Outcome for one sighting: a full record log or a short summary, the reason for it, and how
     * many sightings were skipped before it.
     */
    public static class ScanLogDecision {
        public final boolean fullLog;
        public final String reason;
        public final int suppressedCount;

        private ScanLogDecision(boolean fullLog, String reason, int suppressedCount) {
            this.fullLog = fullLog;
            this.reason = reason;
            this.suppressedCount = suppressedCount;
        }
    }

    /**
     * Access order (the true flag) makes get() count as use. When a 1001st MAC is added, the
     * device not seen for the longest time is evicted, and its next sighting is logged as
     * first_seen again.
     */
    public static final LinkedHashMap<String, ScanLogState> scanLogStates =
            new LinkedHashMap<String, ScanLogState>(MAX_SCAN_LOG_ENTRIES, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<String, ScanLogState> eldest) {
                    return size() > MAX_SCAN_LOG_ENTRIES;
                }
            };

    public final ScanSettings scanSettings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build();
    public final BluetoothAdapter bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    /**
     * Fires only if no result arrives within the scan timeout. Each result cancels it, so once a
     * device is seen the scan runs until stopScan is called.
     */
    public final Runnable scanTimeoutTask = () -> {
        BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.CAN_NOT_FOUND_ANY_DEVICE.toString());
        stopScan();
    };
    /**
     * Read and written only inside synchronized(this) in startScan and stopScan.
     */
    public boolean scanning = false;

    /***********************
     *
     * Ble scan listening
     *
     ***********************/

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描失败 errorCode:" + errorCode);
            // Goes through stopScan so that the flag is reset, the timeout is cancelled and
            // listeners are told the scan stopped.
            stopScan();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Runs on the system callback thread; the heavy work is moved to callbackExecutor so
            // this method returns quickly.
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);

            // Taken before queuing so that the wait in the queue can be measured.
            final long receiveNanos = android.os.SystemClock.elapsedRealtimeNanos();

            callbackExecutor.execute(() -> {
                final long dequeueNanos = android.os.SystemClock.elapsedRealtimeNanos();

                ScanRecord record = ScanRecord.parseFromScanResult(result);
                final long parsedNanos = android.os.SystemClock.elapsedRealtimeNanos();

                final long logStartNanos = android.os.SystemClock.elapsedRealtimeNanos();
                final long nowMs = SystemClock.elapsedRealtime();

                // Repeated sightings of the same device are aggregated into periodic summaries.
                final ScanLogDecision logDecision;
                synchronized (logLock) {
                    String mac = record.getMac();
                    ScanLogState logState = scanLogStates.get(mac);
                    // The first sighting of a MAC is logged in full with nothing suppressed.
                    if (logState == null) {
                        scanLogStates.put(mac, new ScanLogState(record.getRealBleName(), nowMs));
                        logDecision = new ScanLogDecision(true, "first_seen", 0);
                    } else if (TextUtils.isEmpty(logState.bleName)
                            && !TextUtils.isEmpty(record.getRealBleName())) {
                        // A device first seen without a name is logged in full again as soon as a
                        // name appears, carrying the count of sightings skipped before that.
                        int previousSuppressedCount = logState.suppressedCount;
                        logState.bleName = record.getRealBleName();
                        logState.lastLogTime = nowMs;
                        logState.suppressedCount = 0;
                        logDecision = new ScanLogDecision(true, "name_available", previousSuppressedCount);
                    } else if (nowMs - logState.lastLogTime >= SCAN_LOG_INTERVAL_MS) {
                        int previousSuppressedCount = logState.suppressedCount;
                        logState.bleName = record.getRealBleName();
                        logState.lastLogTime = nowMs;
                        logState.suppressedCount = 0;
                        logDecision = new ScanLogDecision(false, "periodic_summary", previousSuppressedCount);
                    } else {
                        logState.suppressedCount++;
                        // Null means this sighting is only counted, not logged.
                        logDecision = null;
                    }
                }

                // The logger is called after the lock is released, so the lock is held only while
                // the table is updated.
                if (logDecision != null) {
                    if (logDecision.fullLog) {
                        BleCenterLogger.logD(ModuleTag.CENTER,
                                "[扫描到设备] reason=" + logDecision.reason
                                        + " suppressed=" + logDecision.suppressedCount
                                        + " " + record);
                    } else {
                        BleCenterLogger.logD(ModuleTag.CENTER,
                                "[扫描到设备] reason=" + logDecision.reason
                                        + " mac=" + record.getMac()
                                        + " name=" + record.getRealBleName()
                                        + " rssi=" + record.getRssi()
                                        + " suppressed=" + logDecision.suppressedCount);
                    }
                }
                final long logEndNanos = android.os.SystemClock.elapsedRealtimeNanos();

                long nowMetricMs = SystemClock.elapsedRealtime();
                long lastMetric = lastMetricTime.get();
                // compareAndSet lets only the thread that still sees the old value claim the
                // window, so concurrent results cannot both log.
                if (nowMetricMs - lastMetric >= 5000 && lastMetricTime.compareAndSet(lastMetric, nowMetricMs)) {
                    // getTimestampNanos uses the elapsedRealtimeNanos clock, so differences with
                    // the values taken here are valid; each is converted from ns to ms and clamped
                    // at zero. Example: a timestamp of 1 000 000 000, received at 1 003 000 000
                    // and dequeued at 1 010 000 000, gives dispatchDelay 3 ms, queueDelay 7 ms and
                    // totalDelay 10 ms.
                    long totalDelayMs = Math.max(0L, (dequeueNanos - result.getTimestampNanos()) / 1000000L);
                    long dispatchDelayMs = Math.max(0L, (receiveNanos - result.getTimestampNanos()) / 1000000L);
                    long queueDelayMs = Math.max(0L, (dequeueNanos - receiveNanos) / 1000000L);
                    long parseCostMs = Math.max(0L, (parsedNanos - dequeueNanos) / 1000000L);
                    long listenerCostMs = Math.max(0L, (logStartNanos - parsedNanos) / 1000000L);
                    long logCostMs = Math.max(0L, (logEndNanos - logStartNanos) / 1000000L);

                    BleCenterLogger.logI(ModuleTag.CENTER,
                            "scanQueueMetric" +
                                    " queueSize=" + callbackExecutor.getQueue().size() +
                                    " totalDelay=" + totalDelayMs + "ms" +
                                    " dispatchDelay=" + dispatchDelayMs + "ms" +
                                    " queueDelay=" + queueDelayMs + "ms" +
                                    " parseCost=" + parseCostMs + "ms" +
                                    " listenerCost=" + listenerCostMs + "ms" +
                                    " logCost=" + logCostMs + "ms");
                }

                // call back scan callback
                for (Pair<WeakReference<BleCenterScanListener>, Boolean> weakReference : BleOperator.getScanListenerMap().values()) {
                    // Only live listeners registered with the flag set to true receive found
                    // devices.
                    if (weakReference != null
                            && weakReference.first != null
                            && weakReference.first.get() != null
                            && weakReference.second) {
                        weakReference.first.get().onDeviceAppear(callbackType, record, result);
                    }
                }

            });
        }
    };

    public BleScanExecutor() {
    }

    @SuppressLint("MissingPermission")
    public void startScan() {
        // Uses the same lock as stopScan, so a start cannot interleave with a timeout stop or a
        // failure stop.
        synchronized (this) {
            BleCenterLogger.logI(ModuleTag.CENTER, "Start scan");
            // A second start while a scan is active only logs and returns.
            if (scanning) {
                BleCenterLogger.logE(ModuleTag.CENTER, "正在扫描中，无法再开启扫描");
                return;
            }
            try {
                scanning = true;
                // The timeout is posted before the adapter checks. If a check fails, it is
                // cancelled again so it cannot stop a later scan.
                BleOperator.postDelayedMainHandler(scanTimeoutTask, BleOperator.getBleParamsConfig().getScanTimeout());
                if (null == bluetoothAdapter) {
                    scanning = false;
                    BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
                    BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                } else {
                    BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (null != bluetoothLeScanner) {
                        // Stopping first clears any earlier registration of this same callback,
                        // which Android would otherwise reject as already started. Passing null
                        // filters reports every device.
                        bluetoothLeScanner.stopScan(scanCallback);
                        bluetoothLeScanner.startScan(null, scanSettings, scanCallback);
                        // The start notification goes to every live listener, regardless of the
                        // found-device flag.
                        for (Pair<WeakReference<BleCenterScanListener>, Boolean> weakReference : BleOperator.getScanListenerMap().values()) {
                            if (weakReference != null && weakReference.first != null && weakReference.first.get() != null) {
                                weakReference.first.get().onStartScan();
                            }
                        }
                    } else {
                        scanning = false;
                        BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
                        BleCenterLogger.logE(ModuleTag.CENTER, LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                    }
                }
            } catch (Exception e) {
                BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描失败 异常:" + e);
                // Resets the state set above; because scanning is already true, listeners receive
                // onStopScan.
                stopScan();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        synchronized (this) {
            // Captured before the reset so that onStopScan is sent only when a scan was actually
            // running, and repeated stops do not notify listeners again.
            boolean isScanning = scanning;
            BleCenterLogger.logI(ModuleTag.CENTER, "Stop scan");
            scanning = false;
            BleOperator.removeCallbacksMainHandler(scanTimeoutTask);
            if (bluetoothAdapter != null) {
                // getBluetoothLeScanner may return null, for example while Bluetooth is off.
                if (null != bluetoothAdapter.getBluetoothLeScanner()) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                if (isScanning) {
                    for (Pair<WeakReference<BleCenterScanListener>, Boolean> weakReference : BleOperator.getScanListenerMap().values()) {
                        if (null != weakReference) {
                            if (null != weakReference.first) {
                                if (null != weakReference.first.get()) {
                                    weakReference.first.get().onStopScan();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
