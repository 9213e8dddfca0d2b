// Stand-in for the two-person height meter ("QN-HT") as a Wi-Fi device: sends its info on connection, lists the networks it is given, and joins one when the app's Wi-Fi setup names it with its password.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Frames both ways are opcode, length (the network frame 86 carries its rssi there), a value and a
 * checksum. On connection the meter sends its info (18). On 0x55 it lists each network (86, the
 * Base64 name in one piece) and ends the list (88). The Wi-Fi setup is a chain of steps the meter
 * acknowledges with the step's opcode plus one and 1: start (96), name pieces (98), password start
 * (100), password pieces (102), server (104, 106), OTA address (110, 112) and key (114); after the
 * key it tries the network and reports 116 with 1 when the name and password match one it sees.
 */
public class TwoPersonHeightMeterStandIn extends HeightMeterStandIn {

    /** Networks in reach: name → password. */
    private final Map<String, String> networks = new LinkedHashMap<>();
    private final ByteArrayOutputStream wifiName = new ByteArrayOutputStream();
    private final ByteArrayOutputStream wifiPassword = new ByteArrayOutputStream();
    private BluetoothGattService gattService;
    private volatile String joinedNetwork;

    public TwoPersonHeightMeterStandIn(String mac) {
        super(mac, "QN-HT", -60);
    }

    /** A network the meter can see and join with password. */
    public void addWifiNetwork(String name, String password) {
        networks.put(name, password);
    }

    /** The network the app had the meter join, or null. */
    public String getJoinedNetwork() {
        return joinedNetwork;
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = super.services();
        gattService = services.get(0);
        return services;
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        super.onNotificationsEnabled(characteristic);
        if (NOTIFY.equals(characteristic.getUuid())) {
            // once the app has taken the link: type 2, internal model 0x0004, scale, module and hardware versions
            new Handler(Looper.getMainLooper()).postDelayed(() -> frame(18, 16, 2, 0, 0, 0, 0, 0, 0, 0x00, 0x04, 1, 1, 0, 1), 200);
        }
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length < 4) {
            return;
        }
        int op = value[0] & 0xFF;
        switch (op) {
            case 0x55:
                for (Map.Entry<String, String> network : networks.entrySet()) {
                    byte[] name = Base64.getEncoder().encode(network.getKey().getBytes(StandardCharsets.UTF_8));
                    int[] bytes = new int[3 + name.length];
                    bytes[0] = 86;
                    bytes[1] = -50;
                    bytes[2] = 0x11;
                    for (int i = 0; i < name.length; i++) {
                        bytes[3 + i] = name[i];
                    }
                    frame(bytes);
                }
                frame(88, 4, 1);
                break;
            case 96:
                wifiName.reset();
                wifiPassword.reset();
                frame(97, 4, 1);
                break;
            case 98:
                wifiName.write(value, 3, value.length - 4);
                frame(99, 4, 1);
                break;
            case 102:
                wifiPassword.write(value, 3, value.length - 4);
                frame(103, 4, 1);
                break;
            case 100:
            case 104:
            case 106:
            case 110:
            case 112:
                frame(op + 1, 4, 1);
                break;
            case 114: {
                frame(115, 4, 1);
                String name = new String(Base64.getDecoder().decode(wifiName.toByteArray()), StandardCharsets.UTF_8);
                String password = new String(wifiPassword.toByteArray(), StandardCharsets.US_ASCII);
                boolean joined = password.equals(networks.get(name));
                joinedNetwork = joined ? name : null;
                frame(116, 4, joined ? 1 : 0);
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
