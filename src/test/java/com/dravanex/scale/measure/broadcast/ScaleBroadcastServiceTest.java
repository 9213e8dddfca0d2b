package com.dravanex.scale.measure.broadcast;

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

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.standin.BroadcastScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A broadcast body-fat scale: its settling weight reaches the app as real-time weight, its steady
 * weighing once as the measured data, and seeing it counts as connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleBroadcastServiceTest {

    @Test
    public void measuresFromAdvertisement() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BroadcastScaleStandIn standIn = new BroadcastScaleStandIn("C4:7C:8D:6A:88:01", -58);
        standIn.start();

        final List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        BleScale scale = new BleScale();
        scale.setMac(standIn.mac);
        scale.setScaleCategory(124);
        BleUser user = new BleUser();
        user.setUserId("u1");
        ScaleBroadcastService.start(app, scale, user, true);
        standIn.weigh(68.4, 0, false);
        standIn.weigh(70.25, 480, true);
        standIn.weigh(70.25, 480, true);
        shadowOf(Looper.getMainLooper()).idle();

        List<Double> settling = new ArrayList<>();
        List<Intent> results = new ArrayList<>();
        for (Intent intent : received) {
            if (intent.getAction().endsWith("REAL_TIME_WEIGHT")) {
                settling.add(intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0));
            } else if (intent.getAction().endsWith("REAL_TIME_DATA")) {
                results.add(intent);
            }
        }
        assertEquals(1, received.get(0).getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0));
        assertTrue(settling.contains(68.4));
        assertEquals(1, results.size());
        Intent result = results.get(0);
        ScaleMeasuredBean bean = result.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
        assertEquals(70.25, bean.getData().getWeight(), 0.001);
        assertEquals(480, bean.getData().getResistance50());
        assertEquals(standIn.mac, result.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"));

        ScaleBroadcastService.stop(app);
    }
}
