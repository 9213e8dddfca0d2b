/*
 * Base manager that keeps a concurrent map from MAC address to the profile executor handling that
 * device. The constructor registers the manager with BleOperator as a scan listener, and connect
 * registers it again before validating the request; connect itself puts nothing into the map.
 * Callers reach a connected executor through getCorresExecutorImpl or its typed variant, which
 * return a response code paired with the executor. Status callbacks from profiles skip null
 * devices and are posted through BleOperator.postMainHandler to the user's status listener, or to
 * the default one when none is set; scan callbacks go to BleCenterScanDispatcher.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理 连接Device
 *
 * @param <T> profile实现类种类
 * @param <V> device设备种类
 */
public abstract class DeviceManager<T extends BaseProfileExecutor, V extends BaseDevice> implements ExtendTag
        , BleCenterScanListener, DeviceStatusListener<V> {
    /**
     * mac 与 profileExecutor 的映射
     */
    public ConcurrentHashMap<String, T> mDeviceMap;
    /**
     * 用于在没有提供 deviceStatusListener 的情况下调用
     */
    public final DeviceStatusListener defaultStatusListener = new DeviceStatusListener<V>() {
        // Each callback hands this anonymous listener, not the manager, to DeviceStatusDispatcher;
        // invokeStatusListener returns it whenever statusListener is null.
        @Override
        public void onConnected(V device) {
            DeviceStatusDispatcher.notifyConnected(this, device);
        }

        @Override
        public void onDisconnected(V device) {
            DeviceStatusDispatcher.notifyDisconnected(this, device);
        }

        @Override
        public void onConnectFail(V device) {
            DeviceStatusDispatcher.notifyConnectFail(this, device);
        }

        @Override
        public void onDeviceAllowInteract(LibResponse response, V device) {
            DeviceStatusDispatcher.notifyDeviceAllowInteract(this, response, device);
        }
    };
    /**
     * 扫描监听
     */
    protected DeviceScanListener<V> scanListener;
    /**
     * 设备连接信息监听
     */
    protected DeviceStatusListener<V> statusListener;
    @Deprecated
    protected Handler mainHandler;

    /**
     * The map is created before addToScanListenerMap runs, so a scan callback that arrives right
     * after registration finds it. Because registration is called from this constructor, an
     * override of addToScanListenerMap runs before the subclass fields are initialised.
     */
    public DeviceManager() {
        mDeviceMap = new ConcurrentHashMap<>();

        // Bound to the main looper; the status callbacks below post through
        // BleOperator.postMainHandler and do not use this handler.
        mainHandler = new Handler(Looper.getMainLooper());

        addToScanListenerMap();
    }

    /**
     * 加入蓝牙设备扫描监听队列
     */
    public void addToScanListenerMap() {
        BleOperator.addScanListener(this);
    }

    /**
     * Checks in a fixed order and returns the first failure: a null device gives
     * PARAMETER_INVALID, a device failing checkValid gives ILLEGAL_DEVICE, and a MAC with no
     * executor, or one whose isConnected is false, gives DEVICE_NOT_CONNECT; otherwise SUCCESS.
     * Same checks as getCorresExecutorImpl, without returning the executor.
     */
    @Deprecated
    public LibResponse commonInvokeCheck(V device, String tag) {
        LibResponse resp = null;
        if (device == null) {
            resp = LibCommonResponse.PARAMETER_INVALID;
            BleCenterLogger.logE(getModuleTag(), tag + " 传入的设备为null!");
        } else if (!device.checkValid()) {
            resp = LibBleResponse.ILLEGAL_DEVICE;
            BleCenterLogger.logE(getModuleTag(), tag + " 无效的设备: " + device);
        } else {
            T executor = mDeviceMap.get(device.getMac());
            if (executor == null || !executor.isConnected) {
                resp = LibBleResponse.DEVICE_NOT_CONNECT;
                BleCenterLogger.logE(getModuleTag(), tag + " 尚未连接到此设备");
            }
        }

        // resp is still null only when every check passed.
        if (resp == null) {
            resp = LibCommonResponse.SUCCESS;
        }

        return resp;
    }

    /**
     * Only validates: it returns SUCCESS without adding the device to mDeviceMap. Order matters:
     * with a single-connect operation and any entry in the map, even one for this same MAC, the
     * result is ONLY_ONE_DEVICE_CONNECT rather than REPEAT_DEVICE_CONNECT. operation must be
     * non-null because it is read before any check.
     */
    public LibResponse connect(V device, @NonNull Operation operation) {
        BleCenterLogger.logD(getModuleTag(), "准备连接 " + device);

        // Runs before validation, so the manager is registered with the operation's
        // auto-handle-scan flag even when the request is then rejected.
        BleOperator.addScanListener(this, operation.isAutoHandleScan());

        LibResponse response = LibCommonResponse.SUCCESS;

        if (device == null) {
            response = LibCommonResponse.PARAMETER_INVALID;
        } else if (!device.checkValid()) {
            response = LibBleResponse.ILLEGAL_DEVICE;
        } else if (operation.isSingleConnect() && !mDeviceMap.isEmpty()) {
            // 单连接
            response = LibBleResponse.ONLY_ONE_DEVICE_CONNECT;
        } else if (mDeviceMap.get(device.getMac()) != null) {
            // 已连接
            response = LibBleResponse.REPEAT_DEVICE_CONNECT;
        }

        BleCenterLogger.logD(getModuleTag(), "准备连接结果 " + response);
        return response;
    }

    /**
     * 尝试主动断开，或连接时断开
     */
    public void disconnect(String mac) {
        // An unknown MAC does nothing. The entry is removed right after executor.disconnect()
        // returns, without waiting for an onDisconnected callback.
        if (!ConvertUtils.isEmpty(mac)) {
            T executor = mDeviceMap.get(mac);
            if (executor != null) {
                executor.disconnect();
                mDeviceMap.remove(mac);
            }
        }
    }

    /**
     * 全部断开
     */
    public void disconnectAll() {
        // Removing entries while iterating is allowed here because ConcurrentHashMap's key-set
        // iterator is weakly consistent and does not throw ConcurrentModificationException.
        for (String mac : mDeviceMap.keySet()) {
            disconnect(mac);
        }
    }

    /**
     * Lets callers pass null and receive a default Operation, which meets connect's requirement of
     * a non-null operation.
     */
    public Operation generateValidOperation(@Nullable Operation operation) {
        return operation != null ? operation : new Operation();
    }

    /**
     * The executor in the returned pair is non-null only together with SUCCESS. Example: a MAC
     * present in the map whose executor has isConnected false yields DEVICE_NOT_CONNECT and null,
     * the same as a MAC that is absent.
     */
    public Pair<LibResponse, T> getCorresExecutorImpl(V device, String methodTag) {
        LibResponse resp = null;
        if (device == null) {
            resp = LibCommonResponse.PARAMETER_INVALID;
            BleCenterLogger.logE(getModuleTag(), methodTag + " 传入的设备为null!");
            return new Pair<>(resp, null);
        } else if (!device.checkValid()) {
            resp = LibBleResponse.ILLEGAL_DEVICE;
            BleCenterLogger.logE(getModuleTag(), methodTag + " 无效的设备: " + device);
            return new Pair<>(resp, null);
        }

        T executor = mDeviceMap.get(device.getMac());
        if (executor == null || !executor.isConnected) {
            resp = LibBleResponse.DEVICE_NOT_CONNECT;
            BleCenterLogger.logE(getModuleTag(), methodTag + " 尚未连接到此设备");
            return new Pair<>(resp, null);
        }

        return new Pair<>(LibCommonResponse.SUCCESS, executor);
    }

    public DeviceScanListener<V> getDeviceScanListener() {
        return scanListener;
    }

    public DeviceStatusListener<V> getDeviceStatusListener() {
        return statusListener;
    }

    /**
     * 获得具体类型的 profileExecutor（免除强制类型转换）
     *
     * @param <S>：具体的 profileExecutor 类型
     */
    public <S extends BaseProfileExecutor> Pair<LibResponse, S> getGenericCorresExecutorImpl(V device,
                                                                                             String methodTag, Class<S> clazz) {
        // Runs the same checks, then casts only when the connected executor is an instance of
        // clazz; a mismatch returns ILLEGAL_DEVICE with null instead of throwing
        // ClassCastException.
        Pair<LibResponse, T> res = getCorresExecutorImpl(device, methodTag);
        if (!res.first.isSuccess()) {
            return new Pair<>(res.first, null);
        }

        if (clazz.isInstance(res.second)) {
            return new Pair<>(res.first, clazz.cast(res.second));
        }

        return new Pair<>(LibBleResponse.ILLEGAL_DEVICE, null);
    }

    /**
     * Logs an error on every call that finds no status listener, then falls back to
     * defaultStatusListener.
     */
    public DeviceStatusListener<V> invokeStatusListener() {
        DeviceStatusListener<V> listener = null;
        if (statusListener == null) {
            BleCenterLogger.logE(getModuleTag(), "deviceStatusListener 为 null");
            listener = defaultStatusListener;
        } else {
            listener = statusListener;
        }

        return listener;
    }

    @Override
    public void onBleSwitchOff() {

        // Tells each tracked executor about the switch-off; the entries stay in the map.
        for (T item : mDeviceMap.values()) {
            if (item != null) {
                item.onBleSwitchOff();
            }
        }
    }

    /**
     * Null devices are dropped. invokeStatusListener is called inside the posted runnable, so the
     * event goes to the listener set when the runnable runs, not the one set when it was posted.
     */
    @Override
    public void onConnectFail(V device) {
        if (device != null) {
            BleOperator.postMainHandler(() -> invokeStatusListener().onConnectFail(device));
        }
    }

    @Override
    public void onConnected(V device) {
        if (device != null) {
            BleOperator.postMainHandler(() -> invokeStatusListener().onConnected(device));
        }
    }

    @Override
    public void onDeviceAllowInteract(LibResponse response, V device) {
        if (device != null) {
            BleOperator.postMainHandler(() -> invokeStatusListener().onDeviceAllowInteract(response, device));
        }
    }

    @Override
    public void onDisconnected(V device) {
        if (device != null) {
            // doBeforeDisconnect runs on the calling thread before the listener callback is
            // posted. The map entry is left in place; it is removed only by disconnect or
            // removeDevice.
            T deviceExecutor = mDeviceMap.get(device.getMac());
            if (deviceExecutor != null) {
                deviceExecutor.doBeforeDisconnect();
            }

            BleOperator.postMainHandler(() -> invokeStatusListener().onDisconnected(device));
        }
    }

    /**
     * Removes the entry only when the map still holds an executor equal to the given one. Example:
     * if MAC M maps to executor E2 and an older E1 calls removeDevice(M, E1), nothing is removed,
     * so the newer connection is kept.
     */
    public synchronized void removeDevice(String mac, T device) {
        if (!ConvertUtils.isEmpty(mac)) {
            BleCenterLogger.logD(getModuleTag(), "removeDevice: " + mac + " " + device);
            BaseProfileExecutor deviceInMap = mDeviceMap.get(mac);
            if (deviceInMap != null && deviceInMap.equals(device)) {
                mDeviceMap.remove(mac);
                BleCenterLogger.logD(getModuleTag(), "Now DeviceMap Size: " + mDeviceMap.size());
            }
        }
    }

    /**
     * 移除蓝牙设备扫描监听队列
     */
    public void removeScanListener() {
        BleOperator.removeScanListener(this);
    }

    /**
     * 扫描结果监听
     */
    public void setDeviceScanListener(DeviceScanListener<V> deviceScanListener) {
        scanListener = deviceScanListener;
    }

    /**
     * 连接状态信息监听
     */
    public void setDeviceStatusListener(DeviceStatusListener<V> deviceStatusListener) {
        // A null value makes invokeStatusListener fall back to defaultStatusListener.
        statusListener = deviceStatusListener;
    }

    /**
     * Each scan callback is forwarded to BleCenterScanDispatcher with this manager as the
     * listener.
     */
    @Override
    public void onDeviceAppear(int deviceType, ScanRecord scanRecord, ScanResult bleScanResult) {
        BleCenterScanDispatcher.notifyDeviceAppear(this, deviceType, scanRecord, bleScanResult);
    }

    @Override
    public void onStartScan() {
        BleCenterScanDispatcher.notifyStartScan(this);
    }

    @Override
    public void onStopScan() {
        BleCenterScanDispatcher.notifyStopScan(this);
    }
}
