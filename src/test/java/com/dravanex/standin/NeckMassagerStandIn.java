// Stand-in for a neck massager ("QN-NM..."): advertises its internal model and firmware version, takes the app's commands and reports its status.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Manufacturer data: internal model (2 bytes), firmware version. Service FFF0 (notify FFF1, write
 * FFF2); frames cmd, length, payload, checksum. Once the app listens it sends its status 0x10 [work
 * mode, state, gear, heat, intensity, temperature, remaining s (2), total s (2), battery]; each
 * command (0x20 state, 0x22 heat, 0x24 mode, 0x26 gear, 0x28 time, 0x2A reset) is applied,
 * answered with cmd + 1 [1] and followed by the new status.
 */
public class NeckMassagerStandIn extends StandInPeripheral {

    public static final String INTERNAL_MODEL = "0901";

    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private BluetoothGattService service;
    public volatile int workMode, state, gear, heat, intensity = 5, temperature = 40, totalSeconds = 900, battery = 80;

    public NeckMassagerStandIn(String mac, int rssi) {
        super(mac, "QN-NM01", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0xFF, new byte[]{(byte) 0xFF, (byte) 0xFF, 0x09, 0x01, 0x01});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(SERVICE,
                NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        return Collections.singletonList(service);
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        status();
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length < 3) {
            return;
        }
        int cmd = value[0] & 0xFF;
        switch (cmd) {
            case 0x20:
                state = value[2] & 0xFF;
                break;
            case 0x22:
                if ((value[2] & 0xFF) != 0xFF) {
                    heat = value[2] & 0xFF;
                }
                temperature = value[3] & 0xFF;
                break;
            case 0x24:
                workMode = value[2] & 0xFF;
                break;
            case 0x26:
                gear = value[2] & 0xFF;
                intensity = value[3] & 0xFF;
                break;
            case 0x28:
                totalSeconds = ((value[2] & 0xFF) << 8) | (value[3] & 0xFF);
                break;
            case 0x2A:
                workMode = state = gear = heat = 0;
                break;
            default:
                return;
        }
        send(cmd + 1, 1);
        status();
    }

    private void status() {
        send(0x10, workMode, state, gear, heat, intensity, temperature, totalSeconds >> 8, totalSeconds & 0xFF,
                totalSeconds >> 8, totalSeconds & 0xFF, battery);
    }

    private void send(int cmd, int... payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) cmd;
        frame[1] = (byte) frame.length;
        for (int i = 0; i < payload.length; i++) {
            frame[2 + i] = (byte) payload[i];
        }
        notifyValue(service.getCharacteristic(NOTIFY), withChecksum(frame));
    }
}
