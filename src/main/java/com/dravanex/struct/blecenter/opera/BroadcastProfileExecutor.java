/*
 * Drives a device that is followed only through its advertisements rather than a GATT link.
 * connect marks it connected, notifies the manager, starts the shared scan and arms a watchdog.
 * Each applyBroadcast call re-arms the watchdog and passes valid, non-empty records to the flow
 * controller for decoding. If no record arrives within the delay, the watchdog calls disconnect,
 * which notifies the manager, releases state and stops the scan.
 */
package com.dravanex.struct.blecenter.opera;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

public abstract class BroadcastProfileExecutor<T extends FlowControl> extends BaseProfileExecutor<T> {

    /**
     * Fires only when no broadcast re-armed it in time; disconnect does the cleanup.
     */
    protected Runnable timeoutRunnable = () -> {
        BleCenterLogger.logE(getModuleTag(), "BroadcastDevice timeoutCallback");
        disconnect();
    };

    public BroadcastProfileExecutor(Context context, BaseDevice targetDevice, Operation running) {
        super(context, targetDevice, running);
    }

    public void applyBroadcast(ScanRecord scanResponse) {
        // 重置超时时间
        BleOperator.removeCallbacksMainHandler(timeoutRunnable);
        BleOperator.postDelayedMainHandler(timeoutRunnable, 5000L);

        // Re-arming happens before these checks, so even invalid or empty records keep the device
        // connected; scanResponse must be non-null.
        if (flowController == null || !scanResponse.isValid()) {
            return;
        }

        int[] originBytes = scanResponse.getOriginBytes();
        if (ConvertUtils.isEmpty(originBytes)) {
            return;
        }

        BleCenterLogger.logI(getModuleTag(), "收到 " + ConvertUtils.int2HexString(originBytes));
        flowController.decodeBroadcast(scanResponse);
    }

    @Override
    public void connect() {
        isConnected = true;
        if (getManager() != null) {
            getManager().onConnected(targetDevice);
        }
        BleOperator.startScan();

        BleOperator.postDelayedMainHandler(timeoutRunnable, 5000L);
    }

    @Override
    public void disconnect() {
        // Manager notice and release run only once per connection, since release clears
        // isConnected; stopScan below runs on every call.
        if (isConnected) {
            BleOperator.removeCallbacksMainHandler(timeoutRunnable);
            if (getManager() != null) {
                getManager().onDisconnected(targetDevice);
            }
            // 清理状态和资源
            release();
        }
        BleOperator.stopScan();
    }

    @Override
    public void release() {
        super.release();
        isConnected = false;
    }

    public T getExactFlowControl() {
        return flowController;
    }

    @Override
    public void onBleSwitchOff() {
        // 蓝牙关闭
        disconnect();
    }
}
