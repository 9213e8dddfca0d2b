// Stand-in for a VA (QN protocol) body-fat scale: advertises, answers the app's handshake, keeps the users the app registers and reports a weighing it is given; as a Wi-Fi scale it lists and joins the networks it is given.
package com.dravanex.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * The scale as the SDK's VA decoder reads it. Frames are cmd, length, device type, payload and a
 * checksum (sum modulo 256). On connection it sends its info (0x12, weights in 0.01 kg), confirms
 * the app's config (0x13 → 0x14) and time (0x20 → 0x21), keeps the users the app registers
 * (0xA0 → 0xA1; slot 0xFE visits as a visitor), and reports a weighing as 0x10 frames:
 * status 0 while the weight settles, 1 while it measures body fat, 2 with the final weight,
 * impedances, body fat and heart rate.
 */
public class VaScaleStandIn extends StandInPeripheral {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID INDICATE = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_2 = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    /** The firmware channel of the scale's JieLi chip: the app writes the image to AE01 of service AE00. */
    public static final UUID OTA_SERVICE = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_WRITE = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");

    /** Manufacturer byte 11 that marks a VA scale (scale type 128). */
    private static final int VA_PROTOCOL = 0x60;
    private static final double KG_RATIO = 0.01;

    private final int deviceType;
    private final int scaleModel;
    private final int bleVersion;
    private final int battery;
    private BluetoothGattService service;
    private volatile boolean notifying;
    /** The unit the app configured (0x13 byte 3): 1 kg, 2 lb, 4 jin, 8 st:lb, 16 st. */
    private volatile int unit = 1;
    private volatile boolean timeSynced;
    /** Networks in reach: name → {rssi, password}. */
    private final Map<String, Object[]> networks = new LinkedHashMap<>();
    /** Wi-Fi setup fields the app sent (0xC2), by field number. */
    private final Map<Integer, ByteArrayOutputStream> pairFields = new LinkedHashMap<>();
    private volatile String joinedNetwork;
    private static final int USER_SLOTS = 8;
    private static final int VISITOR_SLOT = 0xFE;
    private final Map<Integer, Integer> users = new LinkedHashMap<>();
    /** Advertises as a Wi-Fi scale (service FFA0, with its firmware version). */
    private boolean wifiScale;
    private volatile int firmware = 1;
    /** The firmware image the app wrote to the OTA channel. */
    public final ByteArrayOutputStream firmwareReceived = new ByteArrayOutputStream();

    public VaScaleStandIn(String mac, int rssi) {
        this(mac, "QN-Scale", rssi, 0x01, 0x01, 0x05, 80);
    }

    public VaScaleStandIn(String mac, String name, int rssi, int deviceType, int scaleModel, int bleVersion, int battery) {
        super(mac, name, rssi);
        this.deviceType = deviceType;
        this.scaleModel = scaleModel;
        this.bleVersion = bleVersion;
        this.battery = battery;
    }

