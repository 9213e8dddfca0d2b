// Stand-in for a broadcast kitchen scale ("KitchenScale", type 123): puts the reading it is given into its advertisement.
package com.dravanex.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Manufacturer data under company 0x5F7A (raw bytes 2-3 "7A5F"): the mac, two reserved bytes and
 * [weight (2 bytes, big-endian), flags, unit]; flags bit 0 steady, 1 negative, 2 overload, 3 tare,
 * 4 weight in tenths.
 */
public class KitchenScaleStandIn extends StandInPeripheral {

    private int rawWeight;
    private int flags;
    private int unit = 1;

    public KitchenScaleStandIn(String mac, int rssi) {
        super(mac, "KitchenScale", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = new byte[2 + 12];
        data[0] = 0x7A;
        data[1] = 0x5F;
        System.arraycopy(macBytes(), 0, data, 2, 6);
        ad(out, 0xFF, withReading(data));
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private byte[] withReading(byte[] data) {
        int n = data.length;
        data[n - 4] = (byte) (rawWeight >> 8);
        data[n - 3] = (byte) rawWeight;
        data[n - 2] = (byte) flags;
        data[n - 1] = (byte) unit;
        return data;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.emptyList();
    }

    /** Something of grams (whole) lies on the scale, shown in unit (1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml). */
    public void weigh(int grams, boolean steady, int unit) {
        this.rawWeight = grams;
        this.flags = steady ? 0x01 : 0x00;
        this.unit = unit;
        advertise(BluetoothAdapter.getDefaultAdapter());
    }
}
