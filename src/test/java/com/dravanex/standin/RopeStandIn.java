// Stand-in for a skipping rope ("QN-Rope"): advertises its internal model, protocol version and stored-record count.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Manufacturer data: internal model (2 bytes), protocol version, stored records, feature flags. */
public class RopeStandIn extends StandInPeripheral {

    public static final String INTERNAL_MODEL = "0601";

    public RopeStandIn(String mac, int rssi) {
        super(mac, "QN-Rope", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0xFF, new byte[]{(byte) 0xFF, (byte) 0xFF, 0x06, 0x01, 0x01, 0x00, 0x00});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.emptyList();
    }
}
