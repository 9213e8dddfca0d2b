/*
 * Holds the library's process-wide static state: the application context set by initLib, a
 * main-thread handler, parameter configs, log listeners and the scan listener maps. startScan and
 * startWristScan first check that the library is initialised and that Bluetooth is usable. They
 * then register the shared system Bluetooth status receiver once, and only on a successful check
 * ask the matching scan executor singleton to start. BleScanExecutor reads scanListenerMap here to
 * deliver scan events, so a listener must be added before it can hear about a scan.
 */
package com.dravanex.struct.blecenter.opera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.WristLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Global entry point for BLE scanning.
 */
public final class BleOperator {

    public static Context context;
    /**
     * Bound to the main looper, so runnables posted through the helpers below run on the UI
     * thread; BleScanExecutor uses it for its scan timeout.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());


    // 自定义广播的扫描参数
    public static boolean ignoreAdvertise = false;

    public static LibLogListener libLogListener;

    /**
     * Created and registered lazily by the first start call. It is volatile because the start
     * methods read it without holding the lock.
     */
    public static volatile LibSystemBleStatusReceiver bleStatusReceiver;

    public static final BleParamsConfig bleParamsConfig = new BleParamsConfig();

    public static void postMainHandler(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayedMainHandler(@NonNull Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacksMainHandler(@NonNull Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /***********************
     *
     * Ble scan
     *
     ***********************/

    /**
     * Scan listeners keyed by class name; the flag tells whether a listener receives found devices.
     */
    public static final ConcurrentHashMap<String, Pair<WeakReference<BleCenterScanListener>, Boolean>>
            scanListenerMap = new ConcurrentHashMap<>();

    /**
     * Registers the listener with the flag set so that it also receives found devices.
     */
    public static void addScanListener(@NonNull BleCenterScanListener listener) {
        addScanListener(listener, true);
    }

    /**
     * Add a scan listener; a listener of the same class replaces the previous one.
     */
    public static void addScanListener(@NonNull BleCenterScanListener listener, boolean openLockConnection) {
        BleCenterLogger.logInteriorD(ModuleTag.CENTER, "addScanListener " + listener.getClass().getName());
        // Keying by class name means two instances of one class cannot both be registered, because
        // the later put replaces the earlier one. The weak reference does not keep the listener
        // alive, and a collected listener's entry stays in the map and is skipped by the scan
        // executor.
        scanListenerMap.put(listener.getClass().getName(), new Pair<>(new WeakReference<>(listener), openLockConnection));
    }

    /**
     * Remove scan listener manually
     */
    public static void removeScanListener(@NonNull BleCenterScanListener listener) {
        BleCenterLogger.logInteriorD(ModuleTag.CENTER, "addScanListener " + listener.getClass().getName());
        // Removes by class name, so it drops whichever instance of that class is registered, not
        // only this one.
        scanListenerMap.remove(listener.getClass().getName());
    }

    /**
     * Start scanning.
     * Scanning stops on {@link #stopScan()} or after the configured scan timeout.
     *
     * @return LibResponse
     */
    public static LibResponse startScan() {
        // Starts as not-initialised, so a missing context is reported without touching Bluetooth.
        LibResponse checkResult = LibCommonResponse.NOT_INITIALIZED_BLE_CENTER;
        if (null != context) {
            checkResult = checkBleState();
            // The receiver is registered whenever the context is set, even if checkBleState
            // failed. Double-checked locking keeps two concurrent starts from registering it
            // twice.
            if (null == bleStatusReceiver) {
                synchronized (BleOperator.class) {
                    if (null == bleStatusReceiver) {
                        bleStatusReceiver = new LibSystemBleStatusReceiver();
                        bleStatusReceiver.register(context);
                    }
                }
            }
        }
        // When the check fails nothing is started, and the failing response is returned for the
        // caller to act on.
        if (checkResult.isSuccess()) {
            BleScanExecutor instance = BleScanExecutorImpl.getInstance();
            if (null != instance) {
                instance.startScan();
            }
        } else {
            BleCenterLogger.logE(ModuleTag.CENTER, "启动扫描校验失败 ===> " + checkResult);
        }
        return checkResult;
    }

    /**
     * Stop scanning
     */
    public static void stopScan() {
        // Without initLib there is no scanner to stop, so only an error is logged.
        if (null != context) {
            BleScanExecutor instance = BleScanExecutorImpl.getInstance();
            if (null != instance) {
                instance.stopScan();
            }
        } else {
            BleCenterLogger.logE(ModuleTag.CENTER, LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        }
    }

    /**
     * 是否忽略 Android 12 上的 BLUETOOTH_ADVERTISE 权限校验
     */
    public static boolean isIgnoreAdvertise() {
        return ignoreAdvertise;
    }

    /**
     * 是否需要关闭 Android 12 上扫描的自定义广播权限
     */
    public static void setIgnoreAdvertise(boolean ignoreAdvertise) {
        BleOperator.ignoreAdvertise = ignoreAdvertise;
    }

    public static Context getCtx() {
        return context;
    }

    public static LibLogListener getLibLogListener() {
        return libLogListener;
    }

    public static void setLibLogListener(LibLogListener listener) {
        libLogListener = listener;
    }

    public static ConcurrentHashMap<String, Pair<WeakReference<BleCenterScanListener>, Boolean>> getScanListenerMap() {
        return scanListenerMap;
    }


    /***********************
     *
     * Ble Platform Unique Values
     *
     ***********************/

    public static BleParamsConfig getBleParamsConfig() {
        return bleParamsConfig;
    }

    /***********************
     *
     * Ble Center Init
     *
     ***********************/
    public static boolean initLib(Context ctx) {
        Context appCtx = null;
        try {
            // The application context is kept rather than the given one. Any exception thrown here
            // leaves appCtx null.
            appCtx = ctx.getApplicationContext();
        } catch (Exception e) {
            BleCenterLogger.logE(ModuleTag.CENTER, "获取 application context 失败 " + e);
        }
        if (null == appCtx) {
            BleCenterLogger.logE(ModuleTag.CENTER, "获取 application context 为空");
        }
        // Assigned even when null, so a failed init also clears an earlier context; the return
        // value tells the caller which case happened.
        context = appCtx;
        return null != context;
    }

    /**
     * Check bluetooth switch, permissions and location before scanning.
     */
    public static LibResponse checkBleState() {
        // Checks run in a fixed order and the first failure is returned. For example, with
        // Bluetooth on but BLUETOOTH_SCAN missing in Android 12 mode, the result is
        // BLUETOOTH_SCAN_DENIED even if other permissions are also missing.
        if (!BleUtils.isBlueToothSwitchOn(context)) {
            return LibScanResponse.BLUETOOTH_TURN_OFF;
        }
        if (BleUtils.isRunOnAndroid12Mode(context)) {
            if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_SCAN")) {
                return LibScanResponse.BLUETOOTH_SCAN_DENIED;
            }
            if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")) {
                return LibScanResponse.BLUETOOTH_CONNECT_DENIED;
            }
            // The advertise permission is skipped after setIgnoreAdvertise(true) has been called.
            if (!BleOperator.isIgnoreAdvertise()) {
                if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_ADVERTISE")) {
                    return LibScanResponse.BLUETOOTH_ADVERTISE_DENIED;
                }
            }
        } else {
            // The older mode needs the legacy Bluetooth permissions, the location service switched
            // on, and both location permissions.
            if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH")) {
                return LibScanResponse.BLUETOOTH_DENIED;
            }
            if (!BleUtils.hasPermission(context, "android.permission.BLUETOOTH_ADMIN")) {
                return LibScanResponse.BLUETOOTH_ADMIN_DENIED;
            }
            if (!BleUtils.isLocationOpen(context)) {
                return LibScanResponse.LOCATION_TURN_OFF;
            }
            if (!BleUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                return LibScanResponse.ACCESS_COARSE_LOCATION_DENIED;
            }
            if (!BleUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                return LibScanResponse.ACCESS_FINE_LOCATION_DENIED;
            }
        }
        return LibCommonResponse.SUCCESS;
    }

