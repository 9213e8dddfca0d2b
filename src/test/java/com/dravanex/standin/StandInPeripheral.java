// Stand-in for a BLE peripheral (a device): advertises and hosts a GATT server behind Robolectric's Bluetooth shadows.
package com.dravanex.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A peripheral seen by the app through Android's Bluetooth API. A subclass gives its advertisement
 * and its GATT services, answers the app's writes and sends notifications.
 */
public abstract class StandInPeripheral {

    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    public final String name;
    public final int rssi;

    /** Bytes the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private boolean connected;

    protected StandInPeripheral(String mac, String name, int rssi) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
    }

    /** The raw advertisement (AD structures). */
    protected abstract byte[] advertisement();

    /** The GATT services the device offers on connection. */
    protected abstract List<BluetoothGattService> services();

    /** The app wrote value to characteristic. */
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
    }

    /** The app enabled notifications or indications on characteristic. */
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
    }

    /** The link went down (either side ended it). */
    protected void onDisconnected() {
    }

    /** How long the link takes to come up once the app asks for it, in ms. */
    protected long connectionDelay() {
        return 0;
    }

    public boolean isConnected() {
        if (connected && shadowOf(gatt).isClosed()) {
            // the app closed its client: the link is down, as the device sees it
            connected = false;
            onDisconnected();
        }
        return connected;
    }

    /** Switches Bluetooth on, starts advertising and accepts connections. */
    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        advertise(adapter);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::accept);
    }

    /** Adds the advertisement to the scanner: running scans hear it now, later scans on start. */
    public void advertise(BluetoothAdapter adapter) {
        if (!adapter.isEnabled()) {
            // with Bluetooth off the phone hears nothing
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ShadowBluetoothLeScanner shadowScanner = shadowOf(scanner);
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(advertisement()),
                rssi, SystemClock.elapsedRealtimeNanos());
        shadowScanner.addScanResult(result);
        for (ScanCallback callback : shadowScanner.getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        appCallback = shadowGatt.getGattCallback();
        for (BluetoothGattService service : services()) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    shadowGatt.allowCharacteristicNotification(characteristic);
                }
            }
        }
        shadowGatt.setGattCallback(new Link(appCallback));
        // The system reports the connection after connectGatt has returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            connected = true;
            appCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        }, connectionDelay());
    }

    /** Sends value as a notification of characteristic, as the device does. */
    protected void notifyValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!connected || appCallback == null) {
            throw new IllegalStateException("not connected");
        }
        characteristic.setValue(value);
        appCallback.onCharacteristicChanged(gatt, characteristic, value);
    }

    /** The device goes out of reach: it ends the connection and scans no longer hear it. */
    public void goAway() {
        disconnect();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        java.util.Set<ScanResult> results = org.robolectric.util.ReflectionHelpers.getField(scanner, "scanResults");
        results.removeIf(r -> mac.equals(r.getDevice().getAddress()));
    }

    /** The device ends the connection. */
    public void disconnect() {
        if (connected) {
            connected = false;
            onDisconnected();
            appCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** A service with one characteristic per entry (uuid, properties); notifying ones get a CCCD. */
    protected static BluetoothGattService service(UUID uuid, Object... characteristicsAndProperties) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i + 1 < characteristicsAndProperties.length; i += 2) {
            int properties = (Integer) characteristicsAndProperties[i + 1];
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                    (UUID) characteristicsAndProperties[i], properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** One AD structure: length, type, data. */
    protected static void ad(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    /** The mac's six bytes, most significant first. */
    protected byte[] macBytes() {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    /** Frame checksum used by the devices: the sum of the preceding bytes, modulo 256. */
    protected static byte[] withChecksum(byte[] frame) {
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }

    /** Passes the system's GATT events to the app and lets the device see what the app writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                onDisconnected();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? new byte[0]
                    : Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length);
            written.add(value);
            app.onCharacteristicWrite(g, characteristic, status);
            onWrite(characteristic, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
            byte[] value = descriptor.getValue();
            if (value != null && (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    || Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE))) {
                onNotificationsEnabled(descriptor.getCharacteristic());
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
