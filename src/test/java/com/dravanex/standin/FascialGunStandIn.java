// Stand-in for a massage (fascial) gun of the AI family: advertises service F900 with its internal model, type and firmware; once connected it reports its status and applies the gear and working state the app sets.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Manufacturer data: internal model (2 bytes), gun type (2: BLE AI), firmware, protocol, status, MCU version.
 * Frames both ways are command, length, values and a checksum. The gun sends its status (16): gear code, rpm
 * (2 bytes), AI base and sub mode (one nibble each), working state, total time in 30 s units, seconds massaged
 * (2 bytes) and battery. It takes a gear (22: gear code, modes), a working state (26: 0 standby, 1 working) and a
 * total time (24: 30 s units), acknowledges each with the command plus one and 1, and reports its status again
 * shortly after. Asked for them (30, 32), it tells its rpm ranges: each fixed gear's (31) and the AI modes' (33).
 */
public class FascialGunStandIn extends StandInPeripheral {

    public static final String INTERNAL_MODEL = "0801";
    public static final UUID SERVICE = UUID.fromString("0000f900-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000f901-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000f902-0000-1000-8000-00805f9b34fb");

    private BluetoothGattCharacteristic notify;
    private volatile int gear = 1;
    private volatile int workState = 0;
    private volatile int workTime = 20;

    public FascialGunStandIn(String mac, int rssi) {
        super(mac, "QN-FG", rssi);
    }

    /** The gear code the app last set (1 to 4, 5 the AI gear). */
    public int getGear() {
        return gear;
    }

    /** The working state the app last set (0 standby, 1 working). */
    public int getWorkState() {
        return workState;
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0x03, new byte[]{0x00, (byte) 0xF9});
        ad(out, 0xFF, new byte[]{(byte) 0xFF, (byte) 0xFF, 0x08, 0x01, 0x02, 0x01, 0x01, 0x00, 0x01});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService service = service(SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        notify = service.getCharacteristic(NOTIFY);
        return Collections.singletonList(service);
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        reportStatus();
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length < 3) {
            return;
        }
        int command = value[0];
        if (command == 22) {
            gear = value[2];
        } else if (command == 26) {
            workState = value[2];
        } else if (command == 24) {
            workTime = value[2] & 0xFF;
        } else if (command == 30) {
            later(() -> frame(31, rpm(600, 1200, 1200, 1800, 1800, 2400, 2400, 3000)));
            return;
        } else if (command == 32) {
            later(() -> frame(33, rpm(600, 1500, 1500, 3000, 900, 2100)));
            return;
        } else {
            return;
        }
        frame(command + 1, 1);
        reportStatus();
    }

    /** The status, as the gun reports it: 600 rpm a gear while working, the total time, nothing massaged yet, 80 % battery. */
    private void reportStatus() {
        later(() -> {
            int rpm = workState == 1 ? gear * 600 : 0;
            frame(16, gear, rpm >> 8, rpm & 0xFF, 0, workState, workTime, 0, 0, 80);
        });
    }

    /** Sends a moment later, while still connected, as the gun answers. */
    private void later(Runnable send) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isConnected()) {
                send.run();
            }
        }, 200);
    }

    /** Each rpm as two bytes, high first. */
    private static int[] rpm(int... values) {
        int[] bytes = new int[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            bytes[2 * i] = values[i] >> 8;
            bytes[2 * i + 1] = values[i] & 0xFF;
        }
        return bytes;
    }

    /** Sends command, length, values and checksum on the notify characteristic. */
    private void frame(int command, int... values) {
        byte[] frame = new byte[values.length + 3];
        frame[0] = (byte) command;
        frame[1] = (byte) frame.length;
        for (int i = 0; i < values.length; i++) {
            frame[i + 2] = (byte) values[i];
        }
        notifyValue(notify, withChecksum(frame));
    }
}