    @Override
    protected byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ad(out, 0x01, new byte[]{0x06});
        byte[] data = new byte[2 + (wifiScale ? 17 : 16)];
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xFF;
        System.arraycopy(macBytes(), 0, data, 2, 6);
        data[2 + 11] = (byte) VA_PROTOCOL;
        data[2 + 12] = (byte) USER_SLOTS;
        data[2 + 13] = (byte) users.size();
        if (wifiScale) {
            // a Wi-Fi scale's layout: model (2 bytes), user slots, users, -, firmware, scale version, -, features, ..., hardware model (2 bytes)
            data[2 + 2] = (byte) USER_SLOTS;
            data[2 + 3] = (byte) users.size();
            data[2 + 5] = (byte) firmware;
            data[2 + 6] = 1;
            data[2 + 8] = 0;
            data[2 + 16] = 1;
        }
        ad(out, 0xFF, data);
        ad(out, 0x03, wifiScale ? new byte[]{(byte) 0xA0, (byte) 0xFF, (byte) 0xE0, (byte) 0xFF} : new byte[]{(byte) 0xE0, (byte) 0xFF});
        ad(out, 0x09, name.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    @Override
    protected List<BluetoothGattService> services() {
        service = service(SERVICE,
                NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                INDICATE, BluetoothGattCharacteristic.PROPERTY_INDICATE,
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                WRITE_2, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        return Arrays.asList(service, service(OTA_SERVICE, OTA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE));
    }

    @Override
    protected void onNotificationsEnabled(BluetoothGattCharacteristic characteristic) {
        if (NOTIFY.equals(characteristic.getUuid())) {
            // on each connection
            notifying = true;
            sendInfo();
        }
    }

    @Override
    protected void onDisconnected() {
        notifying = false;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value.length == 0) {
            return;
        }
        if (OTA_WRITE.equals(characteristic.getUuid())) {
            firmwareReceived.write(value, 0, value.length);
            return;
        }
        switch (value[0] & 0xFF) {
            case 0x13:
                if (value.length > 3) {
                    unit = value[3] & 0xFF;
                }
                send(0x14, 0x00, 0x00, 0x01);
                break;
            case 0x20:
                timeSynced = true;
                send(0x21, 0x01, battery);
                break;
            case 0xA0:
                onUserFrame(value);
                break;
            case 0xC0:
                for (Map.Entry<String, Object[]> network : networks.entrySet()) {
                    byte[] name = network.getKey().getBytes(StandardCharsets.UTF_8);
                    int[] payload = new int[1 + name.length];
                    payload[0] = (Integer) network.getValue()[0];
                    for (int i = 0; i < name.length; i++) {
                        payload[1 + i] = name[i];
                    }
                    send(0xC1, payload);
                }
                break;
            case 0xC2:
                if (value.length > 3) {
                    pairFields.computeIfAbsent(value[2] & 0xFF, k -> new ByteArrayOutputStream())
                            .write(value, 3, value.length - 4);
                }
                break;
            case 0xC3: {
                String name = field(1);
                Object[] network = networks.get(name);
                boolean joined = network != null && network[1].equals(field(2));
                joinedNetwork = joined ? name : null;
                pairFields.clear();
                send(0xC4, joined ? 1 : 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The 0xA0 user frame: class 1 registers the user key in the first free slot, 2 visits a slot
     * (the key must match; the visitor slot 0xFE is always open), 4 deletes the slots of a bit mask. Each is answered with 0xA1: class,
     * slot, result and the count of stored records (none).
     */
    private void onUserFrame(byte[] value) {
        if (value.length < 6) {
            return;
        }
        int type = value[2] & 0xFF;
        int index = value[3] & 0xFF;
        int key = ((value[4] & 0xFF) << 8) | (value[5] & 0xFF);
        int result = 0;
        if (type == 1) {
            for (int slot = 1; slot <= USER_SLOTS && result == 0; slot++) {
                if (!users.containsKey(slot)) {
                    users.put(slot, key);
                    index = slot;
                    result = 1;
                }
            }
        } else if (type == 2 || type == 5) {
            // slot 0xFE is a visitor's (a baby held, a guest): measured without a stored slot
            result = index == VISITOR_SLOT || Integer.valueOf(key).equals(users.get(index)) ? 1 : 0;
        } else if (type == 4) {
            int bits = index;
            users.keySet().removeIf(slot -> (bits >> (slot - 1) & 1) == 1);
            result = 1;
        }
        sendRaw(0xA1, type, index, result, 0, 0);
    }

    /** This scale advertises as a Wi-Fi scale. */
    public VaScaleStandIn asWifiScale() {
        wifiScale = true;
        return this;
    }

    /** The user keys the scale keeps, by slot. */
    public Map<Integer, Integer> getUsers() {
        return users;
    }

    /**
     * Puts back the user slots this scale stored, as a real scale keeps them when it sleeps: the file holds
     * "mac slot" = key for each scale that kept it (none yet: nothing stored).
     */
    public void loadUsers(File file) throws IOException {
        Properties kept = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                kept.load(in);
            }
        }
        for (String slot : kept.stringPropertyNames()) {
            if (slot.startsWith(mac + " ")) {
                users.put(Integer.valueOf(slot.substring(mac.length() + 1)), Integer.valueOf(kept.getProperty(slot)));
            }
        }
    }

    /** Keeps this scale's user slots in the file (beside those of other scales), for loadUsers. */
    public void saveUsers(File file) throws IOException {
        Properties kept = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                kept.load(in);
            }
        }
        kept.keySet().removeIf(slot -> slot.toString().startsWith(mac + " "));
        users.forEach((slot, key) -> kept.setProperty(mac + " " + slot, String.valueOf(key)));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            kept.store(out, "user slots of the stand-in scales: mac slot = key");
        }
    }

