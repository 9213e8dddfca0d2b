package com.dravanex.scale.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.standin.VaScaleStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A VA scale found by a scan is told apart by its advertisement as scale type 128. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleBleUtilsTest {

    @Test
    public void scannedVaScaleIsType128() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        new VaScaleStandIn("C4:7C:8D:6A:55:02", -50).start();
        final List<ScanResult> found = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                found.add(intent.getParcelableExtra("extra_device_appear"));
            }
        }, new IntentFilter("action_device_appear"));

        BleScanService.startScan(app, "scale_scan", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, found.size());
        assertEquals(128, ScaleBleUtils.checkScaleType(found.get(0)));
        BleScanService.stopScan(app, "scale_scan");
    }
}
