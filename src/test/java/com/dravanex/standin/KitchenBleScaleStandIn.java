// Stand-in for a Bluetooth kitchen scale (type 101): reports its functions and the weighing it is given, and takes the app's unit and tare commands.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Service FFE0 (notify FFE1, write FFE3); frames cmd, length, device type, payload, checksum. On
 * connection it sends 0x12 [version, functions (all), range type]; a weighing goes out as 0x10
 * [weight (2 bytes), flags, unit, standby seconds (2 bytes)]. It takes 0x30 unit and 0x31 tare.
 */
public class KitchenBleScaleStandIn extends StandInPeripheral {

    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");

    private BluetoothGattService service;
    private volatile int unit = 1;
    private volatile boolean peeled;
    private int grams;

    public KitchenBleScaleStandIn(String mac, int rssi) {
        super(mac, "QN-KS", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        byte[] data = new byte[2 + 13];
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xFF;
        System.arraycopy(macBytes(), 0, data, 2, 6);
        data[2 + 11] = 0x21;
        data[2 + 12] = 0x03;
        ad(out, 0xFF, data);
        ad(out, 0x03, new byte[]{(byte) 0xE0, (byte) 0xFF});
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
        send(0x12, 0x03, 0x1F, 0x05);
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length < 3) {
            return;
        }
        switch (value[0] & 0xFF) {
            case 0x30:
                unit = value[2] & 0xFF;
                reading();
                break;
            case 0x31:
                peeled = value[2] == 1;
                reading();
                break;
            default:
                break;
        }
    }

    public int getUnit() {
        return unit;
    }

    /** grams (whole) lie on the scale; it reports them steady. */
    public void weigh(int grams) {
        this.grams = grams;
        reading();
    }

    private void reading() {
        int shown = peeled ? 0 : grams;
        send(0x10, shown >> 8, shown & 0xFF, 0x01 | (peeled ? 0x08 : 0), unit, 0x00, 0x78);
    }

    private void send(int cmd, int... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) cmd;
        frame[1] = (byte) frame.length;
        frame[2] = 0x01;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
        }
        notifyValue(service.getCharacteristic(NOTIFY), withChecksum(frame));
    }
}