    private String field(int number) {
        ByteArrayOutputStream out = pairFields.get(number);
        return out == null ? "" : new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A Wi-Fi network the scale can see (rssi in dBm) and join with password. */
    public void addWifiNetwork(String name, int rssi, String password) {
        networks.put(name, new Object[]{rssi, password});
    }

    /** The network the app had the scale join, or null. */
    public String getJoinedNetwork() {
        return joinedNetwork;
    }

    public boolean isNotifying() {
        return isConnected() && notifying;
    }

    public boolean isTimeSynced() {
        return timeSynced;
    }

    public int getUnit() {
        return unit;
    }

    /** Scale info: bit 0 of the function byte selects 0.01 kg. */
    private void sendInfo() {
        int[] payload = new int[16];
        // bytes 3..8 of the frame: reserved
        payload[6] = scaleModel;   // frame byte 9
        payload[7] = 0x01;         // frame byte 10: function byte, 0.01 kg
        payload[8] = bleVersion;   // frame byte 11
        send(0x12, payload);
    }

    /**
     * Someone of weightKg steps on: the weight settles, body fat is measured, and the final frame
     * carries the impedances (ohm), body fat (%) and heart rate (0 for none).
     */
    public void weigh(double weightKg, int impedance50, int impedance500, double bodyFatPercent, int heartRate) {
        int raw = (int) Math.round(weightKg / KG_RATIO);
        send(0x10, 0x00, 0x00, high(raw / 2), low(raw / 2));
        send(0x10, 0x00, 0x00, high(raw), low(raw));
        send(0x10, 0x00, 0x01, high(raw), low(raw));
        int fat = (int) Math.round(bodyFatPercent * 10);
        send(0x10, 0x00, 0x02, high(raw), low(raw), high(impedance50), low(impedance50),
                high(impedance500), low(impedance500), high(fat), low(fat), heartRate);
    }

    /** Someone of weightKg steps on: the scale sends the weight while it settles, and no more. */
    public void stepOn(double weightKg) {
        int raw = (int) Math.round(weightKg / KG_RATIO);
        send(0x10, 0x00, 0x00, high(raw), low(raw));
    }

    /** Sends cmd, length, device type, payload, checksum on the notify characteristic. */
    private void send(int cmd, int... payload) {
        int[] withType = new int[payload.length + 1];
        withType[0] = deviceType;
        System.arraycopy(payload, 0, withType, 1, payload.length);
        sendRaw(cmd, withType);
    }

    /** Sends cmd, length, payload, checksum on the notify characteristic. */
    private void sendRaw(int cmd, int... payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) cmd;
        frame[1] = (byte) frame.length;
        for (int i = 0; i < payload.length; i++) {
            frame[2 + i] = (byte) payload[i];
        }
        notifyValue(service.getCharacteristic(NOTIFY), withChecksum(frame));
    }

    private static int high(int value) {
        return (value >> 8) & 0xFF;
    }

    private static int low(int value) {
        return value & 0xFF;
    }
}
