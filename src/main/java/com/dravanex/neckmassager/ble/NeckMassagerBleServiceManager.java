package com.dravanex.neckmassager.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;
import com.dravanex.neckmassager.decode.NeckMassagerDecoder;
import com.dravanex.neckmassager.model.NeckMassagerDevice;
import com.dravanex.neckmassager.model.NeckMassagerStatus;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;

/**
 * Entry point for one neck massager: connects, sends commands and broadcasts its status and the
 * result of each command ("com.dravanex.neckmassager.ACTION_*").
 */
public class NeckMassagerBleServiceManager extends BleProfileServiceManager
        implements NeckMassagerBleManager.BleManagerCallback, NeckMassagerDecoder.Callback {
    private static final String PREFIX = "com.dravanex.neckmassager.";
    private static NeckMassagerBleServiceManager instance;

    private NeckMassagerBleManager mBleManager;
    private final NeckMassagerDecoder mDecoder = new NeckMassagerDecoder(this);
    private NeckMassagerDevice mDevice;
    /** Temperature sent with a heat command that gives none. */
    private int mLastTemperature = 45;

    public NeckMassagerBleServiceManager(Context context) {
        super(context);
    }

    public static NeckMassagerBleServiceManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (NeckMassagerBleServiceManager.class) {
                if (instance == null) {
                    instance = new NeckMassagerBleServiceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected BleManager initializeManager() {
        if (mBleManager == null) {
            mBleManager = new NeckMassagerBleManager(mContext);
        }
        return mBleManager;
    }

    public void startConnect(Context context, NeckMassagerDevice device) {
        if (device == null) {
            stopConnect();
            return;
        }
        mDevice = device;
        mDeviceAddress = device.getMac();
        super.onStart(mDeviceAddress);
    }

    public void stopConnect() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (mBleManager != null && mConnected) {
            mBleManager.disconnect();
        }
        mConnected = false;
        mDeviceAddress = null;
        mDevice = null;
        super.onDestroy();
        instance = null;
    }

    private boolean write(byte[] cmd) {
        if (!isConnected() || mBleManager == null) {
            return false;
        }
        mBleManager.writeBleData(cmd);
        return true;
    }

    public boolean setWorkState(WorkState state) {
        return state != null && write(mDecoder.buildWorkState(state));
    }

    public boolean setHeatMode(HeatMode heatMode) {
        return setHeatMode(heatMode, mLastTemperature);
    }

    public boolean setHeatMode(HeatMode heatMode, int temperature) {
        if (heatMode == null) {
            return false;
        }
        mLastTemperature = temperature;
        return write(mDecoder.buildHeat(heatMode, temperature));
    }

    public boolean setWorkMode(WorkMode workMode) {
        return workMode != null && write(mDecoder.buildWorkMode(workMode));
    }

    public boolean setGearMode(GearMode gearMode, int rmp) {
        return gearMode != null && write(mDecoder.buildGear(gearMode, rmp));
    }

    public boolean setWorkingTime(int seconds) {
        return seconds > 0 && write(mDecoder.buildWorkingTime(seconds));
    }

    public boolean reset() {
        return write(mDecoder.buildReset());
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        mDecoder.decode(characteristic.getValue());
    }

    @Override
    public void onGetStatus(NeckMassagerStatus status) {
        Intent intent = new Intent(PREFIX + "ACTION_GET_NECK_MASSAGER_STATUS");
        intent.putExtra(PREFIX + "EXTRA_GET_NECK_MASSAGER_STATUS", status);
        send(intent);
    }

    @Override
    public void onCommandResult(int cmd, boolean success) {
        String name;
        switch (cmd) {
            case NeckMassagerDecoder.CMD_SET_WORK_STATE:
                name = "SET_WORK_STATE_RESULT";
                break;
            case NeckMassagerDecoder.CMD_SET_HEAT:
                name = "SET_HEAT_MODE_RESULT";
                break;
            case NeckMassagerDecoder.CMD_SET_WORK_MODE:
                name = "SET_WORK_MODE_RESULT";
                break;
            case NeckMassagerDecoder.CMD_SET_GEAR:
                name = "SET_GEAR_MODE_RESULT";
                break;
            case NeckMassagerDecoder.CMD_SET_TIME:
                name = "SET_WORKING_TIME_RESULT";
                break;
            case NeckMassagerDecoder.CMD_RESET:
                name = "APPLY_RESET_RESULT";
                break;
            default:
                return;
        }
        Intent intent = new Intent(PREFIX + "ACTION_" + name);
        intent.putExtra(PREFIX + "EXTRA_" + name, success);
        send(intent);
    }

    private void send(Intent intent) {
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
