package com.dravanex.scale.measure.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.standin.KitchenScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The food scan finds a broadcast kitchen scale and hands the app the reading in its
 * advertisement, with its unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleFoodBroadcastServiceTest {

    @Test
    public void readsBroadcastKitchenScale() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        KitchenScaleStandIn kitchen = new KitchenScaleStandIn("C4:7C:8D:6A:77:01", -60);
        kitchen.start();

        final List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(ScaleFoodBroadcastService.BROADCAST_FOOD_GET_SCALE);
        filter.addAction(ScaleFoodBroadcastService.BROADCAST_GET_FOOD_SCALE_DATA);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        final List<ScaleInfo> infos = new ArrayList<>();
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(infos::add);

        ScaleFoodBroadcastService.startFoodScan(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScaleFoodBroadcastService.BROADCAST_FOOD_GET_SCALE, received.get(0).getAction());

        received.clear();
        kitchen.weigh(356, true, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent data = null;
        for (Intent intent : received) {
            if (ScaleFoodBroadcastService.BROADCAST_GET_FOOD_SCALE_DATA.equals(intent.getAction())) {
                data = intent;
            }
        }
        assertEquals(kitchen.mac, data.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"));
        assertEquals(356.0, data.getDoubleExtra(ScaleFoodBroadcastService.EXTRA_WEIGHT, 0), 0.001);
        assertTrue(data.getBooleanExtra(ScaleFoodBroadcastService.EXTRA_IS_STEADY, false));
        assertFalse(data.getBooleanExtra(ScaleFoodBroadcastService.EXTRA_IS_WEIGHT_NEGATIVE, true));
        ScaleInfo info = infos.get(infos.size() - 1);
        assertEquals(123, info.getScaleCategory());
        assertEquals(2, info.getScaleUnit());

        ScaleFoodBroadcastService.stopFoodScan(app);
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(null);
    }
}
