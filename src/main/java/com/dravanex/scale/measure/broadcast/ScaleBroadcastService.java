package com.dravanex.scale.measure.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;

/**
 * Measures on a broadcast body-fat scale (types 120, 121, 122, 124, 145, 146): no connection, the
 * scale puts its reading into its advertisement. The last five bytes of its first manufacturer
 * value are [weight (2 bytes, big-endian, 0.01 kg), impedance (2 bytes, ohm), flags (bit 0:
 * steady)]. While the weight settles it goes out as BROADCAST_GET_REAL_TIME_WEIGHT; a steady
 * reading once as BROADCAST_GET_REAL_TIME_DATA. The first advertisement seen counts as connected
 * (state 1), stop as disconnected (state 0).
 */
public final class ScaleBroadcastService {

    private static final String SCAN_ID = "scale_broadcast_service";
    private static final double KG_RATIO = 0.01;

    private static BroadcastReceiver receiver;
    private static BleScale scale;
    private static BleUser user;
    private static boolean seen;
    private static String lastSteady;

    private ScaleBroadcastService() {
    }

    public static synchronized void start(final Context context, BleScale bleScale, BleUser bleUser, boolean isAndroid12AndHigher) {
        stop(context);
        if (bleScale == null || bleScale.getMac() == null) {
            return;
        }
        scale = bleScale;
        user = bleUser;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ScanResult result = intent.getParcelableExtra(BleScanManager.EXTRA_DEVICE_APPEAR);
                if (result != null) {
                    onScan(app, result);
                }
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(BleScanManager.ACTION_DEVICE_APPEAR));
        BleScanService.startScan(app, SCAN_ID, isAndroid12AndHigher);
    }

    public static synchronized void stop(Context context) {
        if (receiver == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        receiver = null;
        BleScanService.stopScan(app, SCAN_ID);
        if (seen) {
            send(app, new Intent(BleProfileServiceManager.BROADCAST_CONNECTION_STATE)
                    .putExtra(BleProfileServiceManager.EXTRA_CONNECTION_STATE, BleProfileServiceManager.STATE_DISCONNECTED));
        }
        seen = false;
        lastSteady = null;
        scale = null;
        user = null;
    }

    private static synchronized void onScan(Context context, ScanResult result) {
        if (scale == null || !scale.getMac().equalsIgnoreCase(result.getMac())) {
            return;
        }
        byte[] value = result.getFirstManufacturerValue();
        if (value == null || value.length < 5) {
            return;
        }
        if (!seen) {
            seen = true;
            send(context, new Intent(BleProfileServiceManager.BROADCAST_CONNECTION_STATE)
                    .putExtra(BleProfileServiceManager.EXTRA_CONNECTION_STATE, BleProfileServiceManager.STATE_CONNECTED));
        }
        int n = value.length;
        int rawWeight = ((value[n - 5] & 0xFF) << 8) | (value[n - 4] & 0xFF);
        int impedance = ((value[n - 3] & 0xFF) << 8) | (value[n - 2] & 0xFF);
        boolean steady = (value[n - 1] & 0x01) != 0;
        double weight = Math.round(rawWeight * KG_RATIO * 100) / 100.0;
        if (!steady) {
            lastSteady = null;
            send(context, new Intent(ScaleVAManagerService.BROADCAST_GET_REAL_TIME_WEIGHT)
                    .putExtra(ScaleVAManagerService.EXTRA_WEIGHT, weight));
            return;
        }
        String key = rawWeight + "/" + impedance;
        if (key.equals(lastSteady)) {
            return;
        }
        lastSteady = key;
        BleScaleData data = new BleScaleData();
        data.setMac(scale.getMac());
        data.setWeight(weight);
        data.setMeasureTime(new Date());
        data.setResistance50(impedance);
        data.setTrueResistance50(impedance);
        data.setHasMeasured(impedance > 0);
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(data);
        bean.setUser(user);
        send(context, new Intent(ScaleVAManagerService.BROADCAST_GET_REAL_TIME_DATA)
                .putExtra(ScaleVAManagerService.EXTRA_MEASURED_DATA, bean)
                .putExtra(ScaleVAManagerService.EXTRA_SCALE, scale));
    }

    private static void send(Context context, Intent intent) {
        intent.putExtra(BleProfileServiceManager.EXTRA_DEVICE_ADDRESS, scale == null ? null : scale.getMac());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