    /****************************
     * Wrist
     ******************************/

    /**
     * Wrist scan listeners keyed by class name
     */
    public static final ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> wristScanListenerMap = new ConcurrentHashMap<>();

    public static void addWristScanListener(@NonNull BleCenterScanListener listener) {
        WristLogger.getInstance().logInteriorD("addWristScanListener"+listener.getClass().getName());
        // Uses the same class-name keying as addScanListener, but stores no flag for receiving
        // found devices.
        wristScanListenerMap.put(listener.getClass().getName(), new WeakReference<>(listener));
    }

    public static ConcurrentHashMap<String, WeakReference<BleCenterScanListener>> getWristScanListenerMap() {
        return wristScanListenerMap;
    }

    public static final WristBleParamsConfig wristBleParamsConfig = new WristBleParamsConfig();

    public static WristBleParamsConfig getWristBleParamsConfig() {
        return wristBleParamsConfig;
    }

    public static LibResponse startWristScan() {
        // Mirrors startScan but uses the wrist executor and WristLogger. It shares the single
        // status receiver with the standard scan.
        LibResponse checkResult = LibCommonResponse.NOT_INITIALIZED_BLE_CENTER;
        if (null != context) {
            checkResult = checkBleState();
            if (null == bleStatusReceiver) {
                synchronized (BleOperator.class) {
                    if (null == bleStatusReceiver) {
                        bleStatusReceiver = new LibSystemBleStatusReceiver();
                        bleStatusReceiver.register(context);
                    }
                }
            }
        }
        if (checkResult.isSuccess()) {
            WristBleScanExecutor instance = WristBleScanExecutorImpl.getInstance();
            if (null != instance) {
                instance.startScan();
            }
        } else {
            WristLogger.getInstance().logE("启动扫描校验失败 ===> " + checkResult);
        }
        return checkResult;
    }

    /**
     * Stop scanning
     */
    public static void stopWristScan() {
        // Mirrors stopScan for the wrist executor.
        if (null != context) {
            WristBleScanExecutor instance = WristBleScanExecutorImpl.getInstance();
            if (null != instance) {
                instance.stopScan();
            }
        } else {
            WristLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        }
    }
    public static LibLogListener wristLogListener;

    public static void setWristLogListener(LibLogListener listener) {
        wristLogListener = listener;
    }
    public static LibLogListener getWristLogListener() {
        return wristLogListener;
    }

}
