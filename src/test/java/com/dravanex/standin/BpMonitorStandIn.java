// Stand-in for a blood-pressure monitor ("QN-BP..."): advertises its internal model.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Manufacturer data: internal model (2 bytes). */
public class BpMonitorStandIn extends StandInPeripheral {

    public static final String INTERNAL_MODEL = "2401";

    public BpMonitorStandIn(String mac, int rssi) {
        super(mac, "QN-BP01", rssi);
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        ad(out, 0xFF, new byte[]{(byte) 0xFF, (byte) 0xFF, 0x24, 0x01});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.emptyList();
    }
}
