// Stand-in for a massage (fascial) gun of the AI family: advertises service F900 with its internal model, type and firmware.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Manufacturer data: internal model (2 bytes), gun type (2: BLE AI), firmware, protocol, status, MCU version. */
public class FascialGunStandIn extends StandInPeripheral {

    public static final String INTERNAL_MODEL = "0801";

    public FascialGunStandIn(String mac, int rssi) {
        super(mac, "QN-FG", rssi);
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
        return Collections.emptyList();
    }
}
