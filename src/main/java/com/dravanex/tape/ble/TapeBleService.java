package com.dravanex.tape.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.tape.model.TapeUser;

import java.util.Date;

/**
 * Connects to one measuring tape and broadcasts each reading as
 * "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA". A reading frame is
 * [0x10, length, value high, value low (tenths), unit (0 cm, 1 inch), saved (0/1), checksum].
 */
public class TapeBleService extends BleProfileServiceManager implements TapeBleManager.Callback {
    public static final String ACTION_GET_TAPE_MEASURE_DATA = "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA";
    public static final String EXTRA_TAPE_MEASURE_DATA = "com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA";

    private static TapeBleService instance;
    private TapeBleManager mBleManager;
    private TapeUser mUser;

    private TapeBleService(Context context) {
        super(context);
    }

    public static void start(Context context, TapeUser user) {
        if (context == null || user == null || user.getMac() == null) {
            return;
        }
        stop(context);
        instance = new TapeBleService(context.getApplicationContext());
        instance.mUser = user;
        instance.onStart(user.getMac());
    }

    public static void stop(Context context) {
        if (instance != null) {
            TapeBleService service = instance;
            instance = null;
            if (service.mBleManager != null && service.mConnected) {
                service.mBleManager.disconnect();
            }
            service.onDestroy();
        }
    }

    @Override
    protected BleManager initializeManager() {
        if (mBleManager == null) {
            mBleManager = new TapeBleManager(mContext);
        }
        return mBleManager;
    }

    @Override
    public void onReceiveData(byte[] data) {
        TapeMeasureResult result = decode(data, mUser);
        if (result != null) {
            Intent intent = new Intent(ACTION_GET_TAPE_MEASURE_DATA);
            intent.putExtra(EXTRA_TAPE_MEASURE_DATA, result);
            intent.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /** The reading in a frame, or null when the frame is not a valid reading. */
    public static TapeMeasureResult decode(byte[] data, TapeUser user) {
        if (data == null || data.length < 7 || (data[0] & 0xFF) != 0x10) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum += data[i] & 0xFF;
        }
        if ((byte) sum != data[data.length - 1]) {
            return null;
        }
        TapeMeasureResult result = new TapeMeasureResult();
        if (user != null) {
            result.setMac(user.getMac());
            result.setBluetoothName(user.getBluetoothName());
            result.setInternalModel(user.getInternalModel());
        }
        result.setValue((((data[2] & 0xFF) << 8) | (data[3] & 0xFF)) / 10.0);
        result.setUnit(data[4] & 0xFF);
        result.setSave(data[5] == 1);
        result.setMeasureDate(new Date());
        return result;
    }
}
