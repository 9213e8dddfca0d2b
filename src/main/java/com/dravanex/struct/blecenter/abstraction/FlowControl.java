/*
 * Shared state and helpers for one profile flow: it holds the context, executor, decoder, device
 * and operation, and owns a HandlerThread whose Handler runs postDelayed work. The constructor
 * starts that thread, logs through getModuleTag and then calls initOperation, so subclass
 * overrides run before the subclass constructors finish. ProfileListener drives the hook methods:
 * doAfterInitCharacteristicBeanMap after service discovery, decodeBle with int data for
 * notifications, and onMtuChanged for MTU changes; all do nothing by default. release quits the
 * thread and releases the decoder, and the thread keeps running until it is called.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.UUID;

/**
 * 每次 Profile执行一次流程(eg: 上传数据) 共享的对象<br/>
 * 以及流程控制对象
 */
public abstract class FlowControl<A extends BaseProfileExecutor, B extends Decoder, C extends BaseDevice,
        D extends DeviceManager> {
    /**
     * 是否通知过 通知准备完成
     */
    public volatile boolean allowInteractNotified;
    protected Context context;
    protected A profileExecutor;
    protected B decoder;
    protected C deviceField;
    protected Operation operation;

    public final HandlerThread handlerThread;
    public final Handler handler;

    public FlowControl(@NonNull Context context, @NonNull A profileExecutor,
                       @NonNull B decoder, C deviceField, @NonNull Operation operation) {
        this.context = context;
        this.profileExecutor = profileExecutor;
        this.decoder = decoder;
        this.deviceField = deviceField;
        this.operation = operation;

        // Each instance starts its own thread, and every instance uses the same thread name.
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // getModuleTag calls the abstract getDeviceManager here, during construction, so a
        // subclass's getDeviceManager must not depend on fields set in the subclass constructor.
        BleCenterLogger.logD(getModuleTag(), "传入操作符: " + operation);

        initOperation(operation);
    }

    /**
     * 初始化操作内容
     *
     * @param operation 最初的 Operation对象
     */
    @Deprecated
    public void initOperation(@NonNull Operation operation) {

    }

    /**
     * 获得实际的 ProfileExecutor对象
     *
     * @return 实际的 ProfileExecutor对象
     */
    public A getExactProfileExecutor() {
        return profileExecutor;
    }

    public ModuleTag getModuleTag() {
        return getDeviceManager().getModuleTag();
    }

    /**
     * 可接受用户交互调用(通知准备完成)
     *
     * @param resp   响应
     * @param device 设备对象
     */
    @Deprecated
    public void noticeAllowInteract(LibResponse resp, C device) {
        // The flag is set before the executor is notified, so later calls do nothing. A null
        // device leaves it unset, so a later call can still notify.
        if (!allowInteractNotified && device != null) {
            allowInteractNotified = true;
            profileExecutor.noticeAllowInteract(resp);
        }
    }

    public abstract D getDeviceManager();

    public void postDelayed(@NonNull Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /**
     * Quitting drops runnables still queued, and postDelayed calls made afterwards are not run.
     */
    public void release() {
        handlerThread.quit();
        decoder.release();
    }

    /**
     * Needs the same Runnable instance that was passed to postDelayed.
     */
    public void removeCallbacks(@NonNull Runnable r) {
        handler.removeCallbacks(r);
    }

    @Deprecated
    public void decodeBroadcast(ScanResult broadcast) {

    }

    public void decodeBroadcast(ScanRecord broadcast) {

    }

    /**
     * 直接开始解析操作 蓝牙返回的数据
     */
    @Deprecated
    public void decodeBle(byte[] data, UUID uuid) {

    }

    /**
     * 直接开始解析操作 蓝牙返回的数据
     */
    public void decodeBle(int[] date, UUID uuid) {

    }

    /**
     * 在连接断开之前 要做的准备操作（一般可用于释放资源）
     */
    public void doBeforeDisconnect() {

    }

    /**
     * 初始化完特征后 要做的事情
     */
    public void doAfterInitCharacteristicBeanMap() {

    }

    /**
     * MTU 变更后 要做的事情
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }
}
