package com.dravanex.qnble.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.standin.HeightMeterStandIn;
import com.yolanda.health.qingniuplus.BaseApplication;
import com.yolanda.health.qingniuplus.measure.util.ScanScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** A scan started through the SDK finds an advertising device and hands it on as the SDK's ScanResult. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScanServiceTest {

    @Test
    public void scanFindsAdvertisingDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        HeightMeterStandIn meter = new HeightMeterStandIn("C4:7C:8D:6A:12:34", "Height-Meter", -61);
        meter.start();

        final List<ScanResult> found = new ArrayList<>();
        final List<String> started = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action_device_appear".equals(intent.getAction())) {
                    found.add(intent.getParcelableExtra("extra_device_appear"));
                } else {
                    started.add(intent.getStringExtra("extra_scan_id"));
                }
            }
        }, filter("action_device_appear", "action_start_scan"));

        BleScanService.startScan(app, "height_scan", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("height_scan"), started);
        assertEquals(1, found.size());
        ScanResult result = found.get(0);
        assertEquals("C4:7C:8D:6A:12:34", result.getMac());
        assertEquals("Height-Meter", result.getTruthLocalName());
        assertEquals(-61, result.getRssi());
        assertTrue(result.getScanRecord().getServiceUuids()
                .contains(new ParcelUuid(UUID.fromString("00008ba0-0000-1000-8000-00805f9b34fb"))));
        assertEquals(0xFFFF, result.getScanRecord().getManufacturerSpecificData().keyAt(0));
        assertArrayEquals(new byte[]{(byte) 0xC4, 0x7C, (byte) 0x8D, 0x6A, 0x12, 0x34},
                result.getScanRecord().getManufacturerSpecificData(0xFFFF));
        assertNotNull(result.getScanRecord().getBytes());

        BleScanService.stopScan(app, "height_scan");
        assertTrue(!BleScanManager.getInstance(app).isScanning());
    }

    /**
     * The app's scheduler holds a sixth start within 32 s back; the band's link stops its scan when the band
     * shows up meanwhile, and the held start then must not start it again.
     */
    @Test
    @Config(application = BaseApplication.class)
    public void aStopDropsAStartThatTheAppsSchedulerStillHolds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final List<String> started = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                started.add(intent.getStringExtra("extra_scan_id"));
            }
        }, filter("action_start_scan"));
        for (int i = 0; i < 5; i++) {
            ScanScheduler.INSTANCE.onRealStartScan();
        }

        BleScanService.startScan(app, "wristble_scan_id", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BleScanService.stopScan(app, "wristble_scan_id");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

        assertEquals(Collections.emptyList(), started);
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }
}
