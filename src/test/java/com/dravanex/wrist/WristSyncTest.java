package com.dravanex.wrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.dravanex.wrist.app.WristSendManager;
import com.dravanex.wrist.ble.WristBleService;
import com.dravanex.wrist.ble.WristBleServiceManager;
import com.dravanex.wrist.model.WristDevice;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.response.WristHealthData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app connects a band, reads its info and syncs today's health data through the wristband SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WristSyncTest {

    @Before
    public void noLinkYet() {
        // a new app process: the band SDK holds no link
        WristBleServiceManager.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
    }

    @Test
    public void connectsAndSyncsTodaySteps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        WristBandStandIn band = new WristBandStandIn("C4:7C:8D:6A:77:01");
        band.steps = 8642;
        band.calories = 321;
        band.distance = 5400;
        band.start();

        final Map<Integer, ArrayList<?>> decoded = new HashMap<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                decoded.put(intent.getIntExtra("extra_wrist_cmd_type", 0),
                        intent.getParcelableArrayListExtra("extra_decode_data"));
            }
        }, new IntentFilter("action_decode_data"));

        WristDevice device = new WristDevice();
        device.setMac(band.mac);
        device.setBleName(band.name);
        WristBleService.connectDev(app, device, true);
        idle();

        ArrayList<?> info = decoded.get(1001);
        assertNotNull("band info decoded", info);
        assertEquals(80, ((WristInfo) info.get(0)).getBatteryInfo());
        assertEquals(12, ((WristInfo) info.get(0)).getFirmwareVersion());

        assertTrue(WristSendManager.getInstance(app).syncTodayHealthData(true));
        idle();

        ArrayList<?> today = decoded.get(1004);
        assertNotNull("today's data decoded", today);
        assertEquals(1, today.size());
        WristHealthData data = (WristHealthData) today.get(0);
        assertEquals(8642, data.getWalk_step());
        assertEquals(321, data.getBurn_calories());
        assertEquals(5400, data.getDistance());
    }

    /**
     * The band speaks up (its shutter key) just after a hang-up, which it does not answer; the cancel
     * of a bind queued behind it, which the band leaves unanswered, is not reported as taken.
     */
    @Test
    public void aCommandAfterAHangUpWaitsForItsOwnAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        WristBandStandIn band = new WristBandStandIn("C4:7C:8D:6A:77:02");
        band.start();
        final Map<Integer, Boolean> taken = new HashMap<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("extra_cmd_state_type", 0) == 2) {
                    taken.put(intent.getIntExtra("extra_wrist_cmd_type", 0), intent.getBooleanExtra("extra_cmd_state_issuc", false));
                }
            }
        }, new IntentFilter("action_cmd_state"));
        WristDevice device = new WristDevice();
        device.setMac(band.mac);
        device.setBleName(band.name);
        WristBleService.connectDev(app, device, true);
        idle();

        WristSendManager.getInstance(app).hangUp();
        WristSendManager.getInstance(app).cancelBindWrist();
        for (int i = 0; i < 40 && band.lastCommand(0x05, 0x02) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        band.pressShutter();
        idle();

        assertNotNull(band.lastCommand(0x04, 0x04));
        assertEquals(Boolean.FALSE, taken.get(1033));
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }
}
