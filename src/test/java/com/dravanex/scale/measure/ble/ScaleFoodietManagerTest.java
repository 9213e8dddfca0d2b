package com.dravanex.scale.measure.ble;

import static org.junit.Assert.assertEquals;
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

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.standin.KitchenBleScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth kitchen scale connected through the SDK: its weighing reaches the app with the
 * scale's functions, and the unit the app sets reaches the scale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleFoodietManagerTest {

    @Test
    public void weighsAndSetsUnit() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        KitchenBleScaleStandIn kitchen = new KitchenBleScaleStandIn("C4:7C:8D:6A:99:01", -52);
        kitchen.start();

        final List<Intent> data = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                data.add(intent);
            }
        }, new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA"));

        BleScale scale = new BleScale();
        scale.setMac(kitchen.mac);
        scale.setScaleCategory(101);
        ScaleFoodietManager manager = ScaleFoodietManager.getInstance(app);
        manager.startConnect(scale, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.isConnected());

        kitchen.weigh(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent reading = data.get(data.size() - 1);
        assertEquals(250.0, reading.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0), 0.001);
        assertTrue(reading.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false));
        assertTrue(reading.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", false));
        assertEquals(5, reading.getIntExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT", 0));

        ScaleConfigManager.getInstance().getScaleConfig().setScaleUnit(3);
        manager.setUnit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, kitchen.getUnit());
        assertEquals(3, data.get(data.size() - 1).getIntExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", 0));

        manager.stopConnect();
    }
}
