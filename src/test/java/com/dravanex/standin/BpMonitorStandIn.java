// Stand-in for a blood-pressure monitor ("QN-BP..."): advertises its internal model; as a Wi-Fi device it lists the networks it is given and joins one when the app's Wi-Fi setup names it with its password.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Manufacturer data: internal model (2 bytes). Service FFF0: FFF1 notify, FFF2 write. The monitor
 * sends opcode, length, value and checksum; the app's Wi-Fi setup packets are opcode, length,
 * value. Once the app listens the monitor sends its info (0x12); it takes the settings (0x13,
 * answered 0x14 with 1). On 0x55 it lists each network (0x56: rssi, one piece of one, the Base64
 * name) and ends the list (0x58). The setup is a chain of steps the monitor acknowledges with the
 * step's opcode plus one and 1: start (0x60), name pieces (0x62, after a packet number), password
 * start (0x64), password pieces (0x66), server (0x68, 0x6A), OTA address (0x6E, 0x70) and key
 * (0x72); after the key it tries the network and reports 0x74 with 1 when the name and password
 * match one it sees, else 0.
 */
public class BpMonitorStandIn extends StandInPeripheral {

    public static final String INTERNAL_MODEL = "2401";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    /** Networks in reach: name → password. */
    private final Map<String, String> networks = new LinkedHashMap<>();
    private final ByteArrayOutputStream wifiName = new ByteArrayOutputStream();
    private final ByteArrayOutputStream wifiPassword = new ByteArrayOutputStream();
    private BluetoothGattService gattService;
    private volatile String joinedNetwork;

    public BpMonitorStandIn(String mac, int rssi) {
        super(mac, "QN-BP01", rssi);
    }

    /** A network the monitor can see and join with password. */
    public void addWifiNetwork(String name, String password) {
        networks.put(name, password);
    }

    /** The network the app had the monitor join, or null. */
    public String getJoinedNetwork() {
        return joinedNetwork;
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
        gattService = service(SERVICE,
                NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        return Collections.singletonList(gattService);
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        if (NOTIFY.equals(characteristic.getUuid())) {
            // info 1, status 0, no stored measurements
            new Handler(Looper.getMainLooper()).postDelayed(() -> frame(0x12, 14, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), 200);
        }
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length < 2) {
            return;
        }
        int op = value[0] & 0xFF;
        switch (op) {
            case 0x13:
                frame(0x14, 4, 1);
                break;
            case 0x55:
                for (String network : networks.keySet()) {
                    byte[] name = Base64.getEncoder().encode(network.getBytes(StandardCharsets.UTF_8));
                    int[] bytes = new int[3 + name.length];
                    bytes[0] = 0x56;
                    bytes[1] = -50;
                    bytes[2] = 0x11;
                    for (int i = 0; i < name.length; i++) {
                        bytes[3 + i] = name[i];
                    }
                    frame(bytes);
                }
                frame(0x58, 4, 1);
                break;
            case 0x60:
                wifiName.reset();
                wifiPassword.reset();
                frame(0x61, 4, 1);
                break;
            case 0x62:
                wifiName.write(value, 3, value.length - 3);
                frame(0x63, 4, 1);
                break;
            case 0x66:
                wifiPassword.write(value, 3, value.length - 3);
                frame(0x67, 4, 1);
                break;
            case 0x64:
            case 0x68:
            case 0x6A:
            case 0x6E:
            case 0x70:
                frame(op + 1, 4, 1);
                break;
            case 0x72: {
                frame(0x73, 4, 1);
                String name = new String(Base64.getDecoder().decode(wifiName.toByteArray()), StandardCharsets.UTF_8);
                String password = new String(wifiPassword.toByteArray(), StandardCharsets.US_ASCII);
                boolean joined = password.equals(networks.get(name));
                joinedNetwork = joined ? name : null;
                frame(0x74, 4, joined ? 1 : 0);
                break;
            }
            default:
                break;
        }
    }

    /** Sends the given bytes and their checksum on the notify characteristic. */
    private void frame(int... bytes) {
        byte[] frame = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        notifyValue(gattService.getCharacteristic(NOTIFY), withChecksum(frame));
    }
}
