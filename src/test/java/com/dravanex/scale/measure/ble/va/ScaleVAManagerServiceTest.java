package com.dravanex.scale.measure.ble.va;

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
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.standin.VaScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A VA scale connected through the SDK: after the handshake (scale info, unit, time) someone of
 * 70.5 kg steps on and the measured data reaches the app with the scale's weight, impedances and
 * body fat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleVAManagerServiceTest {

    @Test
    public void weighingReachesApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        VaScaleStandIn standIn = new VaScaleStandIn("C4:7C:8D:6A:55:01", -55);
        standIn.start();

        final List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(ScaleVAManagerService.BROADCAST_GET_REAL_TIME_DATA);
        filter.addAction(ScaleVAManagerService.BROADCAST_ON_START_INTERACTING);
        filter.addAction(ScaleVAManagerService.BROADCAST_GET_STABLE_WEIGHT);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        BleScale scale = new BleScale();
        scale.setMac(standIn.mac);
        scale.setScaleCategory(128);
        scale.setAlgorithm(4);
        BleUser user = new BleUser();
        user.setUserId("u1");
        user.setHeight(175);
        user.setGender(1);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        user.setBirthday(birthday.getTime());
        user.setAlgorithm(4);
        user.setUserIndex(1);

        ScaleVAManagerService.getInstance(app).startConnect(app, scale, user);
        // Services are discovered 600 ms after the link comes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(standIn.isTimeSynced());
        assertEquals(1, standIn.getUnit());
        assertEquals(ScaleVAManagerService.BROADCAST_ON_START_INTERACTING, received.get(0).getAction());

        standIn.weigh(70.5, 500, 450, 20.3, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent stable = find(received, ScaleVAManagerService.BROADCAST_GET_STABLE_WEIGHT);
        assertEquals(70.5, stable.getDoubleExtra("com.dravanex.scale.constant.STABLE_WEIGHT", 0), 0.001);
        Intent result = find(received, ScaleVAManagerService.BROADCAST_GET_REAL_TIME_DATA);
        assertEquals(standIn.mac, result.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"));
        ScaleMeasuredBean bean = result.getParcelableExtra(ScaleVAManagerService.EXTRA_MEASURED_DATA);
        BleScaleData data = bean.getData();
        assertEquals(70.5, data.getWeight(), 0.001);
        assertEquals(500, data.getResistance50());
        assertEquals(450, data.getResistance500());
        assertEquals(20.3, data.getBodyfat(), 0.001);
        assertEquals(4, data.getMethod());
        assertEquals(175, bean.getUser().getHeight());

        ScaleVAManagerService.getInstance(app).stopConnect();
    }

    private static Intent find(List<Intent> intents, String action) {
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no " + action);
    }
}
