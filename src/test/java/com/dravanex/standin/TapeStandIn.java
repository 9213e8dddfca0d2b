// Stand-in for a smart tape (QN-Tape): advertises its name (the app knows the tape by it alone) and notifies each reading it is given, as the SDK's tape service reads it.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The tape as TapeBleService decodes it: service FFB0, readings notified on FFB1 as
 * [0x10, length, value high, value low (tenths), unit (0 cm), saved (0/1), checksum].
 */
public class TapeStandIn extends StandInPeripheral {

    public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");

    private BluetoothGattService service;
    private volatile boolean notifying;

    public TapeStandIn(String mac, int rssi) {
        super(mac, "QN-Tape", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        return Collections.singletonList(service);
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        notifying = true;
    }

    @Override
    protected void onDisconnected() {
        notifying = false;
    }

    public boolean isNotifying() {
        return notifying;
    }

    /** The tape is drawn round to cm; with save, its button is pressed to keep the reading. */
    public void measure(double cm, boolean save) {
        int raw = (int) Math.round(cm * 10);
        byte[] frame = {0x10, 7, (byte) (raw >> 8), (byte) raw, 0, (byte) (save ? 1 : 0), 0};
        notifyValue(service.getCharacteristic(NOTIFY), withChecksum(frame));
    }
}
