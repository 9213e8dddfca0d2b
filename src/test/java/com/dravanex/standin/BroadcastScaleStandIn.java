// Stand-in for a broadcast body-fat scale ("QS1", type 124): puts the weighing it is given into its advertisement.
package com.dravanex.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Flags, then manufacturer data under company 0xFFFF starting AA BB: the mac, no target phone
 * (FF FF FF at raw bytes 19-21) and at the end [weight (2 bytes, big-endian, 0.01 kg),
 * impedance (2 bytes, ohm), flags (bit 0 steady)]; then the name.
 */
public class BroadcastScaleStandIn extends StandInPeripheral {

    private int rawWeight;
    private int impedance;
    private boolean steady;

    public BroadcastScaleStandIn(String mac, int rssi) {
        super(mac, "QS1", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        byte[] data = new byte[2 + 24];
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xFF;
        data[2] = (byte) 0xAA;
        data[3] = (byte) 0xBB;
        System.arraycopy(macBytes(), 0, data, 4, 6);
        data[14] = data[15] = data[16] = (byte) 0xFF;
        int n = data.length;
        data[n - 5] = (byte) (rawWeight >> 8);
        data[n - 4] = (byte) rawWeight;
        data[n - 3] = (byte) (impedance >> 8);
        data[n - 2] = (byte) impedance;
        data[n - 1] = (byte) (steady ? 1 : 0);
        ad(out, 0xFF, data);
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.emptyList();
    }

    /** Advertises a weighing: kg, impedance in ohm (0 while not measured), steady or settling. */
    public void weigh(double kg, int impedanceOhm, boolean isSteady) {
        rawWeight = (int) Math.round(kg * 100);
        impedance = impedanceOhm;
        steady = isSteady;
        advertise(BluetoothAdapter.getDefaultAdapter());
    }
}
