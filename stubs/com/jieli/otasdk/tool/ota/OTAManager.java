// Stand-in part of the JieLi OTA SDK (vendor AAR, not served): sends a firmware file to the device BluetoothHelper connected.
package com.jieli.otasdk.tool.ota;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.otasdk.tool.bluetooth.BluetoothHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

/**
 * Writes the firmware file, in pieces of 20 bytes, to characteristic AE01 of service AE00 of the
 * connected device, one write after the other, reporting the share sent; the device takes the
 * last piece as the end of the upgrade (onStopOTA).
 */
public class OTAManager {

    public static final int ERROR_NO_DEVICE = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_WRITE = 3;
    private static final UUID SERVICE = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    private static final int PIECE = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothOTAConfigure bluetoothOption = new BluetoothOTAConfigure();
    private IUpgradeCallback callback;
    private byte[] firmware;
    private int sent;
    private BluetoothGattCharacteristic target;

    public OTAManager(Context context) {
        BluetoothHelper.getInstance().setContext(context);
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return bluetoothOption;
    }

    public void startOTA(IUpgradeCallback upgradeCallback) {
        callback = upgradeCallback;
        BluetoothGatt gatt = BluetoothHelper.getInstance().getConnectedGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
        target = service == null ? null : service.getCharacteristic(WRITE);
        if (target == null) {
            fail(ERROR_NO_DEVICE, "no OTA channel");
            return;
        }
        String path = bluetoothOption.getFirmwareFilePath();
        try {
            firmware = Files.readAllBytes(new File(path == null ? "" : path).toPath());
        } catch (IOException | RuntimeException e) {
            fail(ERROR_FILE, "firmware not readable: " + path);
            return;
        }
        sent = 0;
        BluetoothHelper.getInstance().setGattListener(new BluetoothHelper.GattListener() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g) {
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(ERROR_WRITE, "write failed " + status);
                    return;
                }
                handler.post(() -> next(g));
            }
        });
        handler.post(() -> {
            IUpgradeCallback current = callback;
            if (current != null) {
                current.onStartOTA();
            }
            next(gatt);
        });
    }

    @SuppressLint("MissingPermission")
    private void next(BluetoothGatt gatt) {
        IUpgradeCallback current = callback;
        if (current == null || firmware == null) {
            return;
        }
        if (sent > 0) {
            current.onProgress(0, 100f * sent / Math.max(1, firmware.length));
        }
        if (sent >= firmware.length) {
            callback = null;
            current.onStopOTA();
            return;
        }
        byte[] piece = Arrays.copyOfRange(firmware, sent, Math.min(firmware.length, sent + PIECE));
        sent += piece.length;
        target.setValue(piece);
        if (!gatt.writeCharacteristic(target)) {
            fail(ERROR_WRITE, "write refused");
        }
    }

    private void fail(int code, String message) {
        final IUpgradeCallback current = callback;
        callback = null;
        if (current != null) {
            handler.post(() -> current.onError(new BaseError(code, message)));
        }
    }

    public void release() {
        IUpgradeCallback current = callback;
        callback = null;
        firmware = null;
        if (current != null) {
            current.onCancelOTA();
        }
    }
}
