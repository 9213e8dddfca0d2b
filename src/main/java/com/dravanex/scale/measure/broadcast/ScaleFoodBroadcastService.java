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
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.utils.ScaleBleUtils;

/**
 * Scans for kitchen scales. Every kitchen scale seen (types 101, 123, 125) goes out as
 * BROADCAST_FOOD_GET_SCALE, and the first sighting of each since the scan started (isNew: or
 * since the scan was last started afresh) also as BROADCAST_FOOD_GET_SCALE_NEW. The
 * broadcast ones (123, 125) put their reading into the advertisement: the last four bytes of the
 * first manufacturer value are [weight (2 bytes, big-endian, in 1 or 0.1 of the unit), flags,
 * unit], flags bit 0 steady, 1 negative, 2 overload, 3 tare (peeled), 4 weight in tenths; unit 1 g,
 * 2 ml, 3 oz, 4 lb:oz, 5 milk ml. Each reading goes out as BROADCAST_GET_FOOD_SCALE_DATA and its
 * unit to the app's RealScaleInfoListener.
 */
public final class ScaleFoodBroadcastService {

    private static final String PREFIX = "com.dravanex.scale.constant.";
    public static final String BROADCAST_FOOD_GET_SCALE = PREFIX + "BROADCAST_FOOD_GET_SCALE";
    public static final String BROADCAST_FOOD_GET_SCALE_NEW = PREFIX + "BROADCAST_FOOD_GET_SCALE_NEW";
    public static final String BROADCAST_GET_FOOD_SCALE_DATA = PREFIX + "BROADCAST_GET_FOOD_SCALE_DATA";
    public static final String EXTRA_SCAN_RESULT_DATA = PREFIX + "EXTRA_SCAN_RESULT_DATA";
    public static final String EXTRA_SCAN_RESULT_DATA_NEW = PREFIX + "EXTRA_SCAN_RESULT_DATA_NEW";
    public static final String EXTRA_WEIGHT = PREFIX + "EXTRA_WEIGHT";
    public static final String EXTRA_IS_STEADY = PREFIX + "EXTRA_IS_STEADY";
    public static final String EXTRA_IS_WEIGHT_NEGATIVE = PREFIX + "EXTRA_IS_WEIGHT_NEGATIVE";
    public static final String EXTRA_IS_WEIGHT_OVERLOAD = PREFIX + "EXTRA_IS_WEIGHT_OVERLOAD";
    public static final String EXTRA_IS_WEIGHT_PEEL = PREFIX + "EXTRA_IS_WEIGHT_PEEL";
    public static final String EXTRA_WEIGHTRADIO = PREFIX + "EXTRA_WEIGHTRADIO";
    public static final String EXTRA_CUR_UNIT_RATIO = PREFIX + "EXTRA_CUR_UNIT_RATIO";

    private static final String SCAN_ID = "scale_food_broadcast_service";

    private static BroadcastReceiver receiver;
    private static final java.util.Set<String> seen = new java.util.HashSet<>();

    private ScaleFoodBroadcastService() {
    }

    /** Starts the scan; isNew forgets the scales already reported as new. */
    public static synchronized void startFoodScan(Context context, boolean isNew) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (isNew) {
            seen.clear();
        }
        if (receiver == null) {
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
        }
        BleScanService.startScan(app, SCAN_ID, true);
    }

    public static synchronized void stopFoodScan(Context context) {
        if (receiver == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        receiver = null;
        seen.clear();
        BleScanService.stopScan(app, SCAN_ID);
    }

    private static void onScan(Context context, ScanResult result) {
        int type = ScaleBleUtils.checkScaleType(result);
        if (type != 101 && type != 123 && type != 125) {
            return;
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.sendBroadcast(new Intent(BROADCAST_FOOD_GET_SCALE).putExtra(EXTRA_SCAN_RESULT_DATA, result)
                .putExtra(BleProfileServiceManager.EXTRA_DEVICE_ADDRESS, result.getMac()));
        if (seen.add(result.getMac())) {
            manager.sendBroadcast(new Intent(BROADCAST_FOOD_GET_SCALE_NEW).putExtra(EXTRA_SCAN_RESULT_DATA_NEW, result));
        }
        byte[] value = result.getFirstManufacturerValue();
        if (type == 101 || value == null || value.length < 4) {
            return;
        }
        int n = value.length;
        int raw = ((value[n - 4] & 0xFF) << 8) | (value[n - 3] & 0xFF);
        int flags = value[n - 2] & 0xFF;
        int unit = value[n - 1] & 0xFF;
        double ratio = (flags & 0x10) != 0 ? 0.1 : 1.0;
        boolean negative = (flags & 0x02) != 0;
        double weight = Math.round(raw * ratio * 10) / 10.0;
        manager.sendBroadcast(new Intent(BROADCAST_GET_FOOD_SCALE_DATA)
                .putExtra(BleProfileServiceManager.EXTRA_DEVICE_ADDRESS, result.getMac())
                .putExtra(EXTRA_SCAN_RESULT_DATA, result)
                .putExtra(EXTRA_WEIGHT, weight)
                .putExtra(EXTRA_IS_STEADY, (flags & 0x01) != 0)
                .putExtra(EXTRA_IS_WEIGHT_NEGATIVE, negative)
                .putExtra(EXTRA_IS_WEIGHT_OVERLOAD, (flags & 0x04) != 0)
                .putExtra(EXTRA_IS_WEIGHT_PEEL, (flags & 0x08) != 0)
                .putExtra(EXTRA_WEIGHTRADIO, ratio)
                .putExtra(EXTRA_CUR_UNIT_RATIO, unit));
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null) {
            ScaleInfo info = new ScaleInfo();
            info.setMac(result.getMac());
            info.setScaleCategory(type);
            info.setScaleUnit(unit);
            listener.onGetRealScaleInfo(info);
        }
    }
}
