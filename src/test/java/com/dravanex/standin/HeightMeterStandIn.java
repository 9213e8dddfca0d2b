// Stand-in for a single height meter (the old height SDK's device): advertises, accepts a connection and notifies a height it is given.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Advertises company id 0xFFFF with the height recognition service 8BA0 and offers service FFF0
 * (FFF1 notify, FFF2 write). A measurement is two notifications: 0xFA with unit and value, then
 * 0xFC with the outcome.
 */
public class HeightMeterStandIn extends StandInPeripheral {

    public static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");

    private static final int UNIT_CM = 0x01;

    private BluetoothGattService service;
    private volatile boolean notifying;

    public HeightMeterStandIn(String mac, String name, int rssi) {
        super(mac, name, rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        byte[] manufacturer = new byte[2 + 6];
        manufacturer[0] = (byte) 0xFF;
        manufacturer[1] = (byte) 0xFF;
        System.arraycopy(macBytes(), 0, manufacturer, 2, 6);
        ad(out, 0xFF, manufacturer);
        ad(out, 0x03, new byte[]{(byte) 0xA0, (byte) 0x8B});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(SERVICE,
                NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        return Collections.singletonList(service);
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        if (NOTIFY.equals(characteristic.getUuid())) {
            notifying = true;
        }
    }

    public boolean isNotifying() {
        return notifying;
    }

    /**
     * A person of heightCm stands on the meter: it reports the height in cm to a tenth, then
     * success.
     */
    public void measure(double heightCm) {
        long tenths = Math.round(heightCm * 10);
        byte[] result = new byte[12];
        result[0] = (byte) 0xFA;
        result[1] = (byte) result.length;
        result[5] = UNIT_CM;
        result[6] = (byte) (tenths / 10);
        result[7] = (byte) (tenths % 10);
        notifyValue(service.getCharacteristic(NOTIFY), withChecksum(result));
        byte[] done = new byte[12];
        done[0] = (byte) 0xFC;
        done[1] = (byte) done.length;
        done[5] = 1;
        notifyValue(service.getCharacteristic(NOTIFY), withChecksum(done));
    }
}
