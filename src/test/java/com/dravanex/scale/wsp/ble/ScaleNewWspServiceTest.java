package com.dravanex.scale.wsp.ble;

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
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.standin.VaScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A Wi-Fi scale connected through the SDK lists the networks it sees and joins the one the app
 * sends, reported as connection state 22.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleNewWspServiceTest {

    @Test
    public void searchesAndJoinsWifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        VaScaleStandIn standIn = new VaScaleStandIn("C4:7C:8D:6A:55:02", -50);
        standIn.addWifiNetwork("home-net", -48, "secret-pass");
        standIn.start();

        final List<WSPWiFIInfo> networks = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();
        IntentFilter filter = new IntentFilter("broadcast_wsp_wifi_info");
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("broadcast_wsp_wifi_info".equals(intent.getAction())) {
                    networks.add(intent.getParcelableExtra("extra_wsp_wifi_info"));
                } else {
                    states.add(intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0));
                }
            }
        }, filter);

        BleScale scale = new BleScale();
        scale.setMac(standIn.mac);
        scale.setScaleCategory(132);
        BleUser user = new BleUser();
        user.setUserId("u1");
        user.setHeight(170);
        user.setUserIndex(1);
        ScaleNewWspService.start(app, scale, user);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ScaleNewWspServiceManager.getInstance(app).isConnected());

        assertTrue(ScaleNewWspService.searchWifi(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, networks.size());
        assertEquals("home-net", networks.get(0).getWifiName());
        assertEquals(-48, networks.get(0).getRssi());

        assertTrue(ScaleNewWspService.pairWifi(app, "home-net", "secret-pass",
                "http://127.0.0.1:8080/wsp/report/with/a/long/path", "key", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("home-net", standIn.getJoinedNetwork());
        assertEquals(Integer.valueOf(22), states.get(states.size() - 1));

        ScaleNewWspService.stop(app);
    }
}
