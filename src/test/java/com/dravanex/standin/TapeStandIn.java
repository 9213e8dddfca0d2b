// Stand-in for a smart tape ("QN-Tape"): advertises its name.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** The app knows the tape by its name alone. */
public class TapeStandIn extends StandInPeripheral {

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
        return Collections.emptyList();
    }
}
