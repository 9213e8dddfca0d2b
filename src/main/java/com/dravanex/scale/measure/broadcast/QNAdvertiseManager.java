package com.dravanex.scale.measure.broadcast;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.MacUtils;
import com.dravanex.utils.QNVaLogger;

/**
 * Advertises to a two-way broadcast scale (kitchen 125, body-fat 124): the scale reads which
 * phone speaks to it (the last three bytes of the phone's id-derived mac, as
 * ScaleBleUtils.checkoutBroadCastConnected compares them), the target scale's mac, a user code and
 * the unit in broadcast code (UnitTransform.bleToBroadcast). Manufacturer data under company
 * 0xFFFF: [phone mac 3..5 reversed, scale mac 6 bytes, user code 2 bytes, unit].
 */
public final class QNAdvertiseManager {

    private static final int COMPANY_ID = 0xFFFF;
    private static final QNAdvertiseManager INSTANCE = new QNAdvertiseManager();

    private AdvertiseStatusCallback statusCallback;
    private boolean advertising;

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            advertising = true;
            AdvertiseStatusCallback callback = statusCallback;
            if (callback != null) {
                callback.onStartSuccess();
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            advertising = false;
            QNVaLogger.d("advertise failed " + errorCode);
            AdvertiseStatusCallback callback = statusCallback;
            if (callback != null) {
                callback.onStartFailure();
            }
        }
    };

    private QNAdvertiseManager() {
    }

    /** The one manager; callback hears how the next advertise starts. */
    public static QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        INSTANCE.statusCallback = callback;
        return INSTANCE;
    }

    /**
     * Starts (or restarts) advertising to the scale at mac ("00:00:00:00:00:00" for any scale);
     * userCode is four hex digits, unit the broadcast unit code.
     */
    @SuppressLint("MissingPermission")
    public void advertise(Context context, String mac, String userCode, int unit) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        if (advertiser == null) {
            advertiseCallback.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED);
            return;
        }
        byte[] payload = new byte[3 + 6 + 2 + 1];
        String[] phone = MacUtils.getAndroidIdAsMac(context).split(":");
        for (int i = 0; i < 3; i++) {
            payload[i] = (byte) Integer.parseInt(phone[5 - i], 16);
        }
        String[] target = (mac == null ? "00:00:00:00:00:00" : mac).split(":");
        for (int i = 0; i < 6 && i < target.length; i++) {
            payload[3 + i] = (byte) Integer.parseInt(target[i], 16);
        }
        int code = userCode == null || userCode.isEmpty() ? 0 : Integer.parseInt(userCode, 16);
        payload[9] = (byte) (code >> 8);
        payload[10] = (byte) code;
        payload[11] = (byte) unit;
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        AdvertiseData data = new AdvertiseData.Builder()
                .addManufacturerData(COMPANY_ID, payload)
                .build();
        try {
            advertiser.stopAdvertising(advertiseCallback);
            advertising = false;
            advertiser.startAdvertising(settings, data, advertiseCallback);
        } catch (RuntimeException e) {
            QNVaLogger.d("advertise " + e);
            advertiseCallback.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR);
        }
    }

    @SuppressLint("MissingPermission")
    public void stop(Context context) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        if (advertiser != null) {
            try {
                advertiser.stopAdvertising(advertiseCallback);
            } catch (RuntimeException e) {
                QNVaLogger.d("stop advertise " + e);
            }
        }
        advertising = false;
    }

    private static BluetoothLeAdvertiser advertiser(Context context) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeAdvertiser();
    }
}
