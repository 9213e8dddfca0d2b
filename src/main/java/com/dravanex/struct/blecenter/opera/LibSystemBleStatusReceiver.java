package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.lang.ref.WeakReference;

/**
 * Watches the Bluetooth switch. When it turns off, running scans are stopped and every scan
 * listener hears onBleSwitchOff, so the managers can drop their connections.
 */
public final class LibSystemBleStatusReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        BleCenterLogger.logI(ModuleTag.CENTER, "蓝牙开关状态变化: " + state);
        if (state != BluetoothAdapter.STATE_OFF) {
            return;
        }
        if (BleScanExecutorImpl.instance != null) {
            BleScanExecutorImpl.instance.stopScan();
        }
        if (WristBleScanExecutorImpl.instance != null) {
            WristBleScanExecutorImpl.instance.stopScan();
        }
        for (Pair<WeakReference<BleCenterScanListener>, Boolean> pair : BleOperator.getScanListenerMap().values()) {
            BleCenterScanListener listener = pair == null || pair.first == null ? null : pair.first.get();
            if (listener != null) {
                listener.onBleSwitchOff();
            }
        }
        for (WeakReference<BleCenterScanListener> reference : BleOperator.getWristScanListenerMap().values()) {
            BleCenterScanListener listener = reference == null ? null : reference.get();
            if (listener != null) {
                listener.onBleSwitchOff();
            }
        }
    }
}
